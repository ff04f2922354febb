/*
 * Builds two tag clouds, one of movie types and one of areas, from string arrays. A tapped tag is
 * wrapped with its text and array index and passed to MovieTypeSearchActivity under a key that
 * says which group it came from. The receiving screen can therefore tell a type search from an
 * area search by which extra is present.
 */
package com.britezo.moviemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.TagTextAdapter;
import com.britezo.moviemanager.adapter.holder.CustomType;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.util.AppConstants;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 分类找片：类型和地区标签，点选后进入 MovieTypeSearchActivity
 */
public class MovieTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_type);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.search_type_title));
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Each group uses its own extra key, so only one of the two keys is set on any one launch.
        setupTags(R.id.tagType, R.array.search_type, AppConstants.TYPE_CATEGORY_KEY);
        setupTags(R.id.tagArea, R.array.search_area, AppConstants.TYPE_AREA_KEY);
    }

    /**
     * 标签点击后以 CustomType（文字和在数组中的位置）放在 key 下打开分类搜索
     */
    private void setupTags(int layoutId, int arrayId, final String key) {
        final String[] texts = getResources().getStringArray(arrayId);
        TagFlowLayout tagLayout = findViewById(layoutId);
        tagLayout.setAdapter(new TagTextAdapter(texts));
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CustomType type = new CustomType();
                type.text = texts[position];
                // The index is the tag's position in its own array, so it stays meaningful only
                // while that array keeps its order.
                type.index = position;
                Intent intent = new Intent(MovieTypeActivity.this, MovieTypeSearchActivity.class);
                // putExtra accepts an object only if it is Serializable or Parcelable, so
                // CustomType has to stay one of them.
                intent.putExtra(key, type);
                startActivity(intent);
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }
}
