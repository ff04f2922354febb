/*
 * Handles the mobile sign-up screen. The user enters a phone number, asks SMSSDK to text a code,
 * then submits the number, code and password. Sending a code needs the SMS permission, which
 * EasyPermissions requests, and a 60 second timer keeps the send button disabled between requests.
 * A successful sign-up is followed by fetching the user profile with the returned token. Only
 * after that does the screen return RESULT_OK and close. If the permission is denied permanently,
 * the user is offered the app settings, and the screen closes if the permission is still missing
 * on return.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.UserInfo;
import com.britezo.moviemanager.net.model.UserResult;
import com.britezo.moviemanager.util.AppConstants;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers with phone, SMS code and password; UserApi.signUpByMobile then signs in.
 */
public class RegisterActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

  /**
   * Passed to SMSSDK as the country code for every number entered here.
   */
  private static final String COUNTRY_CODE = "86";
  /**
   * The timer ticks once a second for this span. Integer division of the remaining milliseconds
   * gives the seconds shown, so 59400 ms shows 59.
   */
  private static final long COUNTDOWN_MILLIS = 60 * 1000;
  private static final int PERMISSION_REQUEST_CODE = 123;
  private TextInputEditText tiAccount, tiCode, tiPwd;
  private TextInputLayout tiLayoutAccount, tiLayout, tiLayoutPwd;
  private TextView btnSend;
  private Activity activity;
  private CountDownTimer countDownTimer;
  private UserApi userApi;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    activity = this;
    userApi = new UserApi();
    registerApi(userApi);
    tiAccount = findViewById(R.id.tiAccount);
    tiCode = findViewById(R.id.tiCode);
    tiPwd = findViewById(R.id.tiPwd);
    tiLayoutAccount = findViewById(R.id.tiLayoutAccount);
    tiLayout = findViewById(R.id.tiLayout);
    tiLayoutPwd = findViewById(R.id.tiLayoutPwd);
    btnSend = findViewById(R.id.btnSend);
    ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.register_title));
    setSupportActionBar(findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // Only logs failures, as on the other SMS code screens.
    SMSSDK.registerEventHandler(new EventHandler() {
      @Override public void afterEvent(int event, int result, Object data) {
        // On a failed event the data is cast to a Throwable and its stack trace printed;
        // successful events do nothing here.
        if (result != SMSSDK.RESULT_COMPLETE) {
          ((Throwable) data).printStackTrace();
        }
      }
    });
    countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        btnSend.setText(millisUntilFinished / 1000 + getString(R.string.register_resend_tips));
      }

      // Restores the resend label and re-enables the button that sendCode disabled.
      @Override public void onFinish() {
        btnSend.setText(getString(R.string.register_resend));
        btnSend.setEnabled(true);
      }
    };
    btnSend.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String account = tiAccount.getText().toString();
        // An empty number only marks the account field; no permission request or SMS is sent.
        if (TextUtils.isEmpty(account)) {
          tiLayoutAccount.setError(getString(R.string.register_error_account));
          return;
        }
        sendCode(account);
      }
    });
    findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        register();
      }
    });
  }

  /**
   * Cancelling the timer stops later ticks from touching btnSend, and the SMSSDK handler is
   * removed together with any others.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    SMSSDK.unregisterAllEventHandler();
    countDownTimer.cancel();
  }

  /**
   * The first empty field (account, code, password) gets its error and nothing is sent.
   */
  private void register() {
    String account = tiAccount.getText().toString();
    String code = tiCode.getText().toString();
    String pwd = tiPwd.getText().toString();
    // The fields are checked in this order and only the first empty one is flagged. For example, a
    // missing code with a missing password flags only the code field.
    if (TextUtils.isEmpty(account)) {
      tiLayoutAccount.setError(getString(R.string.register_error_account));
      return;
    }
    if (TextUtils.isEmpty(code)) {
      tiLayout.setError(getString(R.string.register_error_code));
      return;
    }
    if (TextUtils.isEmpty(pwd)) {
      tiLayoutPwd.setError(getString(R.string.login_error_pwd));
      return;
    }
    userApi.signUpByMobile(activity, account, code, pwd, new DefaultCallback<BaseModel<UserResult>>() {
      @Override public void onSuccess(final BaseModel<UserResult> data) {
        // signed in: the profile is kept too, as after a password login
        userApi.fetchUserInfo(activity, data.data.token, new DefaultCallback<BaseModel<UserInfo>>() {
          @Override public void onSuccess(BaseModel<UserInfo> info) {
            // The message shown is the sign-up message, not one from the profile request.
            showMessage(activity, data.msg);
            // RESULT_OK is set only after both requests succeed, so a caller waiting for a result
            // sees success only when the profile is in hand.
            setResult(RESULT_OK);
            finish();
          }
        });
      }

      @Override public void onError(int errorNo, String errorMsg) {
        super.onError(errorNo, errorMsg);
        showMessage(activity, errorMsg);
      }
    });
  }

  private void sendCode(String account) {
    // Without the SMS permission this tap only asks for it; the user taps send again.
    if (EasyPermissions.hasPermissions(activity, AppConstants.READ_SMS_PERMISSIONS)) {
      // The countdown starts when the request is made, not when SMSSDK reports back, so the button
      // is locked for 60 s even if the send fails.
      SMSSDK.getVerificationCode(COUNTRY_CODE, account);
      countDownTimer.start();
      btnSend.setEnabled(false);
    } else {
      EasyPermissions.requestPermissions(this, getString(R.string.permission_tips),
          PERMISSION_REQUEST_CODE, AppConstants.READ_SMS_PERMISSIONS);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Handing the result to EasyPermissions is what leads to onPermissionsGranted or
    // onPermissionsDenied below.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    // A denial that can still be asked again does nothing here. Only a permanent denial brings up
    // the dialog leading to app settings, and choosing cancel there closes the screen.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this, getString(R.string.permission_tips))
          .setTitle(getString(R.string.permission_title))
          .setPositiveButton(getString(R.string.permission_setting))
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
    // The request code matches the one given to AppSettingsDialog, so this branch runs on the way
    // back from the settings screen.
    if (requestCode == PERMISSION_REQUEST_CODE) {
      if (!EasyPermissions.hasPermissions(activity, AppConstants.READ_SMS_PERMISSIONS)) {
        finish();
      }
    }
  }
}
