/*
 * Dialog button handler that closes its dialog by cancelling it when the button is pressed.
 */
package net.jalrazo.rvoicememo;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;

	CancelClickListener(MainActivity instance)
	{
		activity = instance;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
