/*
 * A home screen toolbar that inflates its own layout into itself and binds its children. Clicks on
 * the title, search and category views start the matching activities, while the two tab labels
 * switch the highlighted tab. After any of these clicks, the listener given to setOnClickListener
 * is called with the clicked child. setSelectTab swaps background shapes and text colors so that
 * one of the two tabs looks selected.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.CityActivity;
import com.britezo.moviemanager.activity.MovieTypeActivity;
import com.britezo.moviemanager.activity.SearchActivity;

public class MainToolbar extends FrameLayout {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @BindView(R.id.imgCategory)
    ImageView imgCategory;

    @BindView(R.id.tvTab1)
    TextView tvTab1;

    @BindView(R.id.tvTab2)
    TextView tvTab2;


    private OnClickListener clickListener;

    public MainToolbar(Context context) {
        super(context);
        initViews();
    }

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MainToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing attachToRoot true adds the inflated children directly under this FrameLayout,
        // which is why ButterKnife.bind(this) can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.toorbar_main,this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when the toolbar is inflated from XML, so a toolbar built in
        // code keeps whatever tab text its layout gives.
        tvTab1.setText("近期热映");
        tvTab2.setText("即将上映");
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    @OnClick({R.id.tvTitle, R.id.tvSearch, R.id.tvTab1, R.id.tvTab2, R.id.imgCategory})
    public void onClick(View v) {
        Context context = v.getContext();
        switch (v.getId()) {
            case R.id.imgCategory:
                context.startActivity(new Intent(context, MovieTypeActivity.class));
                break;
            case R.id.tvSearch:
                context.startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.tvTitle:
                context.startActivity(new Intent(context, CityActivity.class));
                break;
            case R.id.tvTab1:
                setSelectTab(0);
                break;
            case R.id.tvTab2:
                setSelectTab(1);
                break;
        }
        // The outer listener fires after the built-in handling, including for the views that start
        // activities.
        if (clickListener != null) clickListener.onClick(v);
    }

    public void setSelectTab(int position) {
        // Positions other than 0 and 1 leave both tabs unchanged. Example: 1 gives tab 1 the left
        // normal shape with textColor, and gives tab 2 the right pressed shape with white text.
        switch (position) {
            case 0:
                tvTab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_home_child_tab_left_pre));
                tvTab1.setTextColor(getResources().getColor(android.R.color.white));
                tvTab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_home_child_tab_right_nor));
                tvTab2.setTextColor(getResources().getColor(R.color.textColor));
                break;
            case 1:
                tvTab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_home_child_tab_left_nor));
                tvTab1.setTextColor(getResources().getColor(R.color.textColor));
                tvTab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_home_child_tab_right_pre));
                tvTab2.setTextColor(getResources().getColor(android.R.color.white));
                break;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }
}
