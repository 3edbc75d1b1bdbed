/*
 * Item click listener that passes the tapped row's position on to ListViewMode.selectItem; the
 * view and row id are not used.
 */
package net.jalrazo.rvoicememo;

import android.view.View;
import android.widget.AdapterView;

class ListViewModeItemClickListener implements AdapterView.OnItemClickListener {

	ListViewModeItemClickListener(ListViewMode instance) 
	{
		listViewMode = instance;
	}
	final ListViewMode listViewMode;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		listViewMode.selectItem(position);
	}
}
