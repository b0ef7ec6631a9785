/*
 * Renders TypeFragment's wiper type list. Each row shows an icon chosen by the type key and a text
 * that is either a multiple-choice label or the ksn of the type's single wiper. Row order comes
 * from types, and each type's models come from the wipers map. So every listed type must be a map
 * key with a non-empty list. Rows are recycled through a ViewHolder tag.
 */
package com.bosch.scheibenwischer.it.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bosch.scheibenwischer.it.R;
import com.bosch.scheibenwischer.it.helper.StringHelper;
import com.bosch.scheibenwischer.it.models.WiperModel;

import java.util.List;
import java.util.Map;

public class TypeAdapter extends BaseAdapter {

    private List<String> mTypes;
    private Map<String, List<WiperModel>> mWipers;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public TypeAdapter(Context context, List<String> types, Map<String, List<WiperModel>> wipers) {
        super();
        mContext = context;
        mTypes = types;
        mWipers = wipers;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers look up types and the map themselves, as TypeFragment
        // does on click.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.type_list_item, null);

            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.textViewType);
            holder.image = (ImageView) convertView.findViewById(R.id.imageViewTypeIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String type = mTypes.get(position);



        // The type key also serves as the icon's content description.
        holder.image.setContentDescription(type);
        // Each known key sets its own icon. An unknown key leaves whatever drawable the recycled
        // view last held.
        if("AEROTWIN".equals(type))
        holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cell_icon_aero_twin));
        if("AEROTWIN_SINGLE".equals(type))
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cell_icon_aero_twin_single));
        if("SPOILER".equals(type))
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cell_icon_twin_spoiler));
        if("STANDARD".equals(type))
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cell_icon_twin));
        if("ECO_SINGLE".equals(type))
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cell_icon_eco_single));
        if("ECO".equals(type))
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cell_icon_eco));
        if("REAR".equals(type))
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cell_icon_rear));
        if("TWIN_SINGLE".equals(type))
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cell_icon_twin_single));


        List<WiperModel> models = mWipers.get(type);
        // More than one model shows a generic label, and the choice is made on the next screen.
        if (models.size() > 1) {
            holder.text.setText(R.string.multiple_choices);
        } else {
            // Requires at least one model, since get(0) on an empty list throws.
            String ksn = models.get(0).getKsn();
            String fixed = ksn;
            // Only ksn values containing a plus go through trimKsnHeader; others are shown as
            // stored.
            if (ksn.contains("+")) {
                StringHelper ksnInstance = new StringHelper();
                fixed = ksnInstance.trimKsnHeader(ksn);
            }

            holder.text.setText(fixed);
        }
        return convertView;
    }


    static class ViewHolder {
        ImageView image;
        TextView text;
    }
}
