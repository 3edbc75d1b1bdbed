/*
 * Single-choice dialog listener that stores the tapped item's index as the app's selected mode at
 * once, before OK is pressed.
 */
package net.jalrazo.rvoicememo;

import android.content.DialogInterface;

class ModeSelectListener implements DialogInterface.OnClickListener {

	ModeSelectListener(MainActivity instance)
	{
		activity = instance;
	}
	final MainActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainActivity.selectedMode = which;
		
	}
}
