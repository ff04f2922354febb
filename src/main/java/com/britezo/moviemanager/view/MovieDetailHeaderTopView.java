/*
 * Fills the top block of the movie detail header: poster, blurred backdrop, title, genres, country
 * and runtime, first release date, score, and the want-to-watch and rated buttons.
 * createViewInGroup inflates the layout and binds the annotated fields during the BaseView
 * constructor, so bind can be called at any time after construction. bind takes one MovieDetail
 * and a single click listener. It attaches that listener to the poster and, depending on state, to
 * the want and mark areas, so the listener has to tell them apart by the clicked view.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.britezo.moviemanager.R;
import com.britezo.moviemanager.net.model.MovieDetail;
import com.britezo.moviemanager.util.ImageLoader;

import java.util.Iterator;

public class MovieDetailHeaderTopView extends BaseView {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.tvMarks)
    TextView tvMarks;
    @BindView(R.id.layoutContainer)
    LinearLayout layoutContainer;
    @BindView(R.id.btnWant)
    TextView btnWant;
    @BindView(R.id.btnMark)
    TextView btnMark;
    @BindView(R.id.layoutWant)
    FrameLayout layoutWant;
    @BindView(R.id.layoutMark)
    FrameLayout layoutMark;
    @BindView(R.id.tvShow)
    TextView tvShow;

    public MovieDetailHeaderTopView(Context context, ViewGroup parentViewGroup) {
        super(context, parentViewGroup);
    }


    @Override
    protected View createViewInGroup(LayoutInflater inflater, ViewGroup parentViewGroup) {
        View view = inflater.inflate(R.layout.view_movie_detail_header_top, parentViewGroup, false);
        // Binding here, before the base constructor returns, is what makes the annotated fields
        // non-null. They have no initializers, so they keep these values.
        ButterKnife.bind(this, view);
        return view;
    }

    public void bind(MovieDetail detail, View.OnClickListener listener) {
        ImageLoader.getInstance().displayCroppedImage(imageView, detail.image_large);
        imageView.setOnClickListener(listener);
        ImageLoader.getInstance().displayBlurredImage(imgBackground, detail.image_large);
        tvTitle.setText(detail.title);
        tvType.setText(detail.genres);
        // For example, countries "USA" and runtime 120 give "USA|120分钟".
        tvTime.setText(detail.countries + "|" + detail.runtime + "分钟");
        StringBuilder builder = new StringBuilder();
        // Only the first release date is shown
        Iterator<MovieDetail.PubdatesBean> iterator = detail.pubdates.iterator();
        // An empty pubdates list leaves the text empty. A single shown entry keeps its trailing
        // newline.
        if (iterator.hasNext()) {
            MovieDetail.PubdatesBean bean = iterator.next();
            builder.append(bean.time + " " + bean.area + "\n");
        }
        tvShow.setText(builder.toString());

        // Only the exact text "0.0" counts as no score and shows the no_star string. Any other
        // text, such as "0" or "0.00", goes through the styled branch.
        if (detail.star.equals("0.0")) {
            tvMarks.setText(context.getString(R.string.no_star));
        } else {
            String star = detail.star;
            SpannableStringBuilder styledText = new SpannableStringBuilder();
            styledText.append(star);
            // Shrinks everything from the decimal point to the end, so "7.5" shows ".5" at the
            // smaller size. A score without a ".", such as "8", shows whole at the normal size.
            if (star.contains(".")) {
                // The size is 12 dp converted to px, for example 24 px at density 2.0.
                // SPAN_EXCLUSIVE_INCLUSIVE also gives text appended later at the end the smaller
                // size.
                styledText.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(context, 12.0F)), star.indexOf("."), star.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvMarks.setText(styledText);

        }
        Drawable wantDrawable;
        Drawable markDrawable;
        // Any nonzero is_subscribe shows the wanted label and icon. The same holds for is_star
        // below.
        if (detail.is_subscribe == 0) {
            btnWant.setText(R.string.want_to_watch);
            // view is the root set by the BaseView constructor, so its resources can be reached
            // here.
            wantDrawable = view.getResources().getDrawable(R.drawable.ic_love_nor);
        } else {
            btnWant.setText(R.string.is_wanted);
            wantDrawable = view.getResources().getDrawable(R.drawable.ic_love_pre);
        }
        btnWant.setCompoundDrawablesWithIntrinsicBounds(wantDrawable, null, null, null);

        if (detail.is_star == 0) {
            btnMark.setText(R.string.star);
            markDrawable = view.getResources().getDrawable(R.drawable.ic_mark_nor);
        } else {
            btnMark.setText(R.string.stared);
            markDrawable = view.getResources().getDrawable(R.drawable.ic_mark_pre);
        }
        btnMark.setCompoundDrawablesWithIntrinsicBounds(markDrawable, null, null, null);


        // The listeners check for exactly 1, while the labels check for 0. So a flag of 2 shows
        // the done label, yet the area still takes clicks.
        if (detail.is_star != 1) {

            layoutMark.setOnClickListener(listener);
        } else {
            layoutMark.setOnClickListener(null);
        }
        if (detail.is_subscribe != 1) {
            layoutWant.setOnClickListener(listener);
        } else {
            layoutWant.setOnClickListener(null);
        }

    }


}
