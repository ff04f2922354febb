/*
 * Lists MyCommentList entries as rows of title, comment text and creation time, and reports long
 * presses to an optional listener. onCreateViewHolder inflates the item_my_comment layout into a
 * MyCommentHolder. bindItem runs the base adapter's binding, fills the three views from
 * getItem(position), and attaches a long-click handler that passes the row's current adapter
 * position to the listener.
 */
package com.britezo.moviemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.net.model.MyCommentList;

public class MyCommentAdapter extends BaseRecyclerAdapter {

    /**
     * Null until setOnItemLongClickListener is called; while null, long presses report nothing.
     */
    private MyCommentAdapter.OnItemLongClickListener listener;

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    static class MyCommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public MyCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyCommentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Sets the long-click listener. Passing null stops position reports.
     */
    public void setOnItemLongClickListener(MyCommentAdapter.OnItemLongClickListener listener) {
        this.listener = listener;
    }

    public MyCommentHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_comment, parent, false);

        return new MyCommentHolder(itemview);
    }

    /**
     * The handler is replaced on every bind, so a recycled holder never keeps a handler from its
     * previous row.
     */
    public void bindItem(final MyCommentHolder holder, final int position) {
        super.onBindViewHolder(holder, position);


        // The cast assumes every data item is a MyCommentList.
        MyCommentList item = (MyCommentList) getItem(position);

        // An empty field clears the view's text.
        if (!TextUtils.isEmpty(item.title))
            holder.tvTitle.setText(item.title);
        else
            holder.tvTitle.setText("");
        if (!TextUtils.isEmpty(item.content))
            holder.tvComment.setText(item.content);
        else
            holder.tvComment.setText("");
        if (!TextUtils.isEmpty(item.create_time)) {
            holder.tvTime.setText(item.create_time);
        } else {
            holder.tvTime.setText("");
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // the position is read at press time: rows after a removed one move up
                    // without being bound again.
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning false marks the long press as not consumed.
                return false;
            }
        });
    }
}
