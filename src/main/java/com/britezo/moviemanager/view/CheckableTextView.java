/*
 * A TextView that keeps a checked flag and exposes it as the platform checked drawable state, so
 * selector backgrounds and text colors follow it. Each click flips the flag before the normal
 * click handling runs.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class CheckableTextView extends TextView implements Checkable {

    /**
     * Merged into the drawable state only while the view is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public CheckableTextView(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // one extra slot for the checked state
        final int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) mergeDrawableStates(states, CHECKED_STATE_SET);
        return states;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the drawable state is refreshed.
        setChecked(!checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips refreshDrawableState when the value does not change.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean performClick() {
        // Toggling first means a click listener that reads isChecked sees the new state.
        toggle();
        return super.performClick();
    }
}
