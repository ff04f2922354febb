/*
 * Shows CollectList entries as cards with title, score, genres, release dates by area, actor names
 * and a cropped poster image. The fractional part of the score is drawn in a smaller size.
 * onCreateViewHolder inflates the item layout into a ViewHolder whose fields ButterKnife fills.
 * onBindViewHolder casts the holder and passes it to bindItem, which runs the base adapter's
 * binding first and then fills each view from getItem(position).
 */
package com.britezo.moviemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.holder.CardItemHolder;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.net.model.CollectList;
import com.britezo.moviemanager.util.ImageLoader;

public class MovieListSawAdapter extends BaseRecyclerAdapter {

    /**
     * Extends CardItemHolder rather than a plain holder; its view fields are assigned by
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends CardItemHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder was created by this adapter's onCreateViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saw, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Context context = holder.itemView.getContext();
        CollectList item = (CollectList) getItem(position);

        holder.tvTitle.setText(item.title);
        // Only the exact string "0.0" counts as no score and shows the no_star text; item.star
        // must be non-null here.
        if (item.star.equals("0.0")) {
            holder.tvMarks.setText(context.getString(R.string.no_star));
        } else {
            String content = item.star;
            // 12dp converted to pixels for the screen density; at a density factor of 2 that is 24
            // px.
            int size = com.blankj.utilcode.utils.ConvertUtils.dp2px(context, 12f);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(content);
            // The span runs from the dot to the end of the string. For "7.5" it covers ".5"
            // (indices 1 to 3), which is drawn at the size set above. A whole score such as "8"
            // has no dot and is shown as it is.
            if (content.contains(".")) {
                ssb.setSpan(new AbsoluteSizeSpan(size), content.indexOf("."), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.tvMarks.setText(ssb);
        }
        holder.tvType.setText(item.genres);

        StringBuilder sb = new StringBuilder();
        // Puts one release entry per line, adding a newline after every entry but the last: two
        // entries give "time area", a newline, then "time area". An empty list leaves the text
        // empty.
        for (int i = 0; i < item.pubdates.size(); i++) {
            CollectList.PubdatesBean pb = item.pubdates.get(i);
            if (i == item.pubdates.size() - 1) {
                sb.append(pb.time + " " + pb.area);
            } else {
                sb.append(pb.time + " " + pb.area + "\n");
            }
        }
        holder.tvTime.setText(sb.toString());
        holder.tvActors.setText(item.artist_names);

        // The poster is loaded from item.image_large through the shared ImageLoader instance.
        ImageLoader.getInstance().displayCroppedImage(holder.imageView, item.image_large);
    }
}
