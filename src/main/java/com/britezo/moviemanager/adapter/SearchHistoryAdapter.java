/*
 * Shows saved search keys as plain text rows between a fixed header label and a clickable footer
 * that clears the history. createItemViewHolder builds the item rows in code, and
 * bindItemViewHolder fills each one with its SearchHistory's search key. setData passes the list
 * to the base adapter and then builds a new header and footer. A tap on the footer is forwarded to
 * the OnClearListener, if one has been set.
 */
package com.britezo.moviemanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ConvertUtils;
import com.britezo.moviemanager.App;
import com.britezo.moviemanager.R;
import com.britezo.moviemanager.db.model.SearchHistory;
import com.britezo.moviemanager.adapter.holder.CardItemHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseHeaderFooterAdapter<SearchHistory> {
    /**
     * Optional; while it is null, a tap on the footer does nothing.
     */
    private OnClearListener listener;

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Rows are built in code rather than inflated: 13sp black text, 40dp tall, 14dp side
        // padding, centred vertically.
        TextView textView = new TextView(context);
        textView.setTextSize(13);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(context, 40)));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setPadding(ConvertUtils.dp2px(context, 14), 0, ConvertUtils.dp2px(context, 14), 0);
        textView.setTextColor(context.getResources().getColor(android.R.color.black));

        return new SearchHistoryHolder(textView);
    }

    @Override
    public void setData(List<SearchHistory> data) {
        // The base adapter receives the list first, and then a new header and footer are built on
        // every setData call and handed to setHeaderView and setFooterView.
        super.setData(data);

        // No parent view is available here, so the application instance serves as the Context for
        // the header and footer views.
        TextView headerView = new TextView(App.instance);
        headerView.setTextSize(13);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(App.instance, 40)));
        headerView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        headerView.setPadding(ConvertUtils.dp2px(App.instance, 14), 0, ConvertUtils.dp2px(App.instance, 14), 0);
        headerView.setTextColor(Color.parseColor("#666666"));
        headerView.setText("搜索记录");
        setHeaderView(headerView);

        // The FrameLayout spans the full row width while the wrap-content label inside it is
        // centred, so the icon and the text sit together in the middle.
        FrameLayout footerLayout = new FrameLayout(App.instance);
        footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(App.instance, 40)));
        TextView footerView = new TextView(App.instance);
        footerView.setTextSize(13);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        footerView.setLayoutParams(params);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(ConvertUtils.dp2px(App.instance, 14), 0, ConvertUtils.dp2px(App.instance, 14), 0);
        footerView.setTextColor(Color.parseColor("#999999"));
        footerView.setText("清除搜索记录");
        // Draws the clean icon to the left of the label at its intrinsic size.
        footerView.setCompoundDrawablesWithIntrinsicBounds(App.instance.getResources().getDrawable(R.drawable.ic_clean), null, null, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, so a listener set after setData still
                // receives the tap.
                if (listener != null) {
                    listener.onClear();
                }
            }
        });
        footerLayout.addView(footerView);
        setFooterView(footerLayout);
    }

    @Override
    protected void bindItemViewHolder(Context context, RecyclerView.ViewHolder viewHolder, int position) {
        SearchHistory item = getItem(position);
        ((TextView) viewHolder.itemView).setText(item.getSearchKey());
    }

    public void setListener(OnClearListener listener) {
        this.listener = listener;
    }

    public interface OnClearListener {

        void onClear();

    }

    /**
     * Extends CardItemHolder, the holder type the base adapter binds as an item row.
     */
    static class SearchHistoryHolder extends CardItemHolder {

        public SearchHistoryHolder(View itemView) {
            super(itemView);
        }
    }

}
