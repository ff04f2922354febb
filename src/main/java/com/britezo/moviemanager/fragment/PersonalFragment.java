/*
 * Shows the user's avatar and name and opens the personal pages from a menu of rows.
 * updateUserInfo runs on every onStart, so returning from login or the profile screen shows the
 * session's current user, or a default avatar and name when signed out. Three rows, comments,
 * messages and the user header, need a login and open LoginActivity instead when there is none;
 * settings, feedback and about open directly.
 */
package com.britezo.moviemanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.AboutActivity;
import com.britezo.moviemanager.activity.FeedbackActivity;
import com.britezo.moviemanager.activity.MyCommentActivity;
import com.britezo.moviemanager.activity.SettingActivity;
import com.britezo.moviemanager.activity.SysMessageActivity;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.activity.user.PersonalDetailActivity;
import com.britezo.moviemanager.base.BaseFragment;
import com.britezo.moviemanager.net.model.UserInfo;
import com.britezo.moviemanager.util.ImageLoader;
import com.britezo.moviemanager.util.UserSession;

/**
 * my
 */
public class PersonalFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.tvComment)
    TextView tvComment;

    @BindView(R.id.tvSetting)
    TextView tvSetting;

    @BindView(R.id.tvFeedback)
    TextView tvFeedback;

    @BindView(R.id.tvAbout)
    TextView tvAbout;

    @BindView(R.id.layoutUser)
    RelativeLayout layoutUser;

    /**
     * Cached in onCreate and used for every UserSession check here.
     */
    private Activity activity;
    private boolean loaded = false;

    public PersonalFragment() {
    }

    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on each start rather than once per view, so changes made in other activities appear
        // when this screen comes back.
        updateUserInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle.setText("\u6211\u7684");
    }

    private void updateUserInfo() {
        if (UserSession.INSTANCE.isLoggedIn(activity)) {
            // Both the image URL and the name come from the UserInfo stored in the session.
            UserInfo userInfo = UserSession.INSTANCE.getUserInfo(activity);

            ImageLoader.getInstance().displayCircleImage(imageView, userInfo.user_img_url);
            tvUserName.setText(userInfo.username);
        }
        else {
            // 头像
            Uri uri = Uri.parse("android.resource://com.britezo.moviemanager/" + R.drawable.ic_default_avatar);
            // The default avatar goes as an android.resource URI built from the package name and
            // the drawable's id, so it loads through the same displayCircleImage path as a user's
            // image URL.
            ImageLoader.getInstance().displayCircleImage(imageView, uri.toString());
            // 用户名
            tvUserName.setText(R.string.personal_name);
        }
    }

    /**
     * One handler serves all six rows by switching on the clicked view's id; an id not listed does
     * nothing.
     */
    @OnClick(
            {
                    R.id.tvComment,
                    R.id.tvMessage,
                    R.id.tvSetting,
                    R.id.tvFeedback,
                    R.id.tvAbout,
                    R.id.layoutUser
            }
    )
    public void onClick(View view) {
        Context ctx = view.getContext();
        switch (view.getId()) {
            case R.id.tvComment: // 我的短评
                // Signed out, LoginActivity opens with plain startActivity; nothing forwards to
                // the comment page afterwards, and onStart refreshes the header on return.
                if (!UserSession.INSTANCE.isLoggedIn(activity)) {
                    startActivity(new Intent(ctx, LoginActivity.class));
                }
                else {
                    // Only this row opens its page for a result, with request code 10.
                    startActivityForResult(new Intent(ctx, MyCommentActivity.class), 10);
                }
                break;
            case R.id.layoutUser: // 个人信息设置
                if (!UserSession.INSTANCE.isLoggedIn(activity)) {
                    startActivity(new Intent(ctx, LoginActivity.class));
                }
                else {
                    startActivity(new Intent(ctx, PersonalDetailActivity.class));
                }
                break;
            case R.id.tvMessage: // 我的消息
                if (!UserSession.INSTANCE.isLoggedIn(activity)) {
                    startActivity(new Intent(ctx, LoginActivity.class));
                }
                else {
                    startActivity(new Intent(ctx, SysMessageActivity.class));
                }
                break;
            case R.id.tvSetting: // 设置
                startActivity(new Intent(ctx, SettingActivity.class));
                break;
            case R.id.tvFeedback: // 意见反馈
                startActivity(new Intent(ctx, FeedbackActivity.class));
                break;
            case R.id.tvAbout: // 关于我们
                startActivity(new Intent(ctx, AboutActivity.class));
                break;
        }
    }
}
