/*
 * Links a phone number to the user by SMS code. Tapping send asks SMSSDK to text a code to the
 * entered number, and tapping next submits the number and code through UserApi.loginByMobile.
 * onCreate binds the views and creates the API object before initView registers the SMS event
 * handler, builds the resend countdown and attaches the watcher that gates the next button.
 * Sending waits until the READ_SMS permissions are granted, and the EasyPermissions callbacks and
 * the app-settings round trip close the screen when they stay refused. onDestroy removes the SDK
 * handlers and cancels the timer.
 */
package com.britezo.moviemanager.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.util.AppConstants;
import com.britezo.moviemanager.view.SimpleTextWatcher;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BindPhoneActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

  /**
   * Country calling code sent with every verification request, alongside the entered number.
   */
  private static final String COUNTRY_CODE = "86";
  /**
   * Resend lockout of 60,000 ms; ticking every 1,000 ms, the send button counts down about sixty
   * whole seconds.
   */
  private static final long COUNTDOWN_MILLIS = 60 * 1000;
  private static final int PERMISSION_REQUEST_CODE = 123;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tiAccount)
  TextInputEditText tiAccount;
  @BindView(R.id.tiCode)
  TextInputEditText tiCode;
  @BindView(R.id.tiLayout)
  TextInputLayout tiLayout;
  @BindView(R.id.btnSend)
  TextView btnSend;
  @BindView(R.id.btnNext)
  TextView btnNext;
  @BindView(R.id.tiLayoutAccount)
  TextInputLayout tiLayoutAccount;
  private Activity activity;
  private CountDownTimer countDownTimer;
  private UserApi userApi;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.britezo.moviemanager.R.layout.activity_bind_phone);
    activity = this;
    // Binding must follow setContentView because it looks the views up in the inflated layout; the
    // returned Unbinder is kept in the inherited unbinder field.
    unbinder = ButterKnife.bind(activity);
    userApi = new UserApi();
    registerApi(userApi);
    initView();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Drops the SDK event handlers, including the one from initView, so the SDK stops calling into
    // a finished activity.
    SMSSDK.unregisterAllEventHandler();
    // The null check covers a destroy before initView ran; cancelling keeps onTick and onFinish
    // from touching btnSend afterwards.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  private void initView() {
    tvTitle.setText(getString(com.britezo.moviemanager.R.string.find_title));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    SMSSDK.registerEventHandler(new EventHandler() {
      @Override public void afterEvent(int event, int result, Object data) {
        super.afterEvent(event, result, data);

        // result -1: completed; event 3: code submitted, 2: code requested, 1: countries fetched
        if (result == SMSSDK.RESULT_COMPLETE) {
          // Every branch only logs, so nothing here changes the views; the send button's state
          // depends on the countdown alone.
          if (event == 3) {
            com.orhanobut.logger.Logger.d("SUBMIT_VERIFICATION_CODE");
          } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            com.orhanobut.logger.Logger.d("GET_VERIFICATION_CODE");
          } else if (event == 1) {
            com.orhanobut.logger.Logger.d("GET_SUPPORTED_COUNTRIES");
          }
        } else {
          ((Throwable) data).printStackTrace();
        }
      }
    });
    // Built once and restarted by each send; with 42,300 ms left, onTick shows 42 followed by the
    // resend-tips text, because integer division drops the fraction.
    countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        btnSend.setText(millisUntilFinished / 1000 + getString(com.britezo.moviemanager.R.string.register_resend_tips));
      }

      @Override public void onFinish() {
        btnSend.setText(getString(com.britezo.moviemanager.R.string.register_resend));
        btnSend.setEnabled(true);
      }
    };
    // One watcher on both fields: btnNext is enabled only while account and code are non-empty.
    SimpleTextWatcher watcher = new SimpleTextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Both fields are read instead of s, since s is only the field being edited and this
        // watcher serves both.
        if (!TextUtils.isEmpty(tiAccount.getText().toString()) &&
            !TextUtils.isEmpty(tiCode.getText().toString())) {
          btnNext.setEnabled(true);
        } else {
          btnNext.setEnabled(false);
        }
      }
    };
    tiAccount.addTextChangedListener(watcher);
    tiCode.addTextChangedListener(watcher);
  }

  @OnClick({ com.britezo.moviemanager.R.id.btnSend, R.id.btnNext }) public void onClick(View view) {
    String account = tiAccount.getText().toString();
    String code = tiCode.getText().toString();
    switch (view.getId()) {
      case com.britezo.moviemanager.R.id.btnSend:
        if (isAccountValid(account)) {
          sendCode(account);
        }
        break;
      case com.britezo.moviemanager.R.id.btnNext:
        // && short-circuits: with an empty account only the account error appears, and the code is
        // checked only once the account is filled.
        if (isAccountValid(account) && isCodeValid(code)) {
          // Success shows the server's message and closes the screen; an error shows its message
          // and keeps the inputs so the user can correct them and retry.
          userApi.loginByMobile(activity, account, code, new DefaultCallback<BaseModel>() {
            @Override public void onSuccess(BaseModel data) {
              showMessage(activity, data.msg);
              finish();
            }

            @Override public void onError(int errorNo, String errorMsg) {
              super.onError(errorNo, errorMsg);
              showMessage(activity, errorMsg);
            }
          });
        }
        break;
    }
  }

  private void sendCode(String account) {
    // Without the permission nothing is sent and the countdown does not start; the request dialog
    // appears, and a later tap repeats this check.
    if (EasyPermissions.hasPermissions(activity, AppConstants.READ_SMS_PERMISSIONS)) {
      SMSSDK.getVerificationCode(COUNTRY_CODE, account);
      countDownTimer.start();
      btnSend.setEnabled(false);
    } else {
      EasyPermissions.requestPermissions(this, getString(com.britezo.moviemanager.R.string.permission_tips),
          PERMISSION_REQUEST_CODE, AppConstants.READ_SMS_PERMISSIONS);
    }
  }

  private boolean isCodeValid(String code) {
    boolean valid = true;
    if (TextUtils.isEmpty(code)) {
      tiLayout.setError(getString(com.britezo.moviemanager.R.string.register_error_code));
      valid = false;
    }
    return valid;
  }

  private boolean isAccountValid(String account) {
    // Only emptiness is tested, here and in isCodeValid; any non-empty text passes, with no format
    // check on the number.
    boolean valid = true;
    if (TextUtils.isEmpty(account)) {
      tiLayoutAccount.setError(getString(com.britezo.moviemanager.R.string.register_error_account));
      valid = false;
    }
    return valid;
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
    // on this activity.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    // Only a permanent refusal opens the settings dialog; an ordinary one leaves the screen open
    // so send can be tapped again. Cancel closes the activity, and the settings button returns
    // through onActivityResult under PERMISSION_REQUEST_CODE.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this, getString(com.britezo.moviemanager.R.string.permission_tips))
          .setTitle(getString(com.britezo.moviemanager.R.string.permission_title))
          .setPositiveButton(getString(com.britezo.moviemanager.R.string.permission_setting))
          .setNegativeButton(getString(R.string.permission_cancel), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          })
          .setRequestCode(PERMISSION_REQUEST_CODE)
          .build()
          .show();
    }
  }

  // Back from the app settings screen: leave if the permission is still missing
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == PERMISSION_REQUEST_CODE) {
      if (!EasyPermissions.hasPermissions(activity, AppConstants.READ_SMS_PERMISSIONS)) {
        finish();
      }
    }
  }
}
