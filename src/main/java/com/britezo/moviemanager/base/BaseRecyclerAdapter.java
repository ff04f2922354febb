/*
 * Generic RecyclerView adapter base that keeps the item list and a click listener.
 * onBindViewHolder makes each whole row clickable and reports the row's current position and item.
 * Subclasses create and bind their own view holders and call super.onBindViewHolder to keep the
 * row click.
 */
package com.britezo.moviemanager.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据，onBindViewHolder 设置整行点击
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();

    protected OnItemClickListener<T> itemClickListener;

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<T> items) {
        // The given list is stored as is, not copied, so later addItems and removeItem calls
        // change the caller's list. Null becomes a new empty list.
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            // A null list adds nothing, but the adapter is still notified.
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void removeItem(int position) {
        // Removes one row and animates only that row. The positions of later rows are moved down
        // by one.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not the one captured at bind time, because
                // rows move after removeItem. Example: bound at 3, after row 1 is removed this
                // returns 2. NO_POSITION (a pending layout) is ignored.
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, pos, getItem(pos));
                }
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }
}
