/*
 * Item click listener that forwards the clicked row's position to ListMode.selectItem and ignores
 * the view and id.
 */
package net.jalrazo.rvoicememo;

import android.view.View;
import android.widget.AdapterView;

class ListModeItemClickListener implements AdapterView.OnItemClickListener {

	ListModeItemClickListener(ListMode instance) 
	{
		listMode = instance;
	}
	final ListMode listMode;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		listMode.selectItem(position);
	}
}
