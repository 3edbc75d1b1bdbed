/*
 * Cursor adapter that binds each memo row to two text views. The first mapped column is shown as
 * is, and the second as a one-line preview of up to ten characters followed by dots. Both views
 * are coloured with ListViewMode.textColor.
 */
package net.jalrazo.rvoicememo;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class MemoCursorAdapter extends SimpleCursorAdapter {

    private int[] columnIndexes;
    private int[] viewIds;

    public MemoCursorAdapter(Context context, int layout, Cursor c,
            String[] from, int[] to) {
        super(context, layout, c, from, to);
        // Column indexes are looked up once from the cursor passed in, so any later cursor must
        // keep the same column layout.
        columnIndexes = new int[from.length];
        for (int i = 0; i < columnIndexes.length; i++) {
            columnIndexes[i] = c.getColumnIndex(from[i]);
        }
        viewIds = to;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

    	TextView v = view.findViewById(viewIds[0]);
        setViewText(v, cursor.getString(columnIndexes[0]));
 
    	// Preview: first 10 characters on one line
    	String s = cursor.getString(columnIndexes[1]).replace("\n", " ");
    	
    	int m = s.length();
    	if(m >= 10) m = 10;
    	// Example: "Buy milk\nand eggs" becomes "Buy milk a..."; text shorter than ten characters
    	// keeps its full length plus the dots.
    	s = s.substring(0, m) + "...";
        v = view.findViewById(viewIds[1]);
        setViewText(v, s);
        ((TextView) view.findViewById(viewIds[0])).setTextColor(ListViewMode.textColor);
        ((TextView) view.findViewById(viewIds[1])).setTextColor(ListViewMode.textColor);
    }
}
