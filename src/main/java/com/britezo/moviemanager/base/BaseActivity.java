/*
 * Base activity for the app. Registered Callback2 objects are run in onDestroy, which for
 * ApiCallHolder APIs cancels their pending calls, and a ButterKnife Unbinder set by a subclass is
 * released there too. The toolbar's home button closes the page.
 */
package com.britezo.moviemanager.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.britezo.moviemanager.util.Callback2;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;

/**
 * 页面基类：解绑视图，取消登记的请求，返回键关闭页面
 */
public class BaseActivity extends AppCompatActivity {

    protected Unbinder unbinder;

    /**
     * Filled by registerApi; every entry has execute called once in onDestroy. Registering the
     * same object twice runs it twice.
     */
    private final List<Callback2> apis = new ArrayList<>();

    public void registerApi(Callback2 api) {
        apis.add(api);
    }

    public void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar arrives with the id android.R.id.home. It finishes the
        // activity instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registered API cancels its in-flight request here, so callbacks do not arrive after
        // the activity is gone.
        for (Callback2 api : apis) {
            api.execute();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
