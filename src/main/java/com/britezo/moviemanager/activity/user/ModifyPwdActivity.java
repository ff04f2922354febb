/*
 * Lets the user change their password from three text fields that are read when the finish button
 * is tapped. The values are checked locally, and only if they pass are the old and new passwords
 * sent through UserApi. On success the server message is shown, the login screen is started and
 * this screen closes. On failure the error message is shown and the form stays open. The UserApi
 * instance is created and registered with the base activity in onCreate, before any click can use
 * it.
 */
package com.britezo.moviemanager.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;

public class ModifyPwdActivity extends BaseActivity {
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tiOldPwd)
  TextInputEditText tiOldPwd;
  @BindView(R.id.tiPwd)
  TextInputEditText tiPwd;
  @BindView(R.id.tiPwdConfirm)
  TextInputEditText tiPwdConfirm;
  @BindView(R.id.btnFinish)
  TextView btnFinish;
  @BindView(R.id.tiLayoutOldPwd)
  TextInputLayout tiLayoutOldPwd;
  @BindView(R.id.tiLayoutNewPwd)
  TextInputLayout tiLayoutNewPwd;
  @BindView(R.id.tiLayoutConfirmPwd)
  TextInputLayout tiLayoutConfirmPwd;
  @BindView(R.id.activity_modify_pwd)
  LinearLayout activityModifyPwd;
  /**
   * Holds this activity so the anonymous callbacks below can pass it as a Context.
   */
  private Activity activity;
  private UserApi userApi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_pwd);
    activity = this;
    // Binding must follow setContentView because the views are looked up in the inflated layout;
    // the returned unbinder goes into the base class field.
    unbinder = ButterKnife.bind(activity);
    userApi = new UserApi();
    registerApi(userApi);
    initToolbar();
  }

  private void initToolbar() {
    tvTitle.setText(getString(R.string.modify_pwd_title));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  @OnClick(R.id.btnFinish)
  public void onClick() {
    String oldPwd = tiOldPwd.getText().toString();
    String newPwd = tiPwd.getText().toString();

    String newPwdConfirm = tiPwdConfirm.getText().toString();

    // newPwdConfirm is sent as the new password, but validation has already required it to equal
    // newPwd, so either value gives the same request.
    if (validateInput(oldPwd, newPwd, newPwdConfirm)) {
      userApi.changePassword(activity, oldPwd, newPwdConfirm, new DefaultCallback<BaseModel>() {
        @Override
        public void onSuccess(BaseModel result) {
          showMessage(activity, result.msg);
          // 修改成功 跳转到登陆页面重新登录
          startActivity(new Intent(activity, LoginActivity.class));
          finish();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
          super.onError(errorCode, errorMsg);
          showMessage(activity, errorMsg);
        }
      });
    }
  }

  /**
   * Checks run in order and stop at the first failure, so only one problem is reported per tap. An
   * empty old, new or confirm field gets an error on that field. A mismatch, for example new "abc"
   * and confirm "abd", is shown as a message instead. Returns true only when all three fields are
   * non-empty and the two new values are equal.
   */
  private boolean validateInput(String oldPwd, String newPwd, String newPwdConfirm) {
    boolean isValid = false;
    if (TextUtils.isEmpty(oldPwd)) {
      tiOldPwd.setError(getString(R.string.modify_error_old));
    } else if (TextUtils.isEmpty(newPwd)) {
      tiPwd.setError(getString(R.string.modify_error_new));
    } else if (TextUtils.isEmpty(newPwdConfirm)) {
      tiPwdConfirm.setError(getString(R.string.modify_error_new_confirm));
    } else if (!newPwd.equals(newPwdConfirm)) {
      showMessage(activity, getString(R.string.modify_error_not_valid));
    } else {
      isValid = true;
    }
    return isValid;
  }
}
