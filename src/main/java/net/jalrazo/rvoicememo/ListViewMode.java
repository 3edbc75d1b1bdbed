package net.jalrazo.rvoicememo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

/**
 * Lists every memo of MainActivity.cursor, date and preview. A tap puts the cursor on that row
 * and opens ViewMode.
 */
public class ListViewMode extends Activity {

	public static final int textColor = Color.rgb(0, 0, 0);
	private static final int backgroundColor = Color.rgb(255, 255, 255);

	private ListView listView;

	void selectItem(int position)
	{
		MainActivity.cursor.moveToPosition(position);
		startActivity(new Intent(this, ViewMode.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		listView = new ListView(this);
		setContentView(listView);
		listView.setBackgroundColor(backgroundColor);
		listView.setOnItemClickListener(new ListViewModeItemClickListener(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// ViewMode's delete replaces the shared cursor, so the list binds the one there now.
		String[] from = { MainActivity.columnNames[0], MainActivity.columnNames[1] };
		int[] to = { android.R.id.text1, android.R.id.text2 };
		listView.setAdapter(new MemoCursorAdapter(this, android.R.layout.simple_list_item_2, MainActivity.cursor, from, to));
	}
}
