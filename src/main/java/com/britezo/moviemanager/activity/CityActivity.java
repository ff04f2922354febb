/*
 * Lists the cities from the cities array and saves the one the user taps under a preference key,
 * then closes. getCity is the read side of the same key and is usable from anywhere with a
 * Context, falling back to the array's first entry before anything has been chosen.
 */
package com.britezo.moviemanager.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.util.PreferenceUtil;

/**
 * 选择城市，选中的城市保存在偏好设置里
 */
public class CityActivity extends BaseActivity {

    private static final String CITY_KEY = "city";

    /**
     * 所选城市；未选择时为城市列表的第一个
     */
    public static String getCity(Context context) {
        // The order of the cities array decides the default: whichever entry comes first is
        // returned until the user picks one.
        String defaultCity = context.getResources().getStringArray(R.array.cities)[0];
        return (String) PreferenceUtil.getValue(context, PreferenceUtil.SHARE_DATA_NAME, CITY_KEY, defaultCity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.city_title);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final String[] cities = getResources().getStringArray(R.array.cities);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city text itself is stored, not its index, so reordering the array later
                // leaves existing choices intact.
                PreferenceUtil.putValue(CityActivity.this, PreferenceUtil.SHARE_DATA_NAME, CITY_KEY, cities[position]);
                finish();
            }
        });
    }
}
