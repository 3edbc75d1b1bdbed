/*
 * Dialog button handler that does nothing, leaving the dialog's default dismissal to close it.
 */
package net.jalrazo.rvoicememo;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	}
}
