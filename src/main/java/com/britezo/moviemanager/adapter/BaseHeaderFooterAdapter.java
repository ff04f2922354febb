/*
 * Drives a RecyclerView over a list of T, with at most one header row before the items, at most
 * one footer row after them, and an optional empty row. When the list is empty and an empty view
 * is set, that empty row stands in for everything else. getItemCount and getItemViewType share one
 * layout: positions below headerCount() are the header, the next data.size() positions are items,
 * and the rest is the footer. onCreateViewHolder turns each type into a holder and leaves item
 * rows to subclasses. onBindViewHolder binds only CardItemHolder instances, through
 * bindItemViewHolder, and every mutator sends the matching change notification after updating the
 * shared list or views.
 */
package com.britezo.moviemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.moviemanager.adapter.holder.CardItemHolder;

import java.util.List;

/**
 * RecyclerView adapter with generic item data and optional header, footer and empty views.
 */
public abstract class BaseHeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /* A View Type can only be an int */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_EMPTY = 3;


    /**
     * Each view is reused as-is for its single row. A null header or footer drops that row from
     * the count, and a null empty view means an empty list shows only the header and footer.
     */
    private View headerView;
    private View footerView;
    private View emptyView;


    /**
     * Receives clicks on item rows only; while it is null, clicks do nothing.
     */
    private BaseHeaderFooterAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * May be null until setData or addData is called; the list passed in is kept by reference and
     * later mutated by addData, addItem and replaceData.
     */
    private List<T> data;

    /**
     * Swaps the list reference and redraws everything, since any row may have changed.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /*
    each view type is returned with its matching ViewHolder type
    */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // Header, footer and empty holders wrap the single stored view, so that view must be
        // non-null whenever its type is requested.
        if (viewType == TYPE_ITEM) {
            holder = createItemViewHolder(parent, viewType);

        } else if (viewType == TYPE_HEADER) {
            holder = new BaseHeaderFooterAdapter.HeaderViewHolder(headerView);
        } else if (viewType == TYPE_FOOTER) {
            holder = new BaseHeaderFooterAdapter.FooterViewHolder(footerView);
        } else if (viewType == TYPE_EMPTY) {
            holder = new BaseHeaderFooterAdapter.EmptyViewHolder(emptyView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    /**
     * Called only for holders that are CardItemHolder instances; position still counts the header
     * row, and getItem(position) subtracts it.
     */
    protected abstract void bindItemViewHolder(Context context, RecyclerView.ViewHolder holder, int position);

    /**
     * The returned holder must be a CardItemHolder to be bound and to get a click listener,
     * because onBindViewHolder skips every other holder type.
     */
    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The click listener is set again on each bind and reads getAdapterPosition at click time,
        // so later inserts and removals are reflected; the reported position still counts the
        // header.
        if (holder instanceof CardItemHolder) {//item
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(v, holder.getAdapterPosition());
                            }
                        }
                    });

            bindItemViewHolder(holder.itemView.getContext(), holder, position);
        } else {
            //do nothing for header,footer
        }
    }

    /**
     * Returns the number of items plus header and footer, or 1 when only the empty view is shown
     */
    @Override
    public int getItemCount() {
        // Example: 5 items with a header and a footer give 7 rows; 0 items with an empty view give
        // 1, which hides the header and footer; 0 items with no empty view give just the header
        // and footer count.
        int itemCount = data == null ? 0 : data.size();

        if (itemCount == 0 && emptyView != null) {
            return 1;
        }
        return itemCount + headerCount() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        int size = data == null ? 0 : data.size();
        int type = TYPE_ITEM;
        // Mirrors getItemCount: an empty list with an empty view has a single position, and that
        // position is the empty row.
        if (size == 0 && emptyView != null) {
            type = TYPE_EMPTY;
        } else {
            // Example with a header and 3 items: position 0 is the header, positions 1 to 3 are
            // items, and position 4 is the footer.
            if (position < headerCount()) {
                type = TYPE_HEADER;
            } else if (position < headerCount() + data.size()) {
                type = TYPE_ITEM;
            } else {
                type = TYPE_FOOTER;
            }
        }
        return type;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private int footerCount() {
        return footerView == null ? 0 : 1;
    }

    /**
     * Converts an adapter position to a data index, so with a header, position 1 maps to index 0;
     * it is meaningless for header, footer or empty positions.
     */
    public T getItem(int position) {
        return data.get(position - headerCount());
    }


    /**
     * Reports an insert at position 0, where the header always sits, assuming no header was shown
     * before.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * The removal is notified before the field is cleared; the parameter is not read, and the
     * stored header is what is removed.
     */
    public void removeHeaderView(View headerView) {
        this.notifyItemRemoved(0);
        this.headerView = null;
    }

    /**
     * The footer sits right after the last item, so with a header and 4 items it is at position 5;
     * data must be non-null here.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(headerCount() + data.size());
    }

    public void removeFooterView(View footerView) {
        this.notifyItemRemoved(headerCount() + data.size());
        this.footerView = null;
    }

    /**
     * With no list yet, the passed list itself becomes the data and everything redraws. Otherwise
     * its items are appended and only the new range is notified: with a header, 3 items, then 2
     * added, the range starts at 1 + 5 - 2 = 4 and spans 2.
     */
    public void addData(List<T> data) {
        if (this.data == null) {
            this.data = data;
            notifyDataSetChanged();
        } else {
            this.data.addAll(data);
            notifyItemRangeInserted(headerCount() + this.data.size() - data.size(), data.size());
        }
    }

    //添加单个item的方法
    public void addItem(T item) {
        // The new item's position is headerCount() plus the new size minus one; with a header and
        // 3 items after adding, it is 3.
        this.data.add(item);
        notifyItemInserted(headerCount() + data.size() - 1);
    }

    /**
     * Notifies removal of the old range first, then clears and refills the same list object
     * through addData, which then notifies the inserted range.
     */
    public void replaceData(List<T> data) {
        notifyItemRangeRemoved(headerCount(), this.data.size());
        this.data.clear();
        this.addData(data);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Plain holders for the header, footer and empty views; onBindViewHolder never binds them,
     * because they are not CardItemHolder instances.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
