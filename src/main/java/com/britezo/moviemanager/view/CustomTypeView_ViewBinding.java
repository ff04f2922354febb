/*
 * Connects a CustomTypeView to its inflated layout. It looks up the all toggle and the list by id,
 * stores them in the view's fields and routes toggle clicks to the view's onClick; unbind undoes
 * this.
 */
package com.britezo.moviemanager.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class CustomTypeView_ViewBinding implements Unbinder {
    private CustomTypeView target;

    private View tvAllClickView;

    @UiThread
    public CustomTypeView_ViewBinding(final CustomTypeView target, View source) {
        this.target = target;

        View view;
        // The lookup throws an exception quoting this description when source has no view with
        // this id.
        view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onClick'");
        target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", CheckableTextView.class);
        tvAllClickView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomTypeView target = this.target;
        // A second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAll = null;
        target.recyclerView = null;

        // Removing the listener drops the reference that the click callback holds to target.
        tvAllClickView.setOnClickListener(null);
        tvAllClickView = null;
    }
}
