/*
 * Asks the server whether a newer build exists and, if one does, hands the download to
 * AppUpdateIntentService. checkUpdate sends channel, version_name and version_code to
 * MovieApi.checkUpdate and keeps the returned call in the inherited call field. The answer is
 * recorded as the boolean isUpdate in the share_data preferences, so later code can read it
 * without asking again. autoInstall flows through to the service, decides whether the user sees a
 * toast when the check starts, and later decides whether the installer opens after the download.
 */
package com.britezo.moviemanager.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.britezo.moviemanager.base.ApiCallHolder;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.MovieApi;
import com.britezo.moviemanager.net.model.AppUpdate;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.util.PreferenceUtil;

import java.util.HashMap;

public class AppUpdateChecker extends ApiCallHolder {
    private static final String TAG = AppUpdateChecker.class.getSimpleName();

    public void checkUpdate(final Context context, final boolean autoInstall) {
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel comes from the Walle channel reader; an empty or null result falls back to
        // "officialweb" below, so the server always receives a channel value.
        String channel = WalleChannelReader.getChannel(context);
        String version_name = AppUtils.getAppVersionName(context);
        int version_code = AppUtils.getAppVersionCode(context);
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        } else {
            params.put("channel", "officialweb");
        }
        params.put("version_name", version_name);
        params.put("version_code", String.valueOf(version_code));

        // The callback runs onStart, then either onSuccess or onError.
        call = MovieApi.getInstance().checkUpdate(context, params, new DefaultCallback<BaseModel<AppUpdate>>() {
            @Override
            public void onStart() {
                super.onStart();
                // The toast appears only for checks that will auto-install.
                if (autoInstall)
                    ToastUtils.showShortToast(context, "正在检查是否有新版本");
            }

            @Override
            public void onSuccess(BaseModel<AppUpdate> model) {
                // A non-null data object means an update is available; null means this build is
                // current, and the stored flag is reset to false.
                if (model.data != null) {
                    PreferenceUtil.putValue(context, "share_data", "isUpdate", true);
                    Intent intent = new Intent(context, AppUpdateIntentService.class);
                    intent.putExtra("autoInstall", autoInstall);
                    // Passed as a Parcelable extra; the service reads it back with
                    // getParcelableExtra under the same "data" key.
                    intent.putExtra("data", model.data);
                    context.startService(intent);
                } else {
                    PreferenceUtil.putValue(context, "share_data", "isUpdate", false);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Calls the base handling first, then logs the message; the stored update flag is
                // left unchanged on failure.
                super.onError(code, msg);
                Logger.d(msg);
            }
        });
    }
}
