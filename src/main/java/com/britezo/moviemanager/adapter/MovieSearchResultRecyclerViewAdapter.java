/*
 * Shows Search results as cards with title, score, genres, actor names and a cropped poster; the
 * watch label stays hidden. onCreateViewHolder inflates the item_main_movie layout into a
 * MovieSearchResultViewHolder whose fields ButterKnife fills. onBindViewHolder casts the holder
 * and passes it to bindItem, which runs the base adapter's binding before filling the views from
 * getItem(position).
 */
package com.britezo.moviemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.net.model.Search;
import com.britezo.moviemanager.util.ImageLoader;

public class MovieSearchResultRecyclerViewAdapter extends BaseRecyclerAdapter {

    static class MovieSearchResultViewHolder extends RecyclerView.ViewHolder {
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

        public MovieSearchResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MovieSearchResultViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MovieSearchResultViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_movie, parent, false);

        return new MovieSearchResultViewHolder(itemview);
    }

    public void bindItem(MovieSearchResultViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast assumes every data item is a Search.
        Search item = (Search) getItem(position);
        Context context = holder.itemView.getContext();
        holder.tvTitle.setText(item.title);
        holder.tvMarks.setText(item.star);
        // The raw score set just above is always replaced below. Empty text, "0" and "0.0" all
        // show no_star. equals runs before the isEmpty check, so star must be non-null.
        if (item.star.equals("0") || item.star.equals("0.0") || TextUtils.isEmpty(item.star)) {
            holder.tvMarks.setText(context.getString(R.string.no_star));
        } else {
            String content = item.star;
            // For "8.3" the span covers ".3", from index 1 to 3, drawn at 12dp. A score with no
            // dot, such as "8", is set as plain text.
            if (content.contains(".")) {
                int size = com.blankj.utilcode.utils.ConvertUtils.dp2px(context, 12f);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(content);
                ssb.setSpan(new AbsoluteSizeSpan(size), content.indexOf("."), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tvMarks.setText(ssb);
            } else {
                holder.tvMarks.setText(content);
            }
        }
        holder.tvType.setText(item.genres);
        holder.tvActors.setText(item.artist_names);
        ImageLoader.getInstance().displayCroppedImage(holder.imageView, item.image_large);

        // Every search result row hides the watch label.
        holder.tvWatch.setVisibility(View.GONE);
    }
}
