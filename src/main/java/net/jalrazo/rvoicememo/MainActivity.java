/*
 * Start screen of the memo app. It scales a 640x960 layout to the real display and builds four
 * stacked rows holding an edit button, a list button and a banner ad. It also opens the shared
 * database and cursor that other screens read. The selected mode is loaded from a small private
 * file at start and written back on destroy, and the options menu changes it through a
 * single-choice dialog or shows version info. Back presses go through a two-step exit guarded by a
 * timer and the exitPending flag.
 */
package net.jalrazo.rvoicememo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity implements View.OnClickListener {	
	/**
	 * Opened in onCreate and closed in onDestroy. ViewMode reads and deletes the row the cursor
	 * currently points at, then replaces the cursor.
	 */
	public static SQLiteDatabase database;
	/**
	 * Query result over every row of vm_table; the list button is enabled only while it holds
	 * rows.
	 */
	public static Cursor cursor;
	
	private static LinearLayout root;
	/**
	 * Four vertical rows stacked in root: index 1 holds the edit button, 2 the list button and 3
	 * the ad.
	 */
	private static LinearLayout[] rows;
	private static Button listButton;
	private static Button editButton;
	
	private static AdView adView;
	
	private static final int backgroundColor = Color.rgb(255, 255, 255);
	// Heights on a 960px high base screen, or WRAP_CONTENT
	private static final int[] rowHeights = { 300, LinearLayout.LayoutParams.WRAP_CONTENT, 150, 110 };
	
	/**
	 * Milliseconds a second back press has to exit the app after the first one.
	 */
	private final int exitDelay = 2000;
	private CountDownTimer backTimer;
	/**
	 * True between a first back press and the timer's end; it is package-visible so BackPressTimer
	 * can clear it.
	 */
	boolean exitPending = false;

	/**
	 * Private app file whose first byte stores selectedMode.
	 */
	private static final String savefile = "config.txt";

	/**
	 * Index of the item chosen in the mode dialog, 0 for the first item and 1 for the second; it
	 * is static so ModeSelectListener writes it directly.
	 */
	public static int selectedMode;

	/**
	 * Shows a single-choice dialog preselected at selectedMode; picking an item stores it at once
	 * through ModeSelectListener, and OK only closes the dialog.
	 */
	private void showModeDialog() 
	{
		AlertDialog.Builder dlg_builder = new AlertDialog.Builder(this);
 
		dlg_builder.setTitle(getString(R.string.opt_mode));
		dlg_builder.setCancelable(false);

		CharSequence[] items = {
				getString(R.string.opt_normal),
				getString(R.string.opt_etc)
		};
		dlg_builder.setSingleChoiceItems(items, selectedMode, new ModeSelectListener(this));
		
		dlg_builder.setPositiveButton("OK", new CancelClickListener(this));

		dlg_builder.show();
	}
 
	/**
	 * Shows a simple dialog with a title, a message and an OK button that just dismisses it.
	 */
	public static void showMessage(Context context, String title, String message) 
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(title);
		ad.setMessage(message);
		ad.setPositiveButton("OK", new NoOpClickListener());
		ad.create();
		ad.show();
	}
    
	/**
	 * Reads a whole private app file into memory 32 bytes at a time; on any failure both streams
	 * are closed and the exception is rethrown.
	 */
	private static byte[] readFile(Context context, String fileName) throws IOException 
	{
		InputStream in = null;
		byte buf[] = new byte[32];
		ByteArrayOutputStream out = null;
		try {
			in = context.openFileInput(fileName);
			out = new ByteArrayOutputStream();
	 
			while (true) {
				int len = in.read(buf);
				// With a 32-byte buffer, read never returns 0, so the loop ends only when it
				// returns -1 at end of file.
				if (len > 0) out.write(buf, 0, len);
				else break;
			}
	 
			out.close();
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e2) {
			}
			// Only IOException or unchecked exceptions can reach here, so rethrowing e still fits
			// the throws clause.
			throw e;
		}
	}
	
		/**
		 * Writes the given bytes to a private app file, replacing any old content, and rethrows
		 * any failure after closing the stream.
		 */
		private static void writeFile(Context context, byte[] writeByte, String fileName) throws IOException 
		{
			OutputStream out = null;
			try {
				out = context.openFileOutput(fileName, MODE_PRIVATE);
				out.write(writeByte, 0, writeByte.length);
				out.close();
			} catch (Exception e) {
				try {
					if (out != null) out.close();
				} catch (Exception e2) {
				}
				throw e;
			}
		}
	
	/**
	 * Looks up this package's own info to show the app name plus the version name; if the lookup
	 * fails, only the name is shown.
	 */
	private void showVersionInfo() 
	{
		PackageManager pm = this.getPackageManager();
		PackageInfo packInfo = null;
		try
		{
			packInfo = pm.getPackageInfo("net.jalrazo.rvoicememo", PackageManager.GET_INSTRUMENTATION);
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}  
		String versionText = getString(R.string.app_name) + "\n";
    	if (packInfo != null)
    	{	
    		versionText += getString(R.string.version_msg);
    		versionText += packInfo.versionName;
    	}
    	
 		showMessage(this, getString(R.string.version_info), versionText);

	}
	
	// The first byte of the config file holds the selected mode
	private void loadConfig(Context context, String fileName)
	{
		// When the file is missing, the current mode is written as a 32-byte record so later
		// starts find one; the other 31 bytes stay zero.
		if (this.getFileStreamPath(fileName).exists() == false)
		{
			try
			{
				byte[] buf = new byte[32];
				buf[0] = (byte)selectedMode;
				MainActivity.writeFile(context, buf, fileName);
			}
			catch(Exception e)
			{}
		}
		else
		{
			try
			{
				byte[] buf = MainActivity.readFile(context, fileName);
				// An empty file makes buf[0] throw, which the catch swallows, leaving selectedMode
				// at its default; only values 0 to 127 round-trip unchanged through the byte.
				selectedMode = buf[0];
			}
			catch(Exception e)
			{}
		}		
	}
	/**
	 * Writes selectedMode into the first byte of a zero-filled 32-byte record, overwriting the
	 * file; failures are dropped silently.
	 */
	private void saveConfig(Context context, String fileName)
	{
		try
		{
			byte[] buf = new byte[32];
			buf[0] = (byte)selectedMode;
			MainActivity.writeFile(context, buf, fileName);
		}
		catch(Exception e)
		{}
	}
	private void showEndToast()
	{
		Toast.makeText(this, getString(R.string.end_toast), Toast.LENGTH_SHORT).show();
	}
	
	
	// The first back press only shows a toast; another one before the timer ends is passed on
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch(event.getKeyCode())
		{
			case KeyEvent.KEYCODE_BACK:
				if (exitPending == false)
				{
					// Cancelling before starting makes the 2000 ms window restart from this press
					// even if an earlier count is still running.
					backTimer.cancel();
					backTimer.start();
		        	showEndToast();
		        	exitPending = true;
		        	
		        	// Consuming the event keeps the activity open on the first press.
		        	return true;
				}
				break;
		}
		
		// A second back press inside the window, and every other key, takes the default path; for
		// back, that finishes the activity.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Opens the list screen or the edit screen depending on which of the two buttons sent the
	 * click.
	 */
	@Override
	public void onClick(View v)
	{
		if(v == listButton)
		{
			startActivity(new Intent(this, ListViewMode.class));
		}
		else if(v == editButton)
		{
			startActivity(new Intent(this, EditMode.class));
		}

	}

    /**
     * Order matters here: the window feature is requested before content is set, the scale factors
     * are set before any scaled size is used, and the shared cursor is opened before other screens
     * can read it.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Layout sizes are given for a 640x960 screen and scaled to the real one
        Display disp = getWindowManager().getDefaultDisplay();
        int width = disp.getWidth();
        int height = disp.getHeight();       
        // Example: a 1080x1920 display gives scaleX 1.6875 and scaleY 2.0, so the 300px top row
        // becomes 600px.
        ScreenScale.scaleX = width / 640f;
        ScreenScale.scaleY = height / 960f;
        ScreenScale.baseWidth = 640.0f;
        ScreenScale.baseHeight = 960.0f;
        

        root = new LinearLayout(this);
        setContentView(root);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        rows = new LinearLayout[4];
        for(int i = 0; i < rows.length; i++)
        {
        	rows[i] = new LinearLayout(this); 
        	// Fixed rows get their base height times scaleY; the WRAP_CONTENT row sizes itself to
        	// the edit button it holds.
        	if(rowHeights[i] != LinearLayout.LayoutParams.WRAP_CONTENT) root.addView(rows[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(rowHeights[i] * ScreenScale.scaleY)));
        	else root.addView(rows[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			rows[i].setOrientation(LinearLayout.VERTICAL);
			// Row 3 holds the ad, so it gets no padding.
			if(i != 3) rows[i].setPadding(10, 10, 10, 10);
			else rows[i].setPadding(0, 0, 0, 0);
        }
        editButton =  new Button(this);
        rows[1].addView(editButton);
        editButton.setText(getString(R.string.str_edit));
        editButton.setTextSize(16);
        editButton.setOnClickListener(this);
        listButton =  new Button(this);
        rows[2].addView(listButton);
        listButton.setText(getString(R.string.str_view));
        listButton.setTextSize(16);
        listButton.setOnClickListener(this);

        // Reset to 0 before loading so that a missing or unreadable file leaves the first mode
        // selected.
        selectedMode = 0;
        loadConfig(this, savefile);
        
        MainActivity.database = new VoiceMemoDbHelper(this).getWritableDatabase();
        // Fetches all rows with the columns date, info and _id in that order; ViewMode reads
        // indexes 0 and 1 from this cursor.
        MainActivity.cursor = database.query("vm_table", columnNames, null, null, null, null, null);
        // With no memos, the list button is disabled; otherwise the cursor is placed on the first
        // row.
        if(MainActivity.cursor.getCount() == 0)
        {
			listButton.setEnabled(false);
        }
        else
        {
        	MainActivity.cursor.moveToFirst();
        }
        // Banner ad in the bottom row; pause, resume and destroy are forwarded to it from the
        // activity lifecycle.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        rows[3].addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

       // The timer ticks every 100 ms, but only onFinish acts, clearing exitPending after
       // exitDelay.
       backTimer = new BackPressTimer(this, exitDelay, 100);
       exitPending = false;
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	// Item ids 0 and 10 are the ones onOptionsItemSelected switches on.
    	menu.add(0, 0, 0, getString(R.string.option));
    	menu.add(0, 10, 0, getString(R.string.version_info));

		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDestroy() {
        // Releases the ad, the shared cursor and the database, then saves the selected mode.
        adView.destroy();
        MainActivity.cursor.close();
        MainActivity.database.close();
        super.onDestroy();
        saveConfig(this, savefile);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
		case 0:
			showModeDialog();
			break;
			
    	case 10:
    		showVersionInfo();
			break;
		default:
		}
		// Every item is reported as handled, including unknown ids.
		return true;
	}
    
    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume because the shared cursor can be replaced, for example after
        // ViewMode deletes a row.
        if(MainActivity.cursor.getCount() == 0)
        {
			listButton.setEnabled(false);
        }
        else
        {
			listButton.setEnabled(true);
        }
        adView.resume();
    }

    /**
     * Column order matters: index 0 is date, 1 is info and 2 is _id, matching both the created
     * table and the cursor indexes read elsewhere.
     */
    public static final String[] columnNames = { "date", "info", "_id" };
    /**
     * Types pair by index with columnNames to build the create statement.
     */
    public static final String[] columnTypes = { "text", "text", "integer primary key autoincrement" };
}
