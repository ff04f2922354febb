/*
 * Fills coming-soon movie cards from ComingSoon.ComingSoonBean entries in a list built on
 * BaseHeaderFooterAdapter. createItemViewHolder inflates the card layout. bindItemViewHolder
 * copies title, wish count, genres, brief, release dates, actor names and poster into the holder,
 * and labels the watch button from is_subscribe. A tap on that button goes to the listener set
 * through setOnItemClickListener, with the row position and movie id.
 */
package com.britezo.moviemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.holder.CardItemHolder;
import com.britezo.moviemanager.net.model.ComingSoon;
import com.britezo.moviemanager.util.ImageLoader;

public class ComingSoonRecyclerViewAdapter extends BaseHeaderFooterAdapter<ComingSoon.ComingSoonBean> {

    /**
     * Optional; watch-button taps are dropped while it is null.
     */
    private com.britezo.moviemanager.adapter.OnItemClickListener listener;

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_comingsoon, parent, false);
        return new ComingSoonHolder(view);
    }

    @Override
    protected void bindItemViewHolder(Context context, RecyclerView.ViewHolder viewHolder, final int position) {
        ComingSoonHolder holder = (ComingSoonHolder) viewHolder;
        final ComingSoon.ComingSoonBean item = getItem(position);
        holder.tvTitle.setText(item.title);
        holder.tvMarks.setText(item.wish_count);
        holder.tvType.setText(item.genres);
        final String brief = item.brief;
        // TextUtils.isEmpty treats null and "" alike, so both hide the brief.
        if (!TextUtils.isEmpty(brief)) {
            holder.tvBrief.setText(brief);
            holder.tvBrief.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a missing brief takes no space. Setting visibility in
            // both branches resets a recycled row.
            holder.tvBrief.setVisibility(View.GONE);
        }

        // Joins each release entry as "time area", one per line with no trailing newline: two
        // entries give "t1 a1\nt2 a2". A null list clears the field so a recycled row does not
        // keep the previous movie's dates.
        if (item.pubdates != null ) {
            StringBuilder builder = new StringBuilder();
            ComingSoon.ComingSoonBean.PubdatesBean pubdatesBean;
            for (int i = 0; i < item.pubdates.size(); i++) {
                pubdatesBean = item.pubdates.get(i);
                if (i == item.pubdates.size() - 1) {
                    builder.append(pubdatesBean.time + " " + pubdatesBean.area);
                } else {
                    builder.append(pubdatesBean.time + " " + pubdatesBean.area + "\n");
                }
            }
            holder.tvTime.setText(builder.toString());
        } else {
            holder.tvTime.setText("");
        }


        holder.tvActors.setText(item.artist_names);

        // The width and height go through ConvertUtils.dp2px with the context before reaching displaySizedImage.
        ImageLoader.getInstance().displaySizedImage(holder.imageView, item.image_large,
                com.blankj.utilcode.utils.ConvertUtils.dp2px(context, 96.0F), com.blankj.utilcode.utils.ConvertUtils.dp2px(context, 128.0F));

        // 0 shows the want_to_watch label; any other value shows is_wanted.
        if (item.is_subscribe == 0) {
            holder.tvWatch.setText(context.getString(R.string.want_to_watch));
        } else {
            holder.tvWatch.setText(context.getString(R.string.is_wanted));
        }

        // A fresh listener is set on every bind so it captures this row's position and item,
        // replacing the one from the row's earlier use.
        holder.tvWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position, item.id);
                }
            }
        });
    }

    public void setOnItemClickListener(com.britezo.moviemanager.adapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife.bind fills the annotated fields from the inflated item_main_comingsoon view.
     */
    static class ComingSoonHolder extends CardItemHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tvMarks)
        TextView tvMarks;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvBrief)
        TextView tvBrief;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvActors)
        TextView tvActors;
        @BindView(R.id.tvWatch)
        TextView tvWatch;

        public ComingSoonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
