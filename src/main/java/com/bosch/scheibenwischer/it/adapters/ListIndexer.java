/*
 * Serves brand names plus letter separator rows to a ListView with fast scroll. The caller fills
 * the list in sorted order and calls addSeperator for each letter; the section lookups then
 * compare rows with the letters of mSections. Separators and items use different layouts and view
 * types, and getItemId is just the position.
 */
package com.bosch.scheibenwischer.it.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bosch.scheibenwischer.it.R;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Works on the given list itself: separator rows are inserted into it, so positions in that list
 * and in the adapter stay the same. The letters of sections serve the list's fast scroll.
 */
public class ListIndexer extends BaseAdapter implements SectionIndexer {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    private List<String> mObjects;
    /**
     * Each character is one section, and its index is the section number.
     */
    private CharSequence mSections;
    // Separators are told apart from items by identity, so a brand named like a letter stays an item.
    private Set<String> mSeparators = Collections.newSetFromMap(new IdentityHashMap<String, Boolean>());
    private LayoutInflater mLayoutInflater;

    public ListIndexer(Context context, List<String> objects, CharSequence sections) {
        mObjects = objects;
        mSections = sections;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inserts a separator for the letter before the first item that starts with it, or at the end
     * when there is none.
     */
    public void addSeperator(String item) {
        // Example: with [Alfa Romeo, Audi, BMW, Fiat] and calls for A, B and F, the separators
        // land at 0, 3 and 5, giving [A, Alfa Romeo, Audi, B, BMW, F, Fiat]. startsWith is case
        // sensitive.
        int position = mObjects.size();
        for (int i = 0; i < mObjects.size(); i++) {
            if (!mSeparators.contains(mObjects.get(i)) && mObjects.get(i).startsWith(item)) {
                position = i;
                break;
            }
        }
        // A fresh String, so the identity set marks only this row and not an equal brand name
        // elsewhere in the list.
        String separator = new String(item);
        mSeparators.add(separator);
        mObjects.add(position, separator);
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = String.valueOf(mSections.charAt(i));
        }
        return sections;
    }

    /**
     * The first row that sorts at or after the section's letter; the list is in brand order.
     */
    @Override
    public int getPositionForSection(int section) {
        // section must lie between 0 and mSections.length()-1, or charAt throws. Example: for B in
        // [A, Alfa Romeo, Audi, B, BMW, ...] the first three rows compare lower and the separator
        // B compares equal, so 3 is returned. An empty list gives 0.
        String letter = String.valueOf(mSections.charAt(section));
        for (int i = 0; i < mObjects.size(); i++) {
            if (mObjects.get(i).compareToIgnoreCase(letter) >= 0) {
                return i;
            }
        }
        return Math.max(mObjects.size() - 1, 0);
    }

    /**
     * The last section whose letter sorts at or before the row.
     */
    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < mSections.length(); i++) {
            // Keeps the last letter that is not above the row. For BMW the letters A and B pass
            // and F does not, giving 1. Rows that sort before every letter get 0.
            if (String.valueOf(mSections.charAt(i)).compareToIgnoreCase(mObjects.get(position)) <= 0) {
                section = i;
            }
        }
        return section;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparators.contains(mObjects.get(position)) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean separator = getItemViewType(position) == TYPE_SEPARATOR;
        if (convertView == null) {
            // ListView only recycles a view into a row of the same view type, so a reused view
            // already has the right layout.
            convertView = mLayoutInflater.inflate(separator ? R.layout.list_separator : R.layout.overview_navitem, null);
        }
        // The separator layout is itself a TextView; the item layout holds its text in
        // ov_navitem_text.
        TextView text = separator ? (TextView) convertView : (TextView) convertView.findViewById(R.id.ov_navitem_text);
        text.setText(mObjects.get(position));
        return convertView;
    }
}
