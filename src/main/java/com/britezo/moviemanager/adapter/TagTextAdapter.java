/*
 * Feeds a String array to a FlowLayout as tags, inflating one TextView from view_type for each
 * entry.
 */
package com.britezo.moviemanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britezo.moviemanager.R;

public class TagTextAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {

    public TagTextAdapter(String[] datas) {
        super(datas);
    }

    // Creates the tag view for one entry
    @Override
    public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String text) {
        // The layout root must be a TextView; with attachToRoot false, the FlowLayout itself adds
        // the view.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_type, parent, false);
        tv.setText(text);
        return tv;
    }
}
