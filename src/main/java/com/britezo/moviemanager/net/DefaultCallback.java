/*
 * Default NetCallback. onStart and onFinish do nothing, and onError acts only on
 * UserApi.TOKEN_INVALID_CODE by logging out and opening LoginActivity. Subclasses supply
 * onSuccess.
 */
package com.britezo.moviemanager.net;

import android.content.Context;
import android.content.Intent;

import com.britezo.moviemanager.App;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.util.UserSession;

public abstract class DefaultCallback<T> implements NetCallback<T> {

  @Override
  public void onStart() {

  }

  @Override
  public void onError(int statusCode, String errorMessage) {
    Context context = App.instance;

    switch (statusCode) {
      case UserApi.TOKEN_INVALID_CODE:
        UserSession.INSTANCE.logout(context);
        // NEW_TASK is required because App.instance is not an Activity context.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        break;
      default:
    }
  }

  @Override
  public void onFinish() {

  }
}
