/*
 * Runs the start screen's edit button through to EditMode under Robolectric and feeds it made-up
 * recognizer answers. The first test stays in mode 0: it checks that the top candidate is added
 * and that saving stores it with today's date. It then checks that the start screen's view button
 * is on once the start screen resumes. The second test picks mode 1 in the options dialog, runs
 * ListMode by hand and hands its result back to EditMode.
 */
package net.jalrazo.rvoicememo;

import static net.jalrazo.rvoicememo.TestViews.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditModeTest {

	/**
	 * Robolectric records the started intent instead of launching it, so EditMode is built from
	 * that recorded intent.
	 */
	private static EditMode openEditMode(MainActivity main) {
		button(main, R.string.str_edit).performClick();
		return Robolectric.buildActivity(EditMode.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Presses the voice button and answers the recognizer with these candidates. */
	private static void speak(EditMode edit, String... candidates) {
		button(edit, R.string.btn_voice).performClick();
		Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(candidates)));
		// Delivering the result against the recorded request intent lets it reach onActivityResult
		// under VOICE_REQUEST.
		shadowOf(edit).receiveResult(request, Activity.RESULT_OK, result);
	}

	@Test
	public void normalModeAddsTheBestCandidateAndSaveStoresIt() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		EditMode edit = openEditMode(main.get());
		// Two candidates are given so the test can show that mode 0 keeps only the first.
		speak(edit, "buy milk", "by milk");
		assertEquals("buy milk", TestViews.first(edit, EditText.class).getText().toString());

		button(edit, R.string.btn_save).performClick();
		assertTrue(edit.isFinishing());
		// Read after the save, because saveMemo replaced MainActivity.cursor with a new query.
		Cursor cursor = MainActivity.cursor;
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		// Cell 0 is the date and cell 1 the text, in the order of MainActivity.columnNames.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), cursor.getString(0));
		assertEquals("buy milk", cursor.getString(1));
		main.pause().stop().restart().start().resume();
		assertTrue(button(main.get(), R.string.str_view).isEnabled());
	}

	@Test
	public void otherModeLetsTheUserPickACandidateInListMode() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Menu item 0 opens the mode dialog, and choosing item 1 sets selectedMode to 1.
		shadowOf(main).clickMenuItem(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		EditMode edit = openEditMode(main);
		speak(edit, "buy milk", "by milk");

		// In mode 1 the recognizer answer starts ListMode for a result, so it is the next pending
		// intent.
		Intent listIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
		ListMode listMode = Robolectric.buildActivity(ListMode.class, listIntent).setup().get();
		ListView listView = TestViews.first(listMode, ListView.class);
		// Row 1 must show the second candidate, which proves the rows follow the candidate order.
		TextView second = listView.getAdapter().getView(1, null, listView).findViewById(R.id.name);
		assertEquals("by milk", second.getText().toString());
		shadowOf(listView).performItemClick(1);
		assertTrue(listMode.isFinishing());

		// Passing ListMode's own result code and intent against its request intent delivers them
		// to EditMode under LIST_REQUEST.
		shadowOf(edit).receiveResult(listIntent, shadowOf(listMode).getResultCode(), shadowOf(listMode).getResultIntent());
		assertEquals("by milk", TestViews.first(edit, EditText.class).getText().toString());
	}
}
