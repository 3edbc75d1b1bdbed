/*
 * Shows the strings that EditMode placed in the static listItems as a list. A tap reaches
 * selectItem, which returns the string at that position to EditMode under EXTRA_ITEM with
 * RESULT_OK, then closes the screen.
 */
package net.jalrazo.rvoicememo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

/**
 * Shows the recognizer's candidates in listItems; the one picked goes back to EditMode.
 */
public class ListMode extends Activity {

	public static String[] listItems = new String[0];
	static final String EXTRA_ITEM = "item";

	private static final int backgroundColor = Color.rgb(255, 255, 255);

	void selectItem(int position)
	{
		// The position indexes listItems directly, so the rows must follow the array's order.
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_ITEM, listItems[position]));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ListView listView = new ListView(this);
		setContentView(listView);
		listView.setBackgroundColor(backgroundColor);
		listView.setAdapter(new ListModeAdapter(this, this));
		listView.setOnItemClickListener(new ListModeItemClickListener(this));
	}
}
