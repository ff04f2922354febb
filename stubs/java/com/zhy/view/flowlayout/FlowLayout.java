// Stand-in for the unserved com.zhy.view.flowlayout library: only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/** Design's FlowLayout (rows left to right, a new row when one is full), its children keeping their margins. */
public class FlowLayout extends android.support.design.internal.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
