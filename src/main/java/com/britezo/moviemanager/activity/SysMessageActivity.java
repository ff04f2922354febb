/*
 * Lists system messages page by page. Pull-to-refresh, the initial load and incoming pushes all
 * request page 1, and reaching the end requests the stored next page. The push receiver is
 * registered only between onResume and onPause, so a push reloads the list only while the screen
 * is in front. Every request ends by hiding all three progress indicators, whichever one started
 * it.
 */
package com.britezo.moviemanager.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.SysMessageAdapter;
import com.britezo.moviemanager.api.SysMessageApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.SysMessage;
import com.britezo.moviemanager.reciever.PushBroadcastReceiver;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * 系统消息：分页加载，显示期间收到推送时重新加载第一页
 */
public class SysMessageActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    private SysMessageAdapter adapter;
    private SysMessageApi sysMessageApi;
    private PushBroadcastReceiver pushReceiver;
    /**
     * 下一次加载更多时请求的页码
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_message);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.sys_message_title);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sysMessageApi = new SysMessageApi();
        registerApi(sysMessageApi);
        adapter = new SysMessageAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh always restarts from page 1, which replaces the list.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(1);
            }
        });
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Uses the stored page, which only moves forward after a non-empty page, so an
                // empty result makes the next request ask for the same page again.
                loadMessages(page);
            }
        }, 1);
        // Created once and reused. registerReceiver and unregisterReceiver have to come in pairs,
        // because unregistering a receiver that was never registered throws.
        pushReceiver = new PushBroadcastReceiver();
        pushReceiver.setPushListener(new PushBroadcastReceiver.PushListener() {
            @Override
            public void onPush() {
                loadMessages(1);
            }
        });
        loadMessages(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(PushBroadcastReceiver.ACTION_PUSH);
        // From API 33 the receiver is registered as not exported, so broadcasts sent by other apps
        // do not reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(pushReceiver);
    }

    /**
     * 第一页替换列表，之后的页追加；空页不再推进页码，列表也不再通知变化，于是不再加载更多
     */
    private void loadMessages(final int requestPage) {
        sysMessageApi.loadSysMessages(this, String.valueOf(requestPage), new DefaultCallback<BaseModelList<SysMessage>>() {
            @Override
            public void onSuccess(BaseModelList<SysMessage> result) {
                // Page 1 always replaces the adapter's items. Later pages are only appended when
                // they carry data.
                if (requestPage == 1) {
                    adapter.setItems(result.data);
                } else if (result.data != null && !result.data.isEmpty()) {
                    adapter.addItems(result.data);
                }
                // Advances only on a non-empty page. For example, if page 2 returns 10 items the
                // next request is page 3, but if it returns none the next request is page 2 again.
                if (result.data != null && !result.data.isEmpty()) {
                    page = requestPage + 1;
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showMessage(SysMessageActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so no spinner is left showing after an
                // error.
                super.onFinish();
                recyclerView.hideProgress();
                recyclerView.hideMoreProgress();
                recyclerView.setRefreshing(false);
            }
        });
    }
}
