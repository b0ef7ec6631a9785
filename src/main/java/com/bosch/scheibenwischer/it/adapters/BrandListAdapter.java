/*
 * Array adapter for brand names that hands every list and section query to a ListIndexer built
 * over the same names. This gives the list fast-scroll sections and separator rows. The names also
 * go to ArrayAdapter's super, but count, items, ids, views and view types all come from the
 * indexer.
 */
package com.bosch.scheibenwischer.it.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.List;

public class BrandListAdapter extends ArrayAdapter<String> implements SectionIndexer{

    /**
     * The single source for positions. Because getCount and getItem both go through it, rows added
     * with addSeperator are counted and indexed the same way.
     */
    private ListIndexer indexer ;

    public BrandListAdapter(Context context, int resource,
                            int textViewResourceId, List<String> objects,
                            CharSequence sections) {

        super(context, resource, textViewResourceId, objects);
        indexer = new ListIndexer(context, objects, sections);
    }

    public BrandListAdapter(Context context, int resource,
                            int textViewResourceId, List<String> objects) {

        // The default sections are the 26 letters A to Z.
        this(context, resource, textViewResourceId, objects,
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }


    @Override
    public Object[] getSections() {

        return indexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {

        return indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {

        return indexer.getSectionForPosition(position);
    }

    public void addSeperator(String item) {

        indexer.addSeperator(item);
    }

    @Override
    public int getCount() {

        return indexer.getCount();
    }

    @Override
    public String getItem(int position) {

        // The cast assumes the indexer returns a String at every position.
        return (String)indexer.getItem(position);
    }

    @Override
    public long getItemId(int position) {

        return indexer.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return indexer.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {

        return indexer.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {

        return indexer.getViewTypeCount();
    }

}
