/*
 * Shows the app version and a link to the user agreement under a toolbar with a back arrow. The
 * version name is read at runtime and formatted into the about_version string. Tapping the
 * agreement opens WebActivity with the agreement address passed under the URL key.
 */
package com.britezo.moviemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.AppUtils;
import com.britezo.moviemanager.R;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.util.AppConstants;

/**
 * 关于：应用版本和用户协议
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.about_title);
        // The toolbar has to become the support action bar first, or the getSupportActionBar calls
        // below would return null.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.about_version, AppUtils.getAppVersionName(this)));
        findViewById(R.id.tvProtocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                // WebActivity loads whatever it finds under URL_KEY, so this key has to match the
                // one it reads.
                intent.putExtra(AppConstants.URL_KEY, AppConstants.USER_PROTOCOL_URL);
                startActivity(intent);
            }
        });
    }
}
