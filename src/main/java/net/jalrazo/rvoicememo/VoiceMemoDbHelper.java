/*
 * Opens voicememo.db at schema version 1 and creates vm_table from MainActivity's paired column
 * names and types; an upgrade drops the table and recreates it empty.
 */
package net.jalrazo.rvoicememo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VoiceMemoDbHelper extends SQLiteOpenHelper {
    public VoiceMemoDbHelper(Context context) {
          super(context, "voicememo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
    	// Joins each name with its type, giving "date text,info text,_id integer primary key
    	// autoincrement".
    	String s = MainActivity.columnNames[0] + " " + MainActivity.columnTypes[0];
    	
    	for(int i = 1; i < MainActivity.columnNames.length; i++)
    	{
    		s += "," + MainActivity.columnNames[i] + " " + MainActivity.columnTypes[i];
    	}
        db.execSQL("create table if not exists vm_table(" + s + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        db.execSQL("drop table if exists vm_table");
        onCreate(db);
    }
}
