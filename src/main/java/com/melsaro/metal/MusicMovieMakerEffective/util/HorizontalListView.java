/*
 * Builds a horizontal scrolling row by asking a ListAdapter for every item view at once, with no
 * recycling, and placing them all in one LinearLayout child. setAdapter registers an observer so
 * that each data change rebuilds the whole row through fill(). Each child's click is forwarded to
 * the item click listener, with a null parent.
 */
package com.melsaro.metal.MusicMovieMakerEffective.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A scrolling row of the adapter's views; a tap on one reports its position.
 */
public class HorizontalListView extends HorizontalScrollView {
    public LinearLayout row;
    public ListAdapter adapter;
    public AdapterView.OnItemClickListener listener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The position is copied into a final local so that each click listener reports its
            // own item.
            final int position = i;
            // Passing null as convertView makes the adapter create a new view for every item, so a
            // change to n items rebuilds all n views.
            View child = adapter.getView(i, null, row);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener must be set before the first tap, and the parent argument is null,
                    // so listeners can't rely on it.
                    listener.onItemClick(null, view, position, adapter.getItemId(position));
                }
            });
            row.addView(child);
        }
    }
}
