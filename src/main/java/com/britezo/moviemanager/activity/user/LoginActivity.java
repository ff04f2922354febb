/*
 * Shows the login screen, with an account and password form whose login button is enabled only
 * while both fields hold text. One click handler sends each tapped view, by its id, to one of
 * three flows. Password login validates the fields and calls userApi. Two links open the
 * find-password and register screens. The WeChat, QQ and Weibo buttons fetch a profile through
 * UMShareAPI and pass it to userApi.loginWithThirdParty. onCreate has to bind the views before
 * initViews runs, because initViews touches the bound fields. A password login that succeeds sets
 * RESULT_OK before finishing, while a third-party success only finishes.
 */
package com.britezo.moviemanager.activity.user;

import android.app.Activity;
import android.content.Context;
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

import com.britezo.moviemanager.App;
import com.britezo.moviemanager.R;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.util.AuthListenerAdapter;
import com.britezo.moviemanager.view.SimpleTextWatcher;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity
{
  /**
   * These view fields are filled by ButterKnife.bind in onCreate and stay null before that call
   * and after the bindings are cleared.
   */
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tiAccount) TextInputEditText tiAccount;
  @BindView(R.id.tiPwd) TextInputEditText tiPwd;
  @BindView(R.id.btnLogin) TextView btnLogin;
  @BindView(R.id.tvForget) TextView tvForget;
  @BindView(R.id.tvRegister) TextView tvRegister;
  @BindView(R.id.imgWeChat) TextView imgWeChat;
  @BindView(R.id.imgQQ) TextView imgQQ;
  @BindView(R.id.imgWeibo) TextView imgWeibo;
  @BindView(R.id.tiLayoutAccount) TextInputLayout tiLayoutAccount;
  @BindView(R.id.tiLayoutPwd) TextInputLayout tiLayoutPwd;

  /**
   * Holds this activity so the anonymous listeners and callbacks can pass it as a Context or
   * Activity without writing LoginActivity.this.
   */
  private Activity activity;
  /**
   * Created once in onCreate and handed to registerApi. Password login and all three third-party
   * logins use this same instance.
   */
  private UserApi userApi;

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    activity = this;
    // Must come after setContentView, because binding looks views up in the content that call
    // installs. The result goes into the unbinder field inherited from BaseActivity.
    unbinder = ButterKnife.bind(activity);

    userApi = new UserApi();
    registerApi(userApi);

    // Runs last because it dereferences bound fields and uses the Toolbar that binding just set.
    initViews();
  }

  /**
   * 初始化界面
   */
  private void initViews()
  {
    tvTitle.setText(getString(R.string.login_title));
    setSupportActionBar(toolbar);
    // getSupportActionBar returns the toolbar installed on the line above, so it is not null here.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The framework title is hidden because tvTitle already shows the screen title.
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // Both watchers read the two fields directly instead of only s, so an edit to either field
    // re-checks both. For example, account "a" and an empty password leave the button disabled,
    // and typing "1" into the password enables it.
    tiAccount.addTextChangedListener(new SimpleTextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        super.onTextChanged(s, start, before, count);
        if (!TextUtils.isEmpty(tiPwd.getText().toString())
            && !TextUtils.isEmpty(tiAccount.getText().toString()))
        {
          btnLogin.setEnabled(true);
        } else
        {
          btnLogin.setEnabled(false);
        }
      }
    });

    // This mirrors the account watcher; without it, typing only the password would never enable
    // the button.
    tiPwd.addTextChangedListener(new SimpleTextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        super.onTextChanged(s, start, before, count);
        if (!TextUtils.isEmpty(tiPwd.getText().toString())
            && !TextUtils.isEmpty(tiAccount.getText().toString()))
        {
          btnLogin.setEnabled(true);
        } else
        {
          btnLogin.setEnabled(false);
        }
      }
    });
  }

  /**
   * One handler serves all six views, and the switch on the view id picks the flow.
   */
  @OnClick({ R.id.btnLogin, R.id.tvForget, R.id.tvRegister, R.id.imgWeChat, R.id.imgQQ, R.id.imgWeibo })
  public void onClick(View v)
  {
    Context context = v.getContext();
    switch (v.getId())
    {
      case R.id.btnLogin:
        // The button is enabled only when both fields have text, yet validateInput checks them
        // again before any request is sent.
        String account = tiAccount.getText().toString();
        String pwd = tiPwd.getText().toString();

        // When validation fails, no request is made and validateInput has already put an error on
        // the offending field.
        if (validateInput(account, pwd))
        {
          login(account, pwd);
        }
        break;
      case R.id.tvForget:
        startActivity(new Intent(context, FindPasswordActivity.class));
        break;
      case R.id.tvRegister:
        startActivity(new Intent(context, RegisterActivity.class));
        break;
      case R.id.imgWeChat:
        // getPlatformInfo fetches the user's profile from the platform and delivers it as a string
        // map to onComplete. The other AuthListenerAdapter callbacks are not overridden here.
        UMShareAPI.get(App.instance)
            .getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new AuthListenerAdapter()
            {
              @Override
              public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
              {
                // 获取用户基本信息
                String name = data.get("screen_name");
                // For WeChat and QQ the user id is read from the "openid" key.
                String uid = data.get("openid");
                String imgUrl = data.get("profile_image_url");

                // 调用登录方法
                userApi.loginWithThirdParty(activity, name, "wechat", uid, imgUrl,
                    new DefaultCallback<BaseModel>()
                    {
                      // A third-party success finishes the screen without calling setResult, so a
                      // caller waiting for a result does not get RESULT_OK from this path.
                      @Override
                      public void onSuccess(BaseModel model)
                      {
                        finish();
                      }

                      @Override
                      public void onError(int code, String msg)
                      {
                        super.onError(code, msg);
                        // After the default error handling runs, the server's message is shown as
                        // a toast and the screen stays open for another try.
                        showToast(activity, msg);
                      }
                    });
              }
            });
        break;
      case R.id.imgQQ:
        UMShareAPI.get(App.instance)
            .getPlatformInfo(activity, SHARE_MEDIA.QQ, new AuthListenerAdapter()
            {
              @Override
              public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
              {
                // 获取用户基本信息
                String name = data.get("screen_name");
                String uid = data.get("openid");
                String imgUrl = data.get("profile_image_url");

                // 调用登录方法
                userApi.loginWithThirdParty(activity, name, "qq", uid, imgUrl,
                    new DefaultCallback<BaseModel>()
                    {
                      @Override
                      public void onSuccess(BaseModel model)
                      {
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
            });
        break;
      case R.id.imgWeibo:
        UMShareAPI.get(App.instance)
            .getPlatformInfo(activity, SHARE_MEDIA.SINA, new AuthListenerAdapter()
            {
              @Override
              public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
              {
                // Only the Weibo flow logs its completion.
                com.orhanobut.logger.Logger.d((Object) "onComplete");

                // 获取用户基本信息
                String name = data.get("screen_name");
                // Weibo reads the user id from the "uid" key instead of "openid".
                String uid = data.get("uid");
                String imgUrl = data.get("profile_image_url");

                // 调用登录方法
                userApi.loginWithThirdParty(activity, name, "weibo", uid, imgUrl,
                    new DefaultCallback<BaseModel>()
                    {
                      @Override
                      public void onSuccess(BaseModel model)
                      {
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
            });
        break;
    }
  }

  /**
   * 验证登录信息
   *
   * @param account 用户名
   * @param pwd 密码
   *
   * @return 是否通过
   */
  private boolean validateInput(String account, String pwd)
  {
    // The account is checked before the password, so when both are empty only the account error is
    // shown, for example "" and "" give the account error and return false.
    if (TextUtils.isEmpty(account))
    {
      tiAccount.setError(getString(R.string.login_error_account));
      return false;
    } else if (TextUtils.isEmpty(pwd))
    {
      tiPwd.setError(getString(R.string.login_error_pwd));
      return false;
    }
    return true;
  }

  /**
   * 执行登录操作
   *
   * @param account 用户名
   * @param pwd 密码
   */
  private void login(String account, String pwd)
  {
    // This callback receives a String message instead of a BaseModel. The message is shown on
    // success and on error alike.
    userApi.loginByPasswordForMessage(activity, account, pwd, new DefaultCallback<String>()
    {
      @Override
      public void onSuccess(String msg)
      {
        showToast(activity, msg);
        // Lets an activity that started this screen for a result see that the login succeeded.
        setResult(Activity.RESULT_OK);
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
