/*
 * Presents a wish list in an ExpandableListView as groups labelled by time_line, each holding
 * WishList.ListBean entries. Group rows expand themselves as they are drawn. Each child row wraps
 * a WishItemView built from its entry. A tap on that view's saw control goes to
 * OnWishItemClickListener with the entry id and its positions. setGroups replaces the data and
 * addGroups appends to it.
 */
package com.britezo.moviemanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.net.model.WishList;
import com.britezo.moviemanager.view.WishItemView;

import java.util.List;

public class WishListAdapter extends BaseExpandableListAdapter {
    public List<WishList> groups;
    private OnWishItemClickListener listener;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getWishItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getWishGroup(groupPosition);
    }

    public List<WishList> getGroups() {
        return groups;
    }

    public void setGroups(List<WishList> groups) {
        // The old list is emptied in place, so passing the list that is already held leaves zero
        // groups.
        if (this.groups != null) {
            this.groups.clear();
        }
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void addGroups(List<WishList> groups) {
        // Appends to the list stored by setGroups, so setGroups must run first.
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having zero children.
        return groups.get(groupPosition).list == null ? 0 : groups.get(groupPosition).list.size();
    }

    public WishList getWishGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public WishList.ListBean getWishItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child positions into one long; the id depends only on position,
        // which matches hasStableIds returning false.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Expands its own group each time the header is drawn, so children appear without a tap;
     * parent must be an ExpandableListView. convertView is ignored, so every call inflates a new
     * header.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ((ExpandableListView) parent).expandGroup(groupPosition);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_wish, parent, false);
        ((TextView) view.findViewById(R.id.textView)).setText(getWishGroup(groupPosition).time_line);
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Every call inflates a new item_wish row, so layoutContainer holds exactly one
        // WishItemView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish, parent, false);
        LinearLayout layoutContainer = view.findViewById(R.id.layoutContainer);
        final WishList.ListBean item = getWishItem(groupPosition, childPosition);
        WishItemView itemView = new WishItemView(parent.getContext());
        itemView.setData(item);
        itemView.setOnClickSawListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id and the positions; for example, the third entry of group 0 reports
                // (id, 0, 2).
                if (listener != null) {
                    listener.onItemClick(v, item.id, groupPosition, childPosition);
                }
            }
        });
        layoutContainer.addView(itemView);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; row actions come only through the WishItemView's saw
        // listener.
        return false;
    }

    public void setListener(OnWishItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnWishItemClickListener {

        void onItemClick(View view, String id, int groupPosition, int childPosition);
    }
}
