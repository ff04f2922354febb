/*
 * A list row for a wished-for movie, showing poster, title, release dates, genres and actors. init
 * inflates view_wish into this layout and binds the six fields. setData fills them from one
 * WishList.ListBean and makes a tap on the row open the movie detail screen with the item's id.
 * setOnClickSawListener lets the caller handle the separate saw button.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.MovieDetailActivity;
import com.britezo.moviemanager.net.model.WishList;
import com.britezo.moviemanager.util.ImageLoader;

public class WishItemView extends LinearLayout {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvSaw)
    TextView tvSaw;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvActors)
    TextView tvActors;

    public WishItemView(Context context) {
        super(context);
        init();
    }


    public WishItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_wish, this, true);

        // inflate with attach returns the root it attached to, so view here is this row itself.
        ButterKnife.bind(this, view);

    }

    public void setData(final WishList.ListBean item) {
        ImageLoader.getInstance().displayCroppedImage(imageView, item.image_large);

        tvTitle.setText(item.title);
        // Joins every release date, one per line, with no newline after the last. For example, two
        // entries give "time area\ntime area", and an empty list leaves the text empty.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < item.pubdates.size(); i++) {
            WishList.ListBean.PubdatesBean bean = item.pubdates.get(i);
            if (i == item.pubdates.size() - 1) {
                builder.append(bean.time + " " + bean.area);

            } else {
                builder.append(bean.time + " " + bean.area + "\n");
            }
        }
        tvTime.setText(builder.toString());
        tvType.setText(item.genres);
        tvActors.setText(item.artist_names);
        // Replaced on each setData call, so a reused row opens the item it was most recently
        // given.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, MovieDetailActivity.class);
                intent.putExtra("id", item.id);
                context.startActivity(intent);
            }
        });
    }

    public void setOnClickSawListener(OnClickListener listener) {
        // Only tvSaw gets this listener. Taps elsewhere on the row still open the detail screen.
        tvSaw.setOnClickListener(listener);
    }
}
