/*
 * Fills comment rows for a movie detail list from MovieDetail.CommentsBean entries.
 * createItemViewHolder inflates item_movie_detail. bindItemViewHolder shows the commenter's round
 * avatar, name, like count, text and time, and colours the like counter by whether the comment is
 * liked. It also wires two taps: the avatar opens BigImageActivity with that one image URL, and
 * the like counter reports the position and comment id to the OnLikeClickListener if one is set.
 */
package com.britezo.moviemanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.britezo.moviemanager.activity.BigImageActivity;
import com.britezo.moviemanager.adapter.holder.CardItemHolder;
import com.britezo.moviemanager.net.model.MovieDetail;
import com.britezo.moviemanager.util.ImageLoader;

import java.util.ArrayList;

public class MovieDetailRecyclerAdapter extends BaseHeaderFooterAdapter<MovieDetail.CommentsBean> {

    /**
     * Optional; like taps are ignored while it is null.
     */
    private OnLikeClickListener listener;

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_detail, parent, false);
        return new MovieDetailViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(final Context context, RecyclerView.ViewHolder viewHolder, final int position) {
        final MovieDetail.CommentsBean comment = getItem(position);
        MovieDetailViewHolder holder = (MovieDetailViewHolder) viewHolder;
        ImageLoader.getInstance().displayCircleImage(holder.imageView, comment.user_img_url);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar URL is passed as a one-element list under the "img_list" extra.
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(comment.user_img_url);
                Intent intent = new Intent(view.getContext(), BigImageActivity.class);
                intent.putStringArrayListExtra("img_list", imageUrls);
                view.getContext().startActivity(intent);
            }
        });
        // Each text field is set to its value when non-empty and cleared otherwise.
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(comment.username)) {
            holder.tvName.setText(comment.username);
        } else {
            holder.tvName.setText("");
        }
        if (!TextUtils.isEmpty(comment.like_num)) {
            holder.tvLike.setText(comment.like_num);
        } else {
            holder.tvLike.setText("");
        }
        if (!TextUtils.isEmpty(comment.content)) {
            holder.tvComment.setText(comment.content);
        } else {
            holder.tvComment.setText("");
        }
        if (!TextUtils.isEmpty(comment.create_time)) {
            holder.tvTime.setText(comment.create_time);
        } else {
            holder.tvTime.setText("");
        }

        // is_ike equal to 1 gives colorPrimary text with ic_good_pre. Any other value gives grey
        // #999999 with ic_good_nor. Both branches set colour and icon, so a recycled row never
        // keeps the other state.
        if (comment.is_ike == 1) {
            holder.tvLike.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_good_pre), null, null, null);
        } else {
            holder.tvLike.setTextColor(Color.parseColor("#999999"));
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_good_nor), null, null, null);
        }

        // A fresh listener on every bind captures this row's position and commenet_id.
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLikeClick(view, position, comment.commenet_id);
                }
            }
        });
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on a comment's like counter: the tapped view, the position given to
     * bindItemViewHolder, and the comment id.
     */
    public interface OnLikeClickListener {
        void onLikeClick(View v, int position, String commentId);
    }

    /**
     * ButterKnife.bind fills the annotated fields from the inflated item_movie_detail view.
     */
    static class MovieDetailViewHolder extends CardItemHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvLike)
        TextView tvLike;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public MovieDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
