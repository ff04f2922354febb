/*
 * Downloads a new APK when Wi-Fi is available and optionally opens the system installer for it.
 * AppUpdateChecker starts it with an autoInstall flag and an AppUpdate extra. onHandleIntent
 * passes the file path and version name to MovieApi.downloadApk and logs progress from the
 * observer. When the download completes and autoInstall is set, installApk builds the expected
 * file path from the update directory, the app_name_en string and the version name, then launches
 * an ACTION_VIEW intent for it.
 */
package com.britezo.moviemanager.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.utils.NetworkUtils;
import com.orhanobut.logger.Logger;
import com.britezo.moviemanager.R;
import com.britezo.moviemanager.net.MovieApi;
import com.britezo.moviemanager.net.model.AppUpdate;
import com.britezo.moviemanager.util.StorageUtil;

import rx.Observer;

import java.io.File;

import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * An IntentService is started when it receives an Intent, it starts, performs a worker operation,
 * and then stops itself. This "work queue processor" pattern is commonly used to offload tasks
 * from an app's main thread.
 * The IntentService class provides this structure and handles most of the work for you.
 */

public class AppUpdateIntentService extends IntentService {
    private static final String TAG = AppUpdateIntentService.class.getSimpleName();
    private AppUpdateChecker updateChecker;

    /**
     * Public no-arg constructor lets the system create the service from its manifest entry; TAG
     * becomes the worker thread name.
     */
    public AppUpdateIntentService() {
        super(TAG);
        Logger.d(TAG);
    }

    public AppUpdateIntentService(String name) {
        super(name);
        Logger.d(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("onCreate");
        updateChecker = new AppUpdateChecker();
    }

    //onHandleIntent is called on a worker thread and stops the service automatically after it returns
    @Override
    protected void onHandleIntent(Intent intent) {
        // Missing extra defaults to false, which means download only, without opening the
        // installer.
        final boolean autoInstall = intent.getBooleanExtra("autoInstall", false);
        final AppUpdate appUpdate = intent.getParcelableExtra("data");
        // Without Wi-Fi the intent is dropped, with no retry, and the service stops as usual.
        if (!NetworkUtils.isWifiConnected(this))
            return;
        MovieApi.getInstance().downloadApk(this, appUpdate.file_path, appUpdate.version_name, new Observer() {
            @Override
            public void onCompleted() {
                Logger.d("downLoadFile onCompleted");
                // The installer opens only when the caller asked for auto-install; otherwise the
                // APK is just left on disk.
                if (autoInstall)
                    installApk(AppUpdateIntentService.this, appUpdate.version_name);
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("downLoadFile onError: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to DownloadStatus, so the download stream must emit
                // only that type.
                onStatus((DownloadStatus) o);
            }

            public void onStatus(DownloadStatus status) {
                Logger.d("downLoadFile onNext: " + status.getPercent());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
    }

    /**
     * Example: versionName "2.1" gives the update directory followed by app_name_en + "_2.1.apk";
     * the path is built by plain concatenation, so the directory string has to carry its own
     * trailing separator.
     */
    public void installApk(Context context, String versionName) {
        File apkFile = new File(StorageUtil.getUpdateDir() + context.getString(R.string.app_name_en) + "_" + versionName + ".apk");
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Required when starting an activity from a non-Activity context such as this service.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            //参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件,即apk文件
            Uri apkUri = FileProvider.getUriForFile(context, "com.britezo.moviemanager.fileprovider", apkFile);
            // Lets the installer read the content URI without holding storage permission itself.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //文件的类型和开启的方式
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            //由文件得到uri
            Uri apkUri = Uri.fromFile(apkFile);
            // Before API 24 a plain file URI is accepted, and no permission grant is needed.
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }
}
