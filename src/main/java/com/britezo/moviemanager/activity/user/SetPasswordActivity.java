/*
 * Second step of password recovery. The confirm button runs resetPassword, which checks the new
 * password and sends it with the account and code extras through UserApi. On success the user
 * returns to the login screen and this activity closes; on failure the server message is shown.
 * The UserApi is registered with BaseActivity so its request is cancelled when the activity is
 * destroyed.
 */
package com.britezo.moviemanager.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;

/**
 * Password recovery, second step: sets a new password with the "account" and "code" extras from
 * FindPasswordActivity, then returns to the login screen.
 */
public class SetPasswordActivity extends BaseActivity {

  private TextInputEditText tiPwd;
  private TextInputLayout tiLayoutPwd;
  private Activity activity;
  private UserApi userApi;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_password);
    // Kept as a field so the anonymous callbacks below can pass this activity as a Context without
    // writing SetPasswordActivity.this.
    activity = this;
    userApi = new UserApi();
    // Once registered, BaseActivity.onDestroy calls execute on this UserApi, so a reset request
    // still pending when the screen closes is cancelled.
    registerApi(userApi);
    tiPwd = findViewById(R.id.tiPwd);
    tiLayoutPwd = findViewById(R.id.tiLayoutPwd);
    ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.set_pwd_title));
    setSupportActionBar(findViewById(R.id.toolbar));
    // getSupportActionBar is only non-null once setSupportActionBar has run on the line above. The
    // up arrow is handled by BaseActivity.onOptionsItemSelected, which just finishes this screen.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        resetPassword();
      }
    });
  }

  private void resetPassword() {
    String pwd = tiPwd.getText().toString();
    // An empty field shows the error on the TextInputLayout and sends no request; the error stays
    // set until it is cleared elsewhere.
    if (TextUtils.isEmpty(pwd)) {
      tiLayoutPwd.setError(getString(R.string.modify_error_new));
      return;
    }
    // getStringExtra returns null when the extra is absent, so a launch without "account" or
    // "code" passes nulls to resetPasswordByMobile.
    String account = getIntent().getStringExtra("account");
    String code = getIntent().getStringExtra("code");
    userApi.resetPasswordByMobile(activity, pwd, account, code, new DefaultCallback<BaseModel>() {
      @Override public void onSuccess(BaseModel data) {
        showMessage(activity, data.msg);
        Intent intent = new Intent(activity, LoginActivity.class);
        // With CLEAR_TOP, if a LoginActivity is already on the back stack, every activity above it
        // is removed, so the recovery screens are not left behind.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
      }

      @Override public void onError(int errorNo, String errorMsg) {
        // The superclass error handling runs first, then the server's message is shown as a toast.
        super.onError(errorNo, errorMsg);
        showMessage(activity, errorMsg);
      }
    });
  }
}
