/*
 * Shows a bottom-sheet share dialog and copies text to the clipboard. showShareDialog inflates the
 * share layout, binds its six TextViews into this shared instance through the generated
 * UmengSocialUtil_ViewBinding, and gives each one a click listener that builds a ShareAction for
 * one platform, shares and dismisses the dialog. Binding must come before the listeners are set,
 * and unbinding may follow them, because the listeners capture the activity, dialog and image as
 * local finals.
 */
package com.britezo.moviemanager.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.britezo.moviemanager.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享
 */
public class UmengSocialUtil {
    /**
     * Created on the first getInstance call; all callers share this one instance. The views bound
     * into it are held only while showShareDialog sets their listeners.
     */
    private static UmengSocialUtil instance;
    private final String TAG = UmengSocialUtil.class.getSimpleName();
    /**
     * These fields are non-null only between the bind and unbind calls inside showShareDialog; any
     * use outside that window meets null.
     */
    @BindView(R.id.textView_wechat)
    TextView textViewWechat;
    @BindView(R.id.textView_friend)
    TextView textViewFriend;
    @BindView(R.id.textView_qq)
    TextView textViewQq;
    @BindView(R.id.textView_qzone)
    TextView textViewQzone;
    @BindView(R.id.textView_weibo)
    TextView textViewWeibo;
    @BindView(R.id.textView_cancle)
    TextView textViewCancle;

    private UmengSocialUtil() {
    }

    /**
     * Creates the one instance on the first call; later calls return it.
     */
    public static UmengSocialUtil getInstance() {
        if (instance == null) {
            instance = new UmengSocialUtil();
        }
        return instance;
    }

    /**
     * Binds this dialog's views into the singleton's fields on every call and clears them once the
     * listeners are set, so the singleton keeps no dialog, and no activity, alive. Each share
     * button shares and then dismisses the dialog.
     */
    public void showShareDialog(final Activity activity, final String title, final String text, final String url, final String imgUrl) {
        View customView = LayoutInflater.from(activity).inflate(R.layout.view_custom_umeng, null);
        Unbinder unbinder = ButterKnife.bind(this, customView);
        // The builder takes the inflated view's context, which is the activity passed in, since
        // the view was inflated with that activity's inflater.
        final com.kennyc.bottomsheet.BottomSheet.Builder builder = new com.kennyc.bottomsheet.BottomSheet.Builder(customView.getContext());
        builder.setView(customView);
        final com.kennyc.bottomsheet.BottomSheet dialog = builder.create();
        dialog.show();

        final UMImage img;
        // A non-empty imgUrl becomes a remote image; null or empty falls back to the app logo
        // decoded from resources, so every share that attaches media has an image.
        if (!TextUtils.isEmpty(imgUrl)) {
            img = new UMImage(activity, imgUrl);
        } else {
            img = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo));
        }

        textViewWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each platform button follows this pattern with its own SHARE_MEDIA value and
                // dismisses the dialog as soon as share() returns.
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(title)
                        .withText(text)
                        .withTargetUrl(url)
                        .withMedia(img)
                        .share();
                dialog.dismiss();
            }
        });
        textViewFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(title)
                        .withText(text)
                        .withTargetUrl(url)
                        .withMedia(img)
                        .share();
                dialog.dismiss();
            }
        });
        textViewWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This share sends only text built from the title, a colon and the link, e.g.
                // "Movie" and "u" give "Movie:u", with no image, separate description or target
                // link.
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText(title + ":" + url)
                        .share();
                dialog.dismiss();
            }
        });
        textViewQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the WeChat and QQ buttons, this share attaches no image.
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withTitle(title)
                        .withText(text)
                        .withTargetUrl(url)
                        .share();
                dialog.dismiss();
            }
        });
        textViewQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(title)
                        .withText(text)
                        .withTargetUrl(url)
                        .withMedia(img)
                        .share();
                dialog.dismiss();
            }
        });
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs only after every listener is set; the listeners keep working afterwards because
        // they use captured locals, not the cleared fields.
        unbinder.unbind();
    }


    /**
     * Trims surrounding whitespace before copying; a null text throws NullPointerException.
     */
    public void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text.trim());
    }
}
