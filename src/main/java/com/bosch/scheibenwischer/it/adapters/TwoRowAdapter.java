/*
 * Binds a list of CarModel rows to a ListView and picks one of two row layouts per item. Each row
 * view carries a ViewHolder tag recording the layout it was inflated from. A recycled view is
 * reused only when that layout matches the next item's. getLayout and createNewView apply the same
 * null-or-empty test on catalogmodel and must stay in agreement.
 */
package com.bosch.scheibenwischer.it.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bosch.scheibenwischer.it.R;
import com.bosch.scheibenwischer.it.models.CarModel;

import java.util.List;

/**
 * Shows car model items in a two row item view when a catalog model is present,
 * otherwise in a single row item view.
 */
public class TwoRowAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list show on the next getCount.
     */
    private List<CarModel> mCarModelList;
    private LayoutInflater mLayoutInflater;

    /**
     * Constructs a new TwoRowAdapter
     * @param context
     * @param carmodel
     */
    public TwoRowAdapter(Context context, List<CarModel> carmodel) {
        mCarModelList = carmodel;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mCarModelList.size();
    }

    @Override
    public CarModel getItem(int position) {
        return mCarModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarModel carModel = getItem(position);

        if (convertView == null) { // No view to recycle, inflate new
            convertView = createNewView(carModel);

        } else { // Recycled view, check its layout
            // A recycled view may come from a row of the other kind, so its stored layout is
            // compared with the one this item needs. For example, a view inflated for an empty
            // catalog model is discarded for a row that has one.
            ViewHolder vh = (ViewHolder) convertView.getTag();
            int layout = getLayout(carModel);
            if (vh.layout != layout) { // Different layout, inflate new
                convertView = createNewView(carModel);
            }
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();

        // line2 is null exactly for the single-row layout, where createNewView sets it explicitly.
        if (vh.line2 != null) {
            vh.line1.setText(carModel.range);
            vh.line2.setText(carModel.catalogmodel);
        } else {
            vh.line1.setText(carModel.range);
        }
        return convertView;
    }

    private View createNewView(CarModel carModel) {
        View view;
        String catalogModel = carModel.catalogmodel;
        int layout;
        ViewHolder viewHolder = new ViewHolder();
        if (catalogModel != null && catalogModel.length() > 0) {
            layout = R.layout.two_row_list_item;
            // Inflated with a null parent, so the row root's XML layout parameters are not
            // applied.
            view = mLayoutInflater.inflate(layout, null);
            viewHolder.line1 = (TextView) view
                    .findViewById(R.id.two_row_list_item_1);
            viewHolder.line2 = (TextView) view
                    .findViewById(R.id.two_row_list_item_2);
        } else {
            layout = R.layout.overview_navitem;
            view = mLayoutInflater.inflate(layout, null);
            viewHolder.line1 = (TextView) view.findViewById(R.id.ov_navitem_text);
            viewHolder.line2 = null;
        }

        viewHolder.layout = layout;
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Mirrors the test in createNewView. If the two disagreed, recycled views would be bound to a
     * layout that does not match the item.
     */
    private int getLayout(CarModel carModel) {
        int layout;
        String catalogModel = carModel.catalogmodel;
        if (catalogModel != null && catalogModel.length() > 0) {
            layout = R.layout.two_row_list_item;
        } else {
            layout = R.layout.overview_navitem;
        }

        return layout;
    }

    /**
     * Maintain a reference to the views in each row.
     */
    static class ViewHolder {
        TextView line1;
        TextView line2;
        /**
         * The layout resource id the view was inflated from, compared in getView before the view
         * is reused.
         */
        int layout;
    }

}
