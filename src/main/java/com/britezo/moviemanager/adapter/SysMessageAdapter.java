/*
 * Shows SysMessage entries as rows with a title, creation time and content text.
 * onCreateViewHolder inflates the item_sys_message layout into a SysMessageViewHolder bound by
 * ButterKnife. onBindViewHolder casts the holder and passes it to bindItem, which runs the base
 * adapter's binding before filling the text views.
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
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.net.model.SysMessage;

public class SysMessageAdapter extends BaseRecyclerAdapter {

    static class SysMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.imgArrow)
        ImageView imgArrow;

        public SysMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder was created by this adapter's onCreateViewHolder.
        bindItem((SysMessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SysMessageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys_message, parent, false);
        return new SysMessageViewHolder(view);
    }

    public void bindItem(SysMessageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast assumes every data item is a SysMessage.
        SysMessage item = (SysMessage) getItem(position);
        // Title and text both come from send_data.info, so send_data and info must be non-null for
        // every message.
        holder.tvTitle.setText(item.send_data.info.title);
        holder.tvTime.setText(item.create_time);
        holder.tvContent.setText(item.send_data.info.text);
    }

}
