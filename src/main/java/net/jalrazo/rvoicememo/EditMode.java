/*
 * Builds a screen in code from a top-aligned text field and a row of two buttons. The voice button
 * sends a free-form speech request. Its answer returns through onActivityResult: when
 * MainActivity.selectedMode is 0 the first candidate is appended to the text. Otherwise the
 * candidates are placed in ListMode's static listItems and ListMode is started, and the string
 * picked there returns under a second request code and is appended. Save inserts the text as a
 * dated row in MainActivity's shared database, replaces the shared cursor with a fresh query and
 * finishes.
 */
package net.jalrazo.rvoicememo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a memo: a text field filled by typing or by the speech recognizer, a voice button and a
 * save button. In mode 1 the recognizer's candidates are picked from in ListMode.
 */
public class EditMode extends Activity implements View.OnClickListener {

	/**
	 * Request codes let onActivityResult tell the recognizer's candidate list apart from the
	 * single item picked in ListMode.
	 */
	private static final int VOICE_REQUEST = 1;
	private static final int LIST_REQUEST = 2;

	private static final int whiteColor = Color.rgb(255, 255, 255);
	private static final int textColor = Color.rgb(0, 0, 0);
	// The text field's height on the 960px high base screen, and each button's width on the 640px
	// wide one
	private static final int textHeight = 800;
	private static final int buttonWidth = 210;

	/**
	 * Created in onCreate; onClick tells the two buttons apart by comparing identity with these
	 * fields.
	 */
	private EditText memoText;
	private Button voiceButton;
	private Button saveButton;

	/**
	 * Stores the text exactly as it stands, with no check for empty content, so an empty field is
	 * saved as an empty string.
	 */
	private void saveMemo()
	{
		ContentValues values = new ContentValues();
		// The fixed pattern with Locale.US gives ASCII digits whatever the device language is, so
		// the date column always reads as yyyy-MM-dd.
		values.put(MainActivity.columnNames[0], new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		values.put(MainActivity.columnNames[1], memoText.getText().toString());
		MainActivity.database.insert("vm_table", null, values);

		// Replaced as ViewMode's delete does, so the other screens see the new memo.
		MainActivity.cursor.close();
		// With every selection and ordering argument null, the query returns all rows of vm_table,
		// with no sort order set.
		MainActivity.cursor = MainActivity.database.query("vm_table", MainActivity.columnNames, null, null, null, null, null);
		Toast.makeText(this, getString(R.string.save_toast), Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onClick(View v)
	{
		// Any view other than the two buttons falls through both branches and does nothing.
		if(v == voiceButton)
		{
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			startActivityForResult(intent, VOICE_REQUEST);
		}
		else if(v == saveButton)
		{
			saveMemo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled recognizer or list screen, or one that returns no intent, leaves the text
		// unchanged.
		if(resultCode != RESULT_OK || data == null) return;

		if(requestCode == VOICE_REQUEST)
		{
			// Candidates come best first.
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only mode 0 skips the choice; any other value sends the candidates through ListMode.
			if(MainActivity.selectedMode == 0)
			{
				// Appends with no separator, so two voice inputs "buy" and "milk" give "buymilk".
				memoText.append(results.get(0));
			}
			else
			{
				// The array goes through a static field rather than the intent, so it must be set
				// before ListMode starts, and ListMode reads whatever array was set last.
				ListMode.listItems = results.toArray(new String[0]);
				startActivityForResult(new Intent(this, ListMode.class), LIST_REQUEST);
			}
		}
		else if(requestCode == LIST_REQUEST)
		{
			// ListMode returns the chosen string under EXTRA_ITEM, and it is added at the end of
			// the existing text.
			memoText.append(data.getStringExtra(ListMode.EXTRA_ITEM));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(this);
		setContentView(root);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(whiteColor);

		memoText = new EditText(this);
		// The height is scaled from the base screen, so a scaleY of 0.5 gives 800 × 0.5 = 400 px.
		root.addView(memoText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(textHeight * ScreenScale.scaleY)));
		memoText.setGravity(Gravity.TOP);
		memoText.setTextColor(textColor);
		memoText.setTextSize(18);

		LinearLayout buttonRow = new LinearLayout(this);
		// The row fills the height left below the text field, and BOTTOM gravity pushes the
		// buttons to the bottom of the screen.
		root.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.BOTTOM);

		voiceButton = new Button(this);
		buttonRow.addView(voiceButton);
		voiceButton.setText(getString(R.string.btn_voice));
		voiceButton.setTextSize(16);
		// The width is scaled from the 640px base, so a scaleX of 1.5 gives 210 × 1.5 = 315 px.
		voiceButton.setWidth((int)(buttonWidth * ScreenScale.scaleX));
		voiceButton.setOnClickListener(this);

		saveButton = new Button(this);
		buttonRow.addView(saveButton);
		saveButton.setText(getString(R.string.btn_save));
		saveButton.setTextSize(16);
		saveButton.setWidth((int)(buttonWidth * ScreenScale.scaleX));
		saveButton.setOnClickListener(this);
	}
}
