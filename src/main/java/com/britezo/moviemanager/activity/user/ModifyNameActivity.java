/*
 * Lets the user change their nickname. The button, bound under the id btnLogin, reads tiName. If
 * the text is empty it sets an error on the field; otherwise it sends the text through
 * userApi.updateUsername. On success the screen shows the server's model.msg and finishes, and on
 * failure it shows the error message and stays open.
 */
package com.britezo.moviemanager.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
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

public class ModifyNameActivity extends BaseActivity
{
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tiName) TextInputEditText tiName;
  @BindView(R.id.btnLogin) TextView btnLogin;
  @BindView(R.id.activity_modify_name) LinearLayout activityModifyName;

  private Activity activity;
  private UserApi userApi;

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_name);

    activity = this;
    // Must follow setContentView, and must come before initViews, which uses the bound title and
    // toolbar.
    unbinder = ButterKnife.bind(activity);

    userApi = new UserApi();
    // The same UserApi instance is passed to registerApi and then used for the update request.
    registerApi(userApi);

    initViews();
  }

  private void initViews()
  {
    tvTitle.setText(getString(R.string.modify_name_title));

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  /**
   * Takes no View argument, and the binding class calls it as target.onClick().
   */
  @OnClick(R.id.btnLogin) public void onClick()
  {
    String nickname = tiName.getText().toString();
    // Only empty text is rejected, so a name made of spaces is sent as is.
    if (TextUtils.isEmpty(nickname))
    {
      tiName.setError(getString(R.string.modify_error_name));
    } else
    {
      userApi.updateUsername(activity, nickname, new DefaultCallback<BaseModel>()
      {
        @Override
        public void onSuccess(BaseModel model)
        {
          // The success toast shows the msg field of the returned model, while the error path
          // shows the callback's msg argument.
          showToast(activity, model.msg);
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
}
