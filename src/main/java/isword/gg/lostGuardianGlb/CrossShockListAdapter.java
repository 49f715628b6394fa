/*
 * Adapts a list of CrossShockGameData to rows of the cross_shock_element layout, recycling row
 * views and caching their child views in a holder stored as each view's tag.
 */
package isword.gg.lostGuardianGlb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CrossShockListAdapter extends BaseAdapter {
    private class ListViewHolder{
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
    }

    private Context context;
    /**
     * Kept by reference, so the caller's list is what getCount and getView read.
     */
    private ArrayList<CrossShockGameData> items;

    CrossShockListAdapter(Context context, ArrayList<CrossShockGameData> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public Object getItem(int position){
        return items.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ListViewHolder listViewHolder;
        // Only a fresh row is inflated and searched for its children; recycled rows reuse the
        // holder from their tag.
        if (convertView == null){
            listViewHolder = new ListViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot false leaves adding the row to the list view itself.
            convertView = inflater.inflate(R.layout.cross_shock_element, parent, false);
            listViewHolder.icon = (ImageView)convertView.findViewById(R.id.iconOfCs);
            listViewHolder.title = (TextView)convertView.findViewById(R.id.titleOfCs);
            listViewHolder.subtitle = (TextView)convertView.findViewById(R.id.subtitleOfCs);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ListViewHolder)convertView.getTag();
        }

        // All three fields are rebound on every call, since a recycled row still shows its
        // previous item.
        CrossShockGameData crossShockData = items.get(position);
        listViewHolder.icon.setImageDrawable(crossShockData.icon);
        listViewHolder.title.setText(crossShockData.title);
        listViewHolder.subtitle.setText(crossShockData.subtitle);
        return convertView;
    }
}
