/*
 * Shows the entries of a WatchList, one row per item with the wiper's ksn and a text for its car.
 * It calls getWatchList on every query instead of caching the list, so counts and rows follow that
 * list's current contents. Rows are recycled through a ViewHolder tag.
 */
package com.bosch.scheibenwischer.it.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bosch.scheibenwischer.it.R;
import com.bosch.scheibenwischer.it.helper.StringHelper;
import com.bosch.scheibenwischer.it.models.WatchList;
import com.bosch.scheibenwischer.it.models.WatchListItem;

import java.util.ArrayList;

public class WatchListAdapter extends BaseAdapter {

    private WatchList mWatchlist;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public WatchListAdapter(Context context, WatchList watchlist) {
        super();
        mWatchlist = watchlist;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mWatchlist.getWatchList().size();
    }

    @Override
    public Object getItem(int position) {
        return mWatchlist.getWatchList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when entries above a row are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.watchlist_item, null);

            holder = new ViewHolder();
            holder.ksn = (TextView) convertView.findViewById(R.id.tvWatchListKSN);
            holder.car = (TextView) convertView.findViewById(R.id.tvWatchListCar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ArrayList<WatchListItem> watchlistitems = mWatchlist.getWatchList();
        WatchListItem item = watchlistitems.get(position);

        String ksn=item.getWiper().getKsn();
        // Same rule as TypeAdapter: only values containing a plus are passed to trimKsnHeader.
        if(ksn.contains("+")){
            StringHelper ksnInstance = new StringHelper();
            ksn=ksnInstance.trimKsnHeader(ksn);
        }
        holder.ksn.setText(ksn);
        // The car line is whatever the car object's toString returns.
        holder.car.setText(item.getCar().toString());

        return convertView;
    }

    static class ViewHolder {
        TextView ksn;
        TextView car;
    }
}
