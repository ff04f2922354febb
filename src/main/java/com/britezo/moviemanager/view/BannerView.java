/*
 * Shows a list of ads as an auto-scrolling image carousel in a ConvenientBanner, and tapping a
 * page opens either a web page or a movie detail screen. The BaseView constructor inflates
 * view_banner and passes the root to onViewCreated, which keeps it as the banner. setItems then
 * gives the list to the banner along with a holder factory. The banner uses
 * BannerImageHolder.createView to make each page and UpdateUI to fill it. setItems works only
 * after construction, because it uses the banner set during it.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.MovieDetailActivity;
import com.britezo.moviemanager.activity.WebActivity;
import com.britezo.moviemanager.net.model.AdBean;
import com.britezo.moviemanager.util.ImageLoader;

import java.util.List;

public class BannerView extends BaseView<AdBean> {


    /**
     * Set in onViewCreated while the BaseView constructor runs. It has no initializer, so this
     * class's own field initialization, which runs afterward, does not overwrite that value.
     */
    private ConvenientBanner banner;

    public BannerView(Context context, ViewGroup parentViewGroup) {
        super(context, parentViewGroup);

    }

    @Override
    protected View createViewInGroup(LayoutInflater inflater, ViewGroup parentViewGroup) {
        return inflater.inflate(R.layout.view_banner, parentViewGroup, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // The cast holds only while the root element of view_banner is a ConvenientBanner.
        banner = (ConvenientBanner) view;
    }

    @Override
    public void setItems(final List<AdBean> items) {
        super.setItems(items);
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, items)
                .setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // With two or more ads, the banner loops and turns every 3000 ms. With one ad or an empty
        // list, swiping is switched off and turning stops.
        if (items.size() > 1) {
            banner.setManualPageable(true);
            banner.setCanLoop(true);
            banner.startTurning(3000L);
        } else {
            banner.setManualPageable(false);
            banner.stopTurning();
        }
    }


    static class BannerImageHolder implements Holder<AdBean> {

        /**
         * Made in createView and filled in UpdateUI. Each holder keeps the ImageView of its own
         * page.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final AdBean item) {
            // Sizes the image to the full screen width and 150 dp high. For example, 150 dp at a
            // density of 2.0 is 300 px.
            ImageLoader.getInstance().displaySizedImage(imageView, item.url, ScreenUtils.getScreenWidth(imageView.getContext()), ConvertUtils.dp2px(imageView.getContext(), 150.0F));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // A non-empty link_url takes priority and is passed under "url" to the web
                    // screen. Otherwise movie_detail_id goes under "id" to the movie detail
                    // screen.
                    if (!TextUtils.isEmpty(item.link_url)) {
                        intent.putExtra("url", item.link_url);
                        intent.setClass(context, WebActivity.class);
                    } else {
                        intent.putExtra("id", item.movie_detail_id);
                        intent.setClass(context, MovieDetailActivity.class);
                    }
                    context.startActivity(intent);
                }
            });
        }
    }
}
