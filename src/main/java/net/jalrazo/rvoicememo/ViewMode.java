/*
 * Detail screen for the memo under MainActivity's shared cursor. A header shows a label and the
 * date, a scroll view shows the full text, and a bottom row holds back, delete and copy buttons.
 * Sizes come from base values scaled by ScreenScale. Delete removes the row in a transaction and
 * replaces the shared cursor, after which deleting is switched off. Copy puts the memo text on the
 * clipboard and echoes it in a toast.
 */
package net.jalrazo.rvoicememo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class ViewMode extends Activity implements View.OnClickListener {	
	
	private static LinearLayout root;
	private static LinearLayout[] rows;
	private static Button backButton;
	private static Button deleteButton;
	private static Button copyButton;
	private static TextView[] headerViews;
	private static TextView[] contentViews;
	private static ScrollView scrollView;
	/**
	 * True from creation until one delete succeeds, so each opening deletes at most one memo.
	 */
	private static boolean canDelete;
	
	private static final int whiteColor = Color.rgb(255, 255, 255);
	private static final int accentColor = Color.rgb(255, 200, 0);
	private static final int panelColor = Color.rgb(255, 255, 255);
	private static final int textColor = Color.rgb(0, 0, 0);
	
	/**
	 * Text clipboard service, fetched at the end of onCreate.
	 */
	private static ClipboardManager clipboard = null;
	
	// Pairs per row: height (FILL_PARENT fills the rest), orientation flag (0 vertical, otherwise horizontal at the bottom)
	private static int[] rowHeights =   {   40,    0,	 760,	  0, 	LinearLayout.LayoutParams.FILL_PARENT,  1 };
	/**
	 * Entry 0 is the string resource used as the header label.
	 */
	private static int[] rowLabels = { R.string.str_edit,	 720};
	/**
	 * Base widths of the back, delete and copy buttons, scaled by scaleX.
	 */
	private static int[] buttonWidths = { 210, 210, 210 };
	
	/**
	 * Deletes the row whose _id the shared cursor points at, then queries again so MainActivity
	 * sees the new row set; any failure only shows an error toast.
	 */
	private void deleteRecord() 
	{
		try
		{
			MainActivity.database.beginTransaction();
			// Reads _id as a string so it can be bound as the where argument.
			String target = MainActivity.cursor.getString(MainActivity.cursor.getColumnIndex(MainActivity.columnNames[2]));
			MainActivity.database.delete("vm_table", "_id = ?", new String[]{target});
			MainActivity.database.setTransactionSuccessful();
			// Ending after setTransactionSuccessful commits the delete.
			MainActivity.database.endTransaction();
			
			// The old cursor still holds the deleted row, so it is closed and replaced by a fresh
			// query that other screens read afterwards.
			MainActivity.cursor.close();
			MainActivity.cursor = MainActivity.database.query("vm_table", MainActivity.columnNames, null, null, null, null, null);
			showToast(getString(R.string.db_delete2));
			
			// The flag and the button are both cleared so that later taps do nothing.
			canDelete = false;
			deleteButton.setEnabled(false);
		}
		catch(Exception e)
		{
			showToast(getString(R.string.db_delete_error));
		}
	}
	
	private void showToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Copies the memo body to the clipboard and shows it back in a toast with a confirmation line.
	 */
	private void copyText()
	{
		clipboard.setText(contentViews[0].getText());
		String message = contentViews[0].getText().toString() + "\n\n";
		message += getString(R.string.btn_copy_toast);
		showToast(message);
	}


	@Override
	public void onClick(View v)
	{
		if(v == backButton)
		{
			finish();
		}
		else if(v == deleteButton)
		{
			// canDelete stops a further delete once one has already succeeded.
			if(canDelete) deleteRecord();
		}
		else if(v == copyButton)
		{
			copyText();
		}
	}

	/**
	 * MainActivity.cursor must be positioned on a row, because the header and body read columns 0
	 * and 1 from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    root = new LinearLayout(this);
	    setContentView(root);
	    root.setOrientation(LinearLayout.VERTICAL);
	    root.setBackgroundColor(whiteColor);
	    rows = new LinearLayout[3];
		// Three rows: a 40-high vertical header, a 760-high vertical body, and a horizontal,
		// bottom-aligned button row that fills the rest. With scaleY 2.0, the body row is 1520px.
		for(int i = 0; i < rows.length; i++)
		{
			rows[i] = new LinearLayout(this); 
			// Entry 2*i is the height and 2*i+1 the orientation flag. A height of FILL_PARENT fills
			// the remaining space.
			if(rowHeights[i * 2] != LinearLayout.LayoutParams.FILL_PARENT) root.addView(rows[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(rowHeights[2 * i] * ScreenScale.scaleY)));
			else root.addView(rows[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			if(rowHeights[i * 2 + 1] == 0)rows[i].setOrientation(LinearLayout.VERTICAL);
			else
			{
				rows[i].setOrientation(LinearLayout.HORIZONTAL);
				rows[i].setGravity(Gravity.BOTTOM);
			}
		}
		
		headerViews = new TextView[2];
		contentViews = new TextView[2];

		headerViews[0] = new TextView(this);
		rows[0].addView(headerViews[0]);
		headerViews[0].setBackgroundColor(accentColor);
		headerViews[0].setTextColor(textColor);
		headerViews[0].setPadding((int)(10.0f * ScreenScale.scaleX), (int)(5.0f * ScreenScale.scaleY), 0, 0);
		headerViews[0].setTextSize(16);
		// The header text is the label, a colon, and the memo's date from column 0.
		headerViews[0].setText(String.format("%s  :  %s", getString(rowLabels[0]), MainActivity.cursor.getString(0)));
	
		scrollView = new ScrollView(this);
		rows[1].addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		scrollView.setBackgroundColor(panelColor);
		scrollView.setVerticalScrollBarEnabled(true);
		scrollView.setVerticalFadingEdgeEnabled(false);
		contentViews[0] = new TextView(this);
		scrollView.addView(contentViews[0]);
		contentViews[0].setBackgroundColor(panelColor);
		contentViews[0].setTextColor(textColor);
		contentViews[0].setPadding((int)(10.0f * ScreenScale.scaleX), (int)(10.0f * ScreenScale.scaleY), 0, 0);
		contentViews[0].setTextSize(18);
		// Column 1 is the memo text; the scroll view lets long memos scroll.
		contentViews[0].setText(MainActivity.cursor.getString(1));
		
		backButton =  new Button(this);
	    rows[2].addView(backButton);
	    backButton.setText(getString(R.string.btn_return));
	    backButton.setTextSize(16);
	    // With scaleX 1.6875, each button is 354px wide, since 210 times 1.6875 is 354.375 and the
	    // cast truncates it.
	    backButton.setWidth((int)(buttonWidths[0] * ScreenScale.scaleX));
	    backButton.setOnClickListener(this);

	    deleteButton =  new Button(this);
	    rows[2].addView(deleteButton);
	    deleteButton.setText(getString(R.string.btn_delete));
	    deleteButton.setTextSize(16);
	    deleteButton.setWidth((int)(buttonWidths[1] * ScreenScale.scaleX));
	    deleteButton.setOnClickListener(this);
		deleteButton.setEnabled(true);

	    copyButton = new Button(this);
	    rows[2].addView(copyButton);
	    copyButton.setText(getString(R.string.btn_copy));
	    copyButton.setTextSize(16);
	    copyButton.setWidth((int)(buttonWidths[2] * ScreenScale.scaleX));
	    copyButton.setOnClickListener(this);
		copyButton.setEnabled(true);
	    // Each new opening enables deleting again for the memo now under the cursor.
	    canDelete = true;
	    
	    clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
	}
}
