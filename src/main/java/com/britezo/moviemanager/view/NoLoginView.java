/*
 * A FrameLayout that shows an icon, a tip text and an optional button, for empty or signed-out
 * states. Every constructor inflates view_no_login into the view itself and binds the three child
 * views. The two-argument constructor, used when inflating from XML, then applies the tipsText,
 * buttonText and tipsIcon attributes. Click listeners set on this view go to the button only, and
 * setLoginState switches the icon and texts between a signed-in set and a signed-out set.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;

public class NoLoginView extends FrameLayout {

    private String text;

    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.btnLogin)
    TextView btnLogin;

    public NoLoginView(@NonNull Context context) {
        super(context);
        init();
    }

    public NoLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NoLoginView);
        // Visits only the attributes actually given in XML, so unset ones keep the layout's
        // defaults. Setting buttonText also makes the button visible.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.NoLoginView_tipsText:
                    tvTips.setText(ta.getString(attr));
                    break;
                case R.styleable.NoLoginView_buttonText:
                    btnLogin.setText(ta.getString(attr));
                    btnLogin.setVisibility(View.VISIBLE);
                    break;
                case R.styleable.NoLoginView_tipsIcon:
                    imgIcon.setImageDrawable(ta.getDrawable(attr));
                    break;
            }
        }
        // Returns the TypedArray to the system. It must not be read after this.
        ta.recycle();
    }

    /**
     * This constructor reads no attributes, so tipsText, buttonText and tipsIcon have no effect on
     * this path.
     */
    public NoLoginView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaches the layout to this view itself, so the inflated children become its children
        // and bind(this) can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_no_login, this, true);
        ButterKnife.bind(this);
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        btnLogin.setOnClickListener(l);
    }


    public void hideLoginButton() {
        btnLogin.setVisibility(GONE);
    }

    public void showLoginButton() {
        btnLogin.setVisibility(VISIBLE);
    }

    /**
     * Signed in: the empty-list icon and text with a refresh button; signed out: the ask to log in.
     */
    public void setLoginState(boolean isLoggedIn) {
        // Neither branch changes the button's visibility. Use showLoginButton or hideLoginButton
        // for that.
        if (isLoggedIn) {
            imgIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_empty2));
            tvTips.setText(getContext().getString(R.string.saw_no_login_text));
            btnLogin.setText(getContext().getString(R.string.saw_login_tips));
        } else {
            imgIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_empty));
            tvTips.setText(getContext().getString(R.string.want_no_login_text));
            btnLogin.setText(getContext().getString(R.string.want_login_tips));
        }

    }
}
