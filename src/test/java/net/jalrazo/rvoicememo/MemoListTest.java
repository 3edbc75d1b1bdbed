/*
 * Seeds two memos and restarts the start screen so that its cursor holds them, then opens
 * ListViewMode from the view button. The tests read rows through the list's adapter, open ViewMode
 * by tapping a row and check its header, text, return, delete and copy buttons. The open and
 * backToList helpers walk the list through stop and restart, so its onResume binds the shared
 * cursor again after deletes.
 */
package net.jalrazo.rvoicememo;

import static net.jalrazo.rvoicememo.TestViews.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemoListTest {

	private ActivityController<MainActivity> main;
	private ActivityController<ListViewMode> list;

	@Before
	public void startWithTwoMemos() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// The first memo has a newline after its twelfth character, beyond the ten-character
		// preview, so the preview stays on one line.
		insert("2026-12-01", "buy milk and\nbread today");
		insert("2026-12-02", "call Ann");
		// As at a new start, the start screen queries the memos now in vm_table.
		main.pause().stop().destroy();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// The list is built from the intent that the start screen's view button recorded.
		list = Robolectric.buildActivity(ListViewMode.class, started(main.get(), R.string.str_view)).setup();
	}

	private static void insert(String date, String info) {
		ContentValues memo = new ContentValues();
		memo.put("date", date);
		memo.put("info", info);
		MainActivity.database.insert("vm_table", null, memo);
	}

	private static Intent started(Activity from, int buttonText) {
		button(from, buttonText).performClick();
		return shadowOf(from).getNextStartedActivity();
	}

	private ListView listView() {
		return TestViews.first(list.get(), ListView.class);
	}

	private String row(int position, int textId) {
		// Passing no recycled view makes the adapter build a fresh row for that position.
		View row = listView().getAdapter().getView(position, null, listView());
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	private ActivityController<ViewMode> open(int position) {
		// The tap reaches ListViewMode.selectItem, which moves the shared cursor to that row and
		// starts ViewMode.
		shadowOf(listView()).performItemClick(position);
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		// Stopped here so that restart in backToList runs onResume, which binds the cursor again.
		list.pause().stop();
		return Robolectric.buildActivity(ViewMode.class, intent).setup();
	}

	private void backToList(ActivityController<ViewMode> view) {
		view.pause().stop().destroy();
		list.restart().start().resume();
	}

	@Test
	public void rowsShowDateAndTenCharacterPreview() {
		assertEquals(2, listView().getAdapter().getCount());
		assertEquals("2026-12-01", row(0, android.R.id.text1));
		// The first ten characters are "buy milk a", followed by "...".
		assertEquals("buy milk a...", row(0, android.R.id.text2));
		// A memo shorter than ten characters keeps its whole text, and "..." is still added.
		assertEquals("call Ann...", row(1, android.R.id.text2));
	}

	@Test
	public void tappingARowShowsThatMemoAndBackClosesIt() {
		ViewMode view = open(1).get();
		// The header is the edit string, two spaces, a colon, two spaces and the memo's date.
		String header = view.getString(R.string.str_edit) + "  :  2026-12-02";
		assertEquals(header, TestViews.first(view, TextView.class).getText().toString());
		// The memo text is the ScrollView's first child.
		TextView content = (TextView) TestViews.first(view, ScrollView.class).getChildAt(0);
		assertEquals("call Ann", content.getText().toString());
		button(view, R.string.btn_return).performClick();
		assertTrue(view.isFinishing());
	}

	@Test
	public void deleteRemovesThatMemoOnceAndTheListFollows() {
		ActivityController<ViewMode> view = open(0);
		button(view.get(), R.string.btn_delete).performClick();
		assertEquals(view.get().getString(R.string.db_delete2), ShadowToast.getTextOfLatestToast());
		// After one delete the button is disabled, so the second click must not remove the
		// remaining memo.
		assertFalse(button(view.get(), R.string.btn_delete).isEnabled());
		button(view.get(), R.string.btn_delete).performClick();
		// Counts the table itself, without going through the shared cursor.
		assertEquals(1, DatabaseUtils.queryNumEntries(MainActivity.database, "vm_table"));
		backToList(view);
		assertEquals(1, listView().getAdapter().getCount());
		// Only the second memo remains, and it now sits at position 0.
		assertEquals("2026-12-02", row(0, android.R.id.text1));

		view = open(0);
		button(view.get(), R.string.btn_delete).performClick();
		backToList(view);
		assertEquals(0, listView().getAdapter().getCount());
		main.pause().stop().restart().start().resume();
		// With every memo gone, the start screen must disable the view button again.
		assertFalse(button(main.get(), R.string.str_view).isEnabled());
	}

	@Test
	public void copyPutsTheTextOnTheClipboard() {
		ViewMode view = open(1).get();
		button(view, R.string.btn_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("call Ann", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The toast shows the copied text, a blank line, then the confirmation string.
		assertEquals("call Ann\n\n" + view.getString(R.string.btn_copy_toast), ShadowToast.getTextOfLatestToast());
	}
}
