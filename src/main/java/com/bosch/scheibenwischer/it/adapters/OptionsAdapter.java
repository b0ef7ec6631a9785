/*
 * Adapts the given wiper list, stored without a copy, into two-line rows. The first line holds the
 * ksn, trimmed when it contains a plus sign, and the second line holds the length text as stored.
 * getItem returns a WiperModel, so callers get the chosen wiper without a cast.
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
import com.bosch.scheibenwischer.it.models.WiperModel;

import java.util.List;

/**
 * One row per wiper of a type, in the list's order: its ksn and its lengths.
 */
public class OptionsAdapter extends BaseAdapter {

    private List<WiperModel> mWipers;
    private LayoutInflater mLayoutInflater;

    public OptionsAdapter(Context context, List<WiperModel> wipers) {
        super();
        mWipers = wipers;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mWipers.size();
    }

    @Override
    public WiperModel getItem(int position) {
        return mWipers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row stores a ViewHolder in its tag, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.two_row_list_item, null);

            holder = new ViewHolder();
            holder.ksn = (TextView) convertView.findViewById(R.id.two_row_list_item_1);
            holder.length = (TextView) convertView.findViewById(R.id.two_row_list_item_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WiperModel wiper = getItem(position);
        String ksn = wiper.getKsn();
        // Same "+" trimming as TypeAdapter and WatchListAdapter.
        if (ksn.contains("+")) {
            StringHelper ksnInstance = new StringHelper();
            ksn = ksnInstance.trimKsnHeader(ksn);
        }
        holder.ksn.setText(ksn);
        // The length is shown unchanged; a pair shows both values in one string, such as 650/530.
        holder.length.setText(wiper.getLength());

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the two text views of a row.
     */
    static class ViewHolder {
        TextView ksn;
        TextView length;
    }
}
