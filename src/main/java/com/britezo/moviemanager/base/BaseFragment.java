/*
 * Base fragment that releases a ButterKnife binding when the view is destroyed and offers a
 * short-toast helper.
 */
package com.britezo.moviemanager.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import butterknife.Unbinder;

/**
 * Fragment 基类：销毁视图时解绑
 */
public class BaseFragment extends Fragment {

    protected Unbinder unbinder;

    public void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the field means a later onDestroyView without a new binding does not call
            // unbind again.
            unbinder = null;
        }
    }
}
