/*
 * Shows whether a newer version is known, offers a manual update check, and offers logout to a
 * logged-in user. The update state is read from a boolean preference each time the screen resumes,
 * so it reflects any check made elsewhere. Logout clears the session through UserSession and
 * closes the screen.
 */
package com.britezo.moviemanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.service.AppUpdateChecker;
import com.britezo.moviemanager.util.AppConstants;
import com.britezo.moviemanager.util.PreferenceUtil;
import com.britezo.moviemanager.util.UserSession;

/**
 * 设置：检查更新（显示是否已知有新版本），已登录时可退出登录
 */
public class SettingActivity extends BaseActivity {

    private TextView tvUpdateState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.setting_title);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tvUpdateState = findViewById(R.id.tvUpdateState);
        findViewById(R.id.layoutUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new checker is made and registered on every tap, and true is passed for this
                // manual check where MainActivity passes false.
                AppUpdateChecker checker = new AppUpdateChecker();
                registerApi(checker);
                checker.checkUpdate(SettingActivity.this, true);
            }
        });
        View btnLogout = findViewById(R.id.btnLogout);
        // Visibility is decided once, when the screen is created, from the login state at that
        // moment.
        btnLogout.setVisibility(UserSession.INSTANCE.isLoggedIn(this) ? View.VISIBLE : View.GONE);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.INSTANCE.logout(SettingActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so the label is refreshed after an update check
        // or a return from another screen. When the key is unset it defaults to false, which shows
        // the "none" text.
        boolean isUpdate = (Boolean) PreferenceUtil.getValue(this, PreferenceUtil.SHARE_DATA_NAME, AppConstants.IS_UPDATE_KEY, false);
        tvUpdateState.setText(isUpdate ? R.string.setting_update_new : R.string.setting_update_none);
    }
}
