/*
 * List adapter that shows each string of the shared ListMode.listItems array as one row with black
 * text. It inflates the row layout only when no recycled view is given. Item objects and ids are
 * not provided, so clicks are handled by position.
 */
package net.jalrazo.rvoicememo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ListModeAdapter extends BaseAdapter 
{
	final ListMode listMode;
    private LayoutInflater mInflater;
                            
    public ListModeAdapter(ListMode listInstance, Context context) {
        listMode = listInstance;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }             
            
    @Override
    public int getCount() {
        return ListMode.listItems.length;
    }         
        
    @Override
    public Object getItem(int pos) {
        return null;
    }         
        
    @Override
    public long getItemId(int pos) {
        return 0;
    }
    
 
 
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) 
    {
        View view;
        // Reuses the recycled row when the list passes one, so scrolling does not inflate a new
        // row for each position.
        if (convertView != null) 
        {
            view = convertView;
        }
        else
        {
            view = mInflater.inflate(R.layout.row, null);
        }
        
        TextView text1 = view.findViewById(R.id.name);
        text1.setPadding(10, 0, 0, 0);
        text1.setTextColor(Color.rgb(0, 0, 0));
        // pos is always below getCount(), which is the array length, so the index stays in range.
        text1.setText(ListMode.listItems[pos]);
        
        return view;
    }
}
