/*
 * Checks the start screen under Robolectric. It must be the launcher entry, create voicememo.db,
 * expose a date, info and _id cursor and carry an ad banner. It must enable the view button only
 * when a memo exists, and close the cursor and database when destroyed. The mode picked in the
 * options dialog must take effect at once and still hold after a new start. The version dialog
 * must show the name and version name, and back must exit only on a second press within two
 * seconds.
 */
package net.jalrazo.rvoicememo;

import static net.jalrazo.rvoicememo.TestViews.button;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startOpensTheTableAndTurnsTheListButtonOnOnlyWithAMemo() {
		// The launch intent comes from the manifest, so this confirms MainActivity is the entry
		// screen.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("net.jalrazo.rvoicememo");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity activity = first.get();
		assertTrue(activity.getDatabasePath("voicememo.db").exists());
		// The _id column is the row key that Android's cursor adapters need.
		assertArrayEquals(new String[] { "date", "info", "_id" }, MainActivity.cursor.getColumnNames());
		assertTrue(button(activity, R.string.str_edit).isEnabled());
		// Each Robolectric test starts with an empty database, so no memo exists yet.
		assertFalse(button(activity, R.string.str_view).isEnabled());
		assertNotNull(TestViews.first(activity, AdView.class));
		ContentValues memo = new ContentValues();
		memo.put("date", "2026-12-01");
		memo.put("info", "milk");
		// Inserted straight into the table; the current cursor does not see it, but the next start
		// queries the table again.
		MainActivity.database.insert("vm_table", null, memo);
		Cursor cursor = MainActivity.cursor;
		// Held before destroy so the closed objects can still be checked whatever the static
		// fields hold afterwards.
		SQLiteDatabase database = MainActivity.database;
		first.pause().stop().destroy();
		assertTrue(cursor.isClosed());
		assertFalse(database.isOpen());

		// A second start must see the row inserted above and enable the view button.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(button(again, R.string.str_view).isEnabled());
	}

	@Test
	public void pickedModeIsSetAtOnceAndReadBackAtTheNextStart() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(first.get()).clickMenuItem(0);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The second dialog entry is the opt_etc string, the choice that maps to mode 1.
		assertEquals(first.get().getString(R.string.opt_etc), dialog.getItems()[1].toString());
		dialog.clickOnItem(1);
		assertEquals(1, MainActivity.selectedMode);
		first.pause().stop().destroy();

		// A fresh start must leave the mode at 1 rather than reset it.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, MainActivity.selectedMode);
	}

	@Test
	public void versionDialogShowsTheNameAndVersionName() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Menu item 10 opens the version dialog.
		shadowOf(activity).clickMenuItem(10);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is the app name, a newline, then "Version " and the version name.
		assertEquals("RVoiceMemo\nVersion 1.0", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void backClosesOnlyOnASecondPressWithinTwoSeconds() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pressBack(activity);
		assertEquals(activity.getString(R.string.end_toast), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Waiting 2100 ms passes the two-second window, so the next press counts as a first press
		// again and shows a second toast.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		pressBack(activity);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());

		// This press comes within two seconds of the last one, so the screen closes.
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Sends both halves of a key press so the screen sees a complete back press, whichever event
	 * it reacts to.
	 */
	private static void pressBack(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
