/*
 * Shows one poster image per row. Each data item is a string that bindItem passes to the shared
 * ImageLoader, which shows it cropped in the row's ImageView after the base adapter's own binding.
 * onCreateViewHolder inflates the item_poster layout into a PostersViewHolder.
 */
package com.britezo.moviemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.util.ImageLoader;

public class PostersRecyclerViewAdapter extends BaseRecyclerAdapter {

    static class PostersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;

        public PostersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder was created by this adapter's onCreateViewHolder.
        bindItem((PostersViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PostersViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster, parent, false);

        return new PostersViewHolder(itemview);
    }

    public void bindItem(PostersViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The cast to String means the data list must hold only strings.
        String item = (String) getItem(position);
        ImageLoader.getInstance().displayCroppedImage(holder.imageView, item);
    }
}
