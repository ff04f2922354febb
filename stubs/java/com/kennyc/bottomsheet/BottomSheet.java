// Stand-in for the unserved com.kennyc.bottomsheet library: only the members this app calls.
package com.kennyc.bottomsheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/** A bottom sheet dialog showing one given view. */
public class BottomSheet extends BottomSheetDialog {

    public BottomSheet(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public BottomSheet create() {
            BottomSheet sheet = new BottomSheet(context);
            if (view != null) {
                sheet.setContentView(view);
            }
            return sheet;
        }
    }
}
