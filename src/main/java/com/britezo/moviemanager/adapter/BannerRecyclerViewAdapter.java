/*
 * Shows a list of strings in a RecyclerView with an optional header view, footer view and empty
 * view, and maps adapter positions to list indexes. Rows run header (if set) at 0, then the items,
 * then the footer (if set). When the list is empty and an empty view is set, that view is the only
 * row. getItemCount and getItemViewType work this layout out from items, headerView, footerView
 * and emptyView. Each setter or list change sends the matching notify call so the RecyclerView's
 * positions stay in step. items starts null, so setItems has to run before any count, type or list
 * call.
 */
package com.britezo.moviemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;

import java.util.List;

@Deprecated
public class BannerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder; any other value
     * makes onCreateViewHolder throw.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_EMPTY = 3;

    private View headerView;
    private View footerView;
    private List<String> items;
    private View emptyView;

    /**
     * Keeps the caller's list object itself, so appendItems, addItem and replaceItems change that
     * list later; it must be mutable.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_movie, parent, false);
            holder = new ItemHolder(view);
        } else if (viewType == TYPE_HEADER) {
            // Header, footer and empty holders wrap the one stored view, so each of these types
            // gives a single row.
            holder = new HeaderHolder(headerView);
        } else if (viewType == TYPE_FOOTER) {
            holder = new FooterHolder(footerView);
        } else if (viewType == TYPE_EMPTY) {
            holder = new EmptyHolder(emptyView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            getItem(position);
        } else if (holder instanceof HeaderHolder) {

        } else if (holder instanceof FooterHolder) {

        } else if (holder instanceof EmptyHolder) {

        }
    }

    @Override
    public int getItemCount() {
        int itemCount = items.size();
        // With no items and an empty view, the single empty row replaces header and footer. With
        // no empty view, an empty list with a header and a footer gives 2.
        if(itemCount == 0 && emptyView != null)
            return 1;
        return itemCount + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: empty state, then header slot, then footer slot. With a header, 3
        // items and a footer, position 0 is the header, 1 to 3 are items, and 4 is the footer
        // because 4 >= 1 + 3.
        return (items.size() == 0 && emptyView != null ? TYPE_EMPTY : (position < getHeaderCount() ? TYPE_HEADER : (position >= getHeaderCount() + items.size() ? TYPE_FOOTER : TYPE_ITEM)));
    }

    private int getHeaderCount() {
        return (headerView == null ? 0 : 1);
    }

    private int getFooterCount() {
        return (footerView == null ? 0 : 1);
    }

    private String getItem(int position) {
        // Subtracts the header slot; with a header, position 1 reads items.get(0).
        return items.get(position - getHeaderCount());
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void removeHeaderView(View view) {
        notifyItemRemoved(0);
        headerView = null;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The footer goes right after the last item: with a header and 3 items that is position 4.
        notifyItemInserted(getHeaderCount() + items.size());
    }

    public void removeFooterView(View view) {
        notifyItemRemoved(getHeaderCount() + items.size());
        footerView = null;
    }

    public void appendItems(List<String> items) {
        this.items.addAll(items);
        // Positions of the appended items. A header with 3 items and 2 appended gives 4 and 5.
        notifyItemRangeInserted(getHeaderCount() + this.items.size() - items.size(), items.size());
    }

    public void addItem(String item) {
        items.add(item);
        // Position of the new last item: with a header and 3 items after the add, 1 + 3 - 1 = 3.
        notifyItemInserted(getHeaderCount() + this.items.size() - 1);
    }

    public void replaceItems(List<String> items) {
        // The old rows are reported removed from the first item position before the list is
        // cleared and refilled through appendItems.
        notifyItemRangeRemoved(getHeaderCount(), this.items.size());
        this.items.clear();
        appendItems(items);
    }

    /**
     *
     * @param emptyView Empty view will be shown if there are no items are {@link #replaceItems(List)}
     */
    public void setEmptyView(View emptyView){
        this.emptyView = emptyView;
        // A full refresh, because entering or leaving the empty state can change every row's type.
        notifyDataSetChanged();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvMarks)
        TextView tvMarks;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvActors)
        TextView tvActors;
        @BindView(R.id.tvWatch)
        TextView tvWatch;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
