/*
 * Shows the current user's profile from the session (avatar, name, sex, birthday and phone) and
 * lets each row be edited. The name, phone and password rows open separate screens. Avatar, sex
 * and birthday are changed here through dialogs or the photo picker and sent with UserApi, and
 * each successful call re-reads the user info from UserSession to refresh the display. Avatar
 * selection goes through a lazily built TakePhoto instance; its permission checks call back into
 * invoke, and it must be fed the activity's create, save, result and permission callbacks.
 * onResume reloads every field, so edits made on other screens show on return.
 */
package com.britezo.moviemanager.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.UserInfo;
import com.britezo.moviemanager.util.ImageLoader;
import com.britezo.moviemanager.util.StorageUtil;
import com.britezo.moviemanager.util.UserSession;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;

public class PersonalDetailActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.imageView)
  ImageView imageView;
  @BindView(R.id.layoutImg)
  RelativeLayout layoutImg;
  @BindView(R.id.tvName)
  TextView tvName;
  @BindView(R.id.layoutName)
  RelativeLayout layoutName;
  @BindView(R.id.tvSex)
  TextView tvSex;
  @BindView(R.id.layoutSex)
  RelativeLayout layoutSex;
  @BindView(R.id.tvBirthday)
  TextView tvBirthday;
  @BindView(R.id.layoutBirthday)
  RelativeLayout layoutBirthday;
  @BindView(R.id.tvPhone)
  TextView tvPhone;
  @BindView(R.id.layoutPhone)
  RelativeLayout layoutPhone;
  @BindView(R.id.tvPwd)
  TextView tvPwd;
  @BindView(R.id.layoutPwd)
  RelativeLayout layoutPwd;
  @BindView(R.id.activity_personal_detail)
  LinearLayout activityPersonalDetail;
  private Activity activity;
  private UserApi userApi;
  /**
   * Created on first use by getTakePhoto. Always reach it through that method, since onCreate and
   * onSaveInstanceState also need it before any click.
   */
  private TakePhoto takePhoto;
  /**
   * The photo request saved by invoke while permission is still being asked for; it is handed back
   * in onRequestPermissionsResult so the request can continue.
   */
  private InvokeParam invokeParam;
  private CropOptions.Builder cropOptionsBuilder;
  /**
   * The birthday text shown in the row, in year-month-day form that showBirthdayPicker splits on
   * dashes. It is set in onResume and after a successful update.
   */
  private String birthday;
  private UserInfo userInfo;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    getTakePhoto().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // TakePhoto restores its own saved state before the activity sets itself up, matching the save
    // in onSaveInstanceState.
    getTakePhoto().onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_detail);
    activity = this;
    unbinder = ButterKnife.bind(activity);
    userApi = new UserApi();
    registerApi(userApi);
    initToolbar();

    cropOptionsBuilder = new CropOptions.Builder();
    // Crops with the library's own cropper to a square 80 by 80 output. The same builder is reused
    // for every pick and capture.
    cropOptionsBuilder.setWithOwnCrop(true)
        .setAspectX(80).setAspectY(80)
        .setOutputX(80).setOutputY(80);

  }

  /**
   * 获取TakePhoto实例
   */
  public TakePhoto getTakePhoto() {
    if (takePhoto == null) {
      // Wraps the implementation in a proxy so that calls pass through invoke for a permission
      // check first. The activity serves as both the context and the result listener.
      takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
    }
    return takePhoto;
  }

  @Override
  public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
    PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
    // Only a WAIT result, meaning permission is still being requested, needs the call saved for
    // later.
    if (PermissionManager.TPermissionType.WAIT.equals(type)) {
      this.invokeParam = invokeParam;
    }
    return type;
  }

  private void initToolbar() {
    tvTitle.setText(getString(R.string.personal_detail_title));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Returning from another screen runs this again, so values changed elsewhere are reloaded. If
    // the user is logged out, the screen simply closes.
    if (UserSession.INSTANCE.isLoggedIn(activity)) {
      userInfo = UserSession.INSTANCE.getUserInfo(activity);
      ImageLoader.getInstance().displayCircleImage(imageView, userInfo.user_img_url);
      tvName.setText(userInfo.username);
      tvSex.setText(userInfo.sex);
      // An empty birth value falls back to a default string, which showBirthdayPicker then parses
      // like a real date.
      birthday = TextUtils.isEmpty(userInfo.birth) ? getString(R.string.default_birth) : userInfo.birth;
      tvBirthday.setText(birthday);
      tvPhone.setText(userInfo.mobile);
    } else {
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    getTakePhoto().onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the stored invokeParam back so that a request held at WAIT can go on or fail now that
    // the user has answered.
    PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions,
        grantResults), invokeParam, this);
  }

  @OnClick({R.id.layoutImg, R.id.layoutName, R.id.layoutSex, R.id.layoutBirthday,
      R.id.layoutPhone, R.id.layoutPwd})
  public void onClick(View view) {
    Context ctx = view.getContext();
    switch (view.getId()) {
      case R.id.layoutImg:
        showImagePicker();
        break;
      case R.id.layoutName:
        startActivity(new Intent(ctx, ModifyNameActivity.class));
        break;
      case R.id.layoutSex:
        showSexPicker();
        break;
      case R.id.layoutBirthday:
        showBirthdayPicker();
        break;
      case R.id.layoutPhone:
        startActivity(new Intent(ctx, ModifyPhoneActivity.class));
        break;
      case R.id.layoutPwd:
        startActivity(new Intent(ctx, ModifyPwdActivity.class));
        break;
    }
  }

  private void showBirthdayPicker() {

    // Expects birthday to hold three dash-separated integers, otherwise parsing fails. The month
    // is reduced by one because the picker counts months from 0, so "1990-5-3" opens on 3 May
    // 1990.
    String[] split = birthday.split("-");

    DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Rebuilds the text with the month shifted back to start at 1 and with no zero padding.
        // For example, 7 June 2001 arrives as monthOfYear 5 and becomes "2001-6-7".
        String selectedDate = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
        updateBirthday(selectedDate);

      }
    }, Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2])).show(getFragmentManager(), "Datepickerdialog");
  }

  private void showImagePicker() {
    String[] items = getResources().getStringArray(R.array.img);
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
    builder.setTitle(getString(R.string.personal_detail_img));
    builder.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_expandable_list_item_1, items),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Position 0 of the img array picks one image from the gallery with cropping. Position
            // 1 takes a new photo, first written to a temp-directory file named with the current
            // time in milliseconds, so each capture gets a fresh name.
            switch (which) {
              case 0:
                getTakePhoto().onPickMultipleWithCrop(1, cropOptionsBuilder.create());
                break;
              case 1:
                Uri imageUri = Uri.fromFile(new File(StorageUtil.getTempDir() +
                    System.currentTimeMillis() + ".png"));
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptionsBuilder.create());
                break;
            }
          }
        });
    builder.show();
  }

  private void showSexPicker() {
    String[] items = getResources().getStringArray(R.array.sex);
    // Preselects the user's current sex in the list; a null or unmatched value selects the first
    // item.
    int index = indexOf(userInfo.sex, items);

    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
    builder.setTitle(getString(R.string.personal_detail_sex));
    // Tapping an item does not close a single-choice dialog; updateSex dismisses it once its
    // request finishes.
    builder.setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        updateSex(dialog, which);
      }
    });
    builder.show();
  }

  private void updateBirthday(String selectedDate) {
    userApi.updateBirth(activity, selectedDate, new DefaultCallback<BaseModel>() {
      @Override
      public void onSuccess(BaseModel result) {
        showMessage(activity, result.msg);
        // The displayed birthday is read back from the session, not taken from selectedDate. The
        // picker opens at it next time.
        userInfo = UserSession.INSTANCE.getUserInfo(activity);
        birthday = userInfo.birth;
        tvBirthday.setText(userInfo.birth);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        showMessage(activity, errorMsg);
      }
    });
  }

  private void updateSex(final DialogInterface dialog, int which) {
    // The server value is the 1-based position in the sex array, so the second item is sent as
    // "2".
    userApi.updateSex(activity, String.valueOf(which + 1), new DefaultCallback<BaseModel>() {
      @Override
      public void onSuccess(BaseModel result) {
        showMessage(activity, result.msg);
        userInfo = UserSession.INSTANCE.getUserInfo(activity);
        tvSex.setText(userInfo.sex);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        showMessage(activity, errorMsg);
      }

      @Override
      public void onFinish() {
        super.onFinish();
        dialog.dismiss();
      }
    });
  }

  /**
   * Sends the cropped image path. On success the avatar is redrawn from the URL now stored in the
   * session, not from the local file.
   */
  private void uploadAvatar(String imagePath) {
    userApi.updateAvatar(activity, imagePath, new DefaultCallback<BaseModel>() {
      @Override
      public void onSuccess(BaseModel result) {
        com.orhanobut.logger.Logger.d("onSuccess");
        showMessage(activity, result.msg);
        userInfo = UserSession.INSTANCE.getUserInfo(activity);
        ImageLoader.getInstance().displayCircleImage(imageView, userInfo.user_img_url);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        com.orhanobut.logger.Logger.e("onFailure");
        showMessage(activity, errorMsg);
      }
    });
  }

  /**
   * Linear search for an exact, case-sensitive match. It returns 0 rather than -1 when nothing
   * matches, so callers always get a valid position in a non-empty array.
   */
  private int indexOf(String key, String[] values) {
    for (int i = 0; i < values.length; i++) {
      if (values[i].equals(key)) {
        return i;
      }
    }
    return 0;
  }

  @Override
  public void takeSuccess(TResult result) {
    com.orhanobut.logger.Logger.d("takeSuccess");
    // Uploads the compressed file when the library produced one, otherwise the original path.
    String imagePath = !result.getImage().isCompressed() ? result.getImage()
        .getOriginalPath() : result.getImage().getCompressPath();
    uploadAvatar(imagePath);
  }

  @Override
  public void takeFail(TResult result, String msg) {
    com.orhanobut.logger.Logger.e("takeFail");
    // A failed pick or capture shows the library's message, while a cancel only logs.
    showMessage(activity, msg);
  }

  @Override
  public void takeCancel() {
    com.orhanobut.logger.Logger.d("takeCancel");
  }
}
