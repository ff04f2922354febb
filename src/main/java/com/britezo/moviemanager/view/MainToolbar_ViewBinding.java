/*
 * Connects a MainToolbar to its child views. Each of the five ids is looked up in source, cast to
 * its field type and stored on the toolbar, and each view gets a debounced listener that calls the
 * toolbar's single onClick. The click views are kept in fields so unbind can detach their
 * listeners after nulling the toolbar's references.
 */
package com.britezo.moviemanager.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class MainToolbar_ViewBinding implements Unbinder {
    private MainToolbar target;

    /**
     * Each of these five fields is held only so unbind can clear the listener set on that child.
     */
    private View tvTitleClickView;
    private View tvSearchClickView;
    private View imgCategoryClickView;
    private View tvTab1ClickView;
    private View tvTab2ClickView;

    @UiThread
    public MainToolbar_ViewBinding(MainToolbar target) {
        // Uses the toolbar as its own source, which matches the toolbar inflating its layout into
        // itself.
        this(target, target);
    }

    @UiThread
    public MainToolbar_ViewBinding(final MainToolbar target, View source) {
        this.target = target;

        View view;
        // Throws with this description if source lacks the id; castView throws in the same way
        // when the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        tvTitleClickView = view;
        // Debouncing drops a repeat click that arrives before the previous one is handled, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        tvSearchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCategory, "field 'imgCategory' and method 'onClick'");
        target.imgCategory = Utils.castView(view, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
        imgCategoryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTab1, "field 'tvTab1' and method 'onClick'");
        target.tvTab1 = Utils.castView(view, R.id.tvTab1, "field 'tvTab1'", TextView.class);
        tvTab1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTab2, "field 'tvTab2' and method 'onClick'");
        target.tvTab2 = Utils.castView(view, R.id.tvTab2, "field 'tvTab2'", TextView.class);
        tvTab2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainToolbar target = this.target;
        // Guards against a second unbind; this.target is nulled right away so the guard holds on
        // any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSearch = null;
        target.imgCategory = null;
        target.tvTab1 = null;
        target.tvTab2 = null;

        // Each listener is removed before its reference is dropped, so no click can reach the
        // toolbar after unbind.
        tvTitleClickView.setOnClickListener(null);
        tvTitleClickView = null;
        tvSearchClickView.setOnClickListener(null);
        tvSearchClickView = null;
        imgCategoryClickView.setOnClickListener(null);
        imgCategoryClickView = null;
        tvTab1ClickView.setOnClickListener(null);
        tvTab1ClickView = null;
        tvTab2ClickView.setOnClickListener(null);
        tvTab2ClickView = null;
    }
}
