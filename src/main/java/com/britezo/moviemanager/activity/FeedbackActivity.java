/*
 * Sends the text of one input field to the server through UserApi, along with the device model,
 * Android release, app version name and a connection label. An empty field only marks the field
 * with an error. On success the server's message is shown and the screen closes. On error the
 * screen stays open with the text kept, so the user can send again.
 */
package com.britezo.moviemanager.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.britezo.moviemanager.R;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;

/**
 * 意见反馈：内容连同机型、系统版本、应用版本和网络类型一起提交
 */
public class FeedbackActivity extends BaseActivity {

    private EditText etContent;
    private UserApi userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.feedback_title);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        userApi = new UserApi();
        // The api is registered with the base activity before any request is made through it.
        registerApi(userApi);
        etContent = findViewById(R.id.etContent);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        String content = etContent.getText().toString();
        // 内容为空时只提示，不发送
        if (TextUtils.isEmpty(content)) {
            etContent.setError(getString(R.string.feedback_error_content));
            return;
        }
        // Only Wi-Fi is told apart: any other state, including no connection at all, is reported
        // as "mobile".
        String network = NetworkUtils.isWifiConnected(this) ? "wifi" : "mobile";
        userApi.sendFeedback(this, Build.MODEL, Build.VERSION.RELEASE, AppUtils.getAppVersionName(this), network, content,
                new DefaultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        showToast(FeedbackActivity.this, model.msg);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The default handling runs first, then the server's message is shown. The
                        // screen is not finished here, so the typed text survives.
                        super.onError(code, msg);
                        showToast(FeedbackActivity.this, msg);
                    }
                });
    }
}
