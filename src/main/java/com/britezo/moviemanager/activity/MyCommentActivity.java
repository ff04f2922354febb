/*
 * Lists the user's comments page by page, with pull-to-refresh, loading more at the end of the
 * list, and deletion by long press after a confirm dialog. One UserApi instance sends both the
 * list and delete requests. The field page holds the next page to fetch: it starts at 1, rises
 * after each non-empty response and is set back to 1 by a refresh. The first load runs at the end
 * of setupViews with loadMore false, so it replaces the adapter contents the same way a refresh
 * does.
 */
package com.britezo.moviemanager.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.MyCommentAdapter;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.MyCommentList;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MyCommentActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    private MyCommentAdapter adapter;
    private UserApi commentRequest;
    /**
     * Next page number to load, counted from 1.
     */
    private int page = 1;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        unbinder = ButterKnife.bind(this);
        activity = this;
        commentRequest = new UserApi();
        registerApi(commentRequest);
        setupViews();
    }

    private void setupViews() {
        tvTitle.setText(getString(R.string.my_comment_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and replaces the list instead of appending to it.
                page = 1;
                loadComments(String.valueOf(page), false);
            }
        });
        // Marks the list as already loading more, so onMoreAsked is held back until the adapter's
        // data first changes.
        recyclerView.setLoadingMore(true);
        recyclerView.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // page already points past the last page loaded, so this asks for the following
                // one.
                loadComments(String.valueOf(page), true);
            }
        });
        adapter = new MyCommentAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new MyCommentAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
                builder.setTitle(getString(R.string.comment_delete));
                builder.setPositiveButton(getString(R.string.comment_delete_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the position captured when the dialog opened and the id of the item
                        // at that position.
                        deleteComment(((MyCommentList) adapter.getItem(position)).id, position);
                    }
                });
                builder.setNegativeButton(getString(R.string.comment_delete_cancel), null);
                builder.show();
            }
        });
        // Looks up tvComment inside the recycler view's own view hierarchy. Tapping it returns
        // RESULT_OK to the caller and closes the screen.
        recyclerView.findViewById(R.id.tvComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // The first load passes "1" directly, which equals the field's starting value.
        loadComments("1", false);
    }

    private void deleteComment(String id, final int position) {
        commentRequest.deleteComment(activity, id, new DefaultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                // The row is removed only after the server confirms. On error the list stays as it
                // was and the message is shown.
                adapter.removeItem(position);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showMessage(activity, errorMessage);
            }
        });
    }

    /**
     * The parameter page shadows the field of the same name, which is why the success branch
     * increments MyCommentActivity.this.page.
     */
    private void loadComments(String page, final boolean loadMore) {
        commentRequest.loadMyComments(activity, page, new DefaultCallback<BaseModelList<MyCommentList>>() {

            @Override
            public void onSuccess(BaseModelList<MyCommentList> result) {
                if (result.data != null && result.data.size() > 0) {
                    if (!loadMore) {
                        adapter.setItems(result.data);
                    } else {
                        adapter.addItems(result.data);
                    }
                    // For example, the first load of page 1 with items sets the field to 2, and
                    // the next onMoreAsked requests "2".
                    MyCommentActivity.this.page++;
                } else {
                    // An empty or missing result empties the list on a refresh and keeps it on a
                    // next page, then sets the same adapter again.
                    if (!loadMore) {
                        adapter.setItems(result.data);
                    }
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showMessage(activity, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the full-screen progress, the load-more progress and the refresh spinner,
                // whichever of them started this request.
                recyclerView.hideProgress();
                recyclerView.hideMoreProgress();
                recyclerView.setRefreshing(false);
            }
        });
    }
}
