/*
 * Base for view helpers that build one View in their constructor and can later take a typed list
 * of items. The constructor calls createViewInGroup or createView, stores the result in view, and
 * then passes it to onViewCreated. Subclasses override the matching create method and do their
 * setup in onViewCreated.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseView<T> {
    protected Context context;
    protected LayoutInflater inflater;
    protected View view;

    public BaseView(Context context, ViewGroup parentViewGroup) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        view = createViewInGroup(inflater, parentViewGroup);
        onViewCreated(view);
    }

    public BaseView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        view = createView(inflater);
        onViewCreated(view);
    }

    /**
     * Runs inside the constructor, before any subclass field initializers. Fields assigned here
     * must not have initializers of their own, or those initializers would overwrite them.
     */
    protected void onViewCreated(View view) {
    }

    protected View createView(LayoutInflater inflater) {
        return null;
    }

    protected View createViewInGroup(LayoutInflater inflater, ViewGroup parentViewGroup) {
        return null;
    }

    public View getView() {
        return view;
    }

    public void setItems(List<T> items) {

    }


}
