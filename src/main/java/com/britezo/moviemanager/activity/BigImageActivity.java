/*
 * Pages through a list of image addresses, one zoomable PhotoView per page. The caller passes the
 * list under IMG_LIST_KEY and the starting index under POSITION_KEY. The adapter builds each page
 * when the ViewPager asks for it and removes it when the page leaves the pager's range. Double
 * taps are routed through PhotoViewGestureListener, which is given the page's own attacher.
 */
package com.britezo.moviemanager.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.util.AppConstants;
import com.britezo.moviemanager.util.ImageLoader;
import com.britezo.moviemanager.util.PhotoViewGestureListener;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览："img_list" 中的图片逐页显示，从 "position" 开始，可缩放，双击切换缩放
 */
public class BigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final List<String> images = getIntent().getStringArrayListExtra(AppConstants.IMG_LIST_KEY);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter captures the list from the intent, so the page count is fixed for the life
        // of the screen.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so a plain identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView imageView = new PhotoView(container.getContext());
                // The listener is built from this view's own attacher, so each page zooms on its
                // own.
                imageView.setOnDoubleTapListener(new PhotoViewGestureListener(
                        (PhotoViewAttacher) imageView.getIPhotoViewImplementation()));
                // The view is added before the image is requested, so the loader targets a view
                // that is already on screen.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.getInstance().displayImage(imageView, images.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // PhotoView cleans its attacher up once it leaves the window
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter, so the index refers to real pages; when no position is given
        // the pager starts at page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(AppConstants.POSITION_KEY, 0));
    }
}
