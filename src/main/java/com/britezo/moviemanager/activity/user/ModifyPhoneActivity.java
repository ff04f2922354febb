/*
 * Starts a phone number change. The number typed into tiName is checked for being non-empty and
 * then passed to userApi.sendSmsCode. If the send succeeds, this screen opens BindPhoneActivity
 * and closes itself. If it fails, the error message is shown and the user stays here. The typed
 * number is not put into the Intent.
 */
package com.britezo.moviemanager.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;

/**
 * 修改手机
 */
public class ModifyPhoneActivity extends BaseActivity
{
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tiName) TextInputEditText tiName;
  @BindView(R.id.btnLogin) TextView btnLogin;
  @BindView(R.id.tiLayoutName) TextInputLayout tiLayoutName;

  private Activity activity;
  private UserApi userApi;

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_phone);

    activity = this;
    // Binding must happen after setContentView and before initViews, which reads the bound title
    // and toolbar.
    unbinder = ButterKnife.bind(activity);

    userApi = new UserApi();
    registerApi(userApi);

    initViews();
  }

  private void initViews()
  {
    tvTitle.setText(getString(R.string.modify_phone_title));

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  /**
   * Runs only after validatePhone passes, so an empty field never reaches the network.
   */
  @OnClick(R.id.btnLogin) public void onClick(View view)
  {
    if (validatePhone(tiName.getText().toString()))
    {
      // The text is read again here instead of reusing the value that was just validated. Both
      // reads happen on the UI thread in the same call.
      userApi.sendSmsCode(activity, tiName.getText().toString(), new DefaultCallback<BaseModel>()
      {
        @Override
        public void onSuccess(BaseModel model)
        {
          // The Intent carries no extras, so BindPhoneActivity receives neither the number nor the
          // send result.
          startActivity(new Intent(activity, BindPhoneActivity.class));
          // Finishing here keeps this screen out of the back stack, so pressing back from the next
          // screen skips it.
          finish();
        }

        @Override
        public void onError(int code, String msg)
        {
          super.onError(code, msg);
          showToast(activity, msg);
        }
      });
    }
  }

  /**
   * 验证手机号码是否已填写
   *
   * @param phone 手机号
   *
   * @return 是否通过
   */
  private boolean validatePhone(String phone)
  {
    if (TextUtils.isEmpty(phone))
    {
      // The error is set on the TextInputLayout instead of the edit text, and it reuses the
      // register screen's account error string.
      tiLayoutName.setError(getString(R.string.register_error_account));
      return false;
    }

    return true;
  }
}
