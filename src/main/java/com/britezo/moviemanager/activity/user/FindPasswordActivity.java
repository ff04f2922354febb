/*
 * Starts password recovery by phone. The user enters the account number and has SMSSDK text a code
 * to it, and on next both values are handed to SetPasswordActivity as the "account" and "code"
 * extras. No server call is made here; the code is only checked for emptiness before being
 * forwarded. onCreate binds views and runs initView, which registers the SMS handler, prepares the
 * one-minute resend countdown and installs watchers on both inputs. Sending waits for the READ_SMS
 * permissions, and a refusal that persists through the settings screen closes the activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.util.AppConstants;
import com.britezo.moviemanager.view.SimpleTextWatcher;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FindPasswordActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

  /**
   * Calling code under which the account is sent to SMSSDK.
   */
  private static final String COUNTRY_CODE = "86";
  /**
   * One minute of lockout after a send, counted down on the button in 1,000 ms ticks.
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
  @BindView(R.id.activity_find_password)
  LinearLayout activityFindPassword;
  @BindView(R.id.tiLayoutAccount)
  TextInputLayout tiLayoutAccount;
  private Activity activity;
  private CountDownTimer countDownTimer;
  private UserApi userApi;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.britezo.moviemanager.R.layout.activity_find_password);
    activity = this;
    // Must run after setContentView so the views exist; the Unbinder is stored in the inherited
    // unbinder field.
    unbinder = ButterKnife.bind(activity);
    userApi = new UserApi();
    registerApi(userApi);
    initView();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Removes SMSSDK's event handlers, this screen's included, and then stops the countdown so no
    // tick updates btnSend once the activity is gone.
    SMSSDK.unregisterAllEventHandler();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  private void initView() {
    tvTitle.setText(getString(com.britezo.moviemanager.R.string.find_pwd));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    SMSSDK.registerEventHandler(new EventHandler() {
      @Override public void afterEvent(int event, int result, Object data) {
        super.afterEvent(event, result, data);

        // result -1: completed; event 3: code submitted, 2: code requested, 1: countries fetched
        if (result == SMSSDK.RESULT_COMPLETE) {
          // The handler reports results only to the log; the views never react to SDK results.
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
    // Each tick labels the button with the whole seconds left, e.g. 9,800 ms shows 9 plus the
    // resend-tips text; onFinish restores the label and re-enables the button.
    countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        btnSend.setText(millisUntilFinished / 1000 + getString(com.britezo.moviemanager.R.string.register_resend_tips));
      }

      @Override public void onFinish() {
        btnSend.setText(getString(com.britezo.moviemanager.R.string.register_resend));
        btnSend.setEnabled(true);
      }
    };
    // The two watchers apply the same test, so btnNext follows whichever field changed last and is
    // enabled only while neither input is empty.
    tiAccount.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (!TextUtils.isEmpty(tiCode.getText().toString()) &&
            !TextUtils.isEmpty(tiAccount.getText().toString())) {
          btnNext.setEnabled(true);
        } else {
          btnNext.setEnabled(false);
        }
      }
    });
    tiCode.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (!TextUtils.isEmpty(tiCode.getText().toString()) &&
            !TextUtils.isEmpty(tiAccount.getText().toString())) {
          btnNext.setEnabled(true);
        } else {
          btnNext.setEnabled(false);
        }
      }
    });
  }

  @OnClick({ com.britezo.moviemanager.R.id.btnSend, R.id.btnNext }) public void onClick(View view) {
    String account = tiAccount.getText().toString();
    String code = tiCode.getText().toString();
    switch (view.getId()) {
      case com.britezo.moviemanager.R.id.btnSend:
        // Returning early leaves the error on the account layout and skips sendCode, so no SMS is
        // requested for an empty number.
        if (TextUtils.isEmpty(account)) {
          tiLayoutAccount.setError(getString(com.britezo.moviemanager.R.string.register_error_account));
          return;
        }
        sendCode(account);
        break;
      case com.britezo.moviemanager.R.id.btnNext:
        // Checked in order: an empty account stops here before the code is looked at, so at most
        // one error is shown per tap.
        if (TextUtils.isEmpty(account)) {
          tiLayoutAccount.setError(getString(com.britezo.moviemanager.R.string.register_error_account));
          return;
        }
        if (TextUtils.isEmpty(code)) {
          tiLayout.setError(getString(com.britezo.moviemanager.R.string.register_error_code));
          return;
        }
        // The entered account and code are passed on as extras, and finish removes this screen so
        // going back from SetPasswordActivity does not return here.
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("code", code);
        startActivity(intent);
        finish();
        break;
    }
  }

  private void sendCode(String account) {
    // The SMS request, countdown start and button disable happen only with the permission granted;
    // otherwise only the permission request appears.
    if (EasyPermissions.hasPermissions(activity, AppConstants.READ_SMS_PERMISSIONS)) {
      SMSSDK.getVerificationCode(COUNTRY_CODE, account);
      countDownTimer.start();
      btnSend.setEnabled(false);
    } else {
      EasyPermissions.requestPermissions(this, getString(com.britezo.moviemanager.R.string.permission_tips),
          PERMISSION_REQUEST_CODE, AppConstants.READ_SMS_PERMISSIONS);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // EasyPermissions turns the raw result into the granted or denied callback below.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    // The settings dialog appears only after a refusal marked permanent. Its cancel button closes
    // this screen, and its settings button leads back through onActivityResult with
    // PERMISSION_REQUEST_CODE.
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
