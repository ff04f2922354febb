/*
 * Inflates a dialog layout with a title and a confirm button and binds both fields. Click handling
 * for confirm is left to the caller.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;

public class GuideDialogView extends BaseView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    public GuideDialogView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View createViewInGroup(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.view_guide_dialog, parent, false);
        ButterKnife.bind(this, v);
        return v;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        // tvConfirm is assigned by the binding in createViewInGroup, so that must have run before
        // this call; a new listener replaces the old one.
        tvConfirm.setOnClickListener(listener);
    }
}
