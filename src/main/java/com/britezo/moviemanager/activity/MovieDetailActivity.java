/*
 * Shows one movie: a header view with the detail, followed by a paged list of short comments in
 * one RecyclerView. The screen opens by server id or, when none is given, by Douban id. The first
 * detail response supplies the real id, the header and the first page of comments, and later calls
 * all use that id. Scrolling to the end loads the next page, guarded by the loading and hasMore
 * flags. Want-to-see, rating, liking and posting a comment first send a logged-out user to
 * LoginActivity. After each succeeds, only the part of the screen it changed is refreshed.
 */
package com.britezo.moviemanager.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.adapter.MovieDetailRecyclerAdapter;
import com.britezo.moviemanager.api.MovieDetailApi;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.MovieDetail;
import com.britezo.moviemanager.net.model.Subscribe;
import com.britezo.moviemanager.util.AppConstants;
import com.britezo.moviemanager.util.UmengSocialUtil;
import com.britezo.moviemanager.util.UserSession;
import com.britezo.moviemanager.view.MovieDetailHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影详情："id" 或 "douban_id" 打开；详情头下面是分页的短评。想看、评分、点赞、写短评需要登录
 */
public class MovieDetailActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private TextView tvTitle;
    private EditText etComment;
    private MovieDetailHeaderView headerView;
    private MovieDetailRecyclerAdapter adapter;
    private MovieDetailApi detailApi;
    private UserApi userApi;
    /**
     * Null until the first detail load succeeds. The scroll listener checks it, so paging cannot
     * start before page 1 has come from the detail.
     */
    private MovieDetail movieDetail;
    /**
     * Empty when the screen is opened by Douban id. It is replaced by the id in the detail
     * response, which every later request uses.
     */
    private String id;
    private String doubanId;
    /**
     * The next comment page to request. onCommentsLoaded sets it to the loaded page plus one.
     */
    private int page = 1;
    /**
     * True while a comment request is in flight, so repeated scroll events don't send duplicate
     * requests.
     */
    private boolean loading;
    /**
     * Set to false by the first empty or null page, which stops scroll-triggered loading.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        activity = this;
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle = findViewById(R.id.tvTitle);
        etComment = findViewById(R.id.etComment);
        findViewById(R.id.tvSend).setOnClickListener(this);

        id = getIntent().getStringExtra(AppConstants.ID_KEY);
        doubanId = getIntent().getStringExtra(AppConstants.DOUBAN_ID_KEY);
        detailApi = new MovieDetailApi();
        userApi = new UserApi();
        registerApi(detailApi);
        registerApi(userApi);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The header is built here but only attached to the adapter once the first detail has
        // loaded.
        headerView = new MovieDetailHeaderView(activity, recyclerView);
        adapter = new MovieDetailRecyclerAdapter();
        adapter.setOnLikeClickListener(new MovieDetailRecyclerAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClick(View v, int position, String commentId) {
                likeComment(position, commentId);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // All four checks must hold: the detail is loaded, no request is running, the last
                // page was not empty, and the last adapter position is visible. With an item count
                // of 11, for example, loading starts once position 10 shows.
                if (movieDetail != null && !loading && hasMore
                    && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadComments(page);
                }
            }
        });
        // true makes the detail response attach the header, fill the first comment page and hook
        // up the share button.
        loadDetail(true);
    }

    /**
     * 头部的海报、想看、评分，以及发送短评
     */
    @Override
    public void onClick(View v) {
        // The poster opens BigImageActivity with a one-image list at index 0. This check comes
        // before the login check, so viewing the poster never requires login.
        if (v.getId() == R.id.imageView) {
            ArrayList<String> list = new ArrayList<>();
            list.add(movieDetail.image_large);
            Intent intent = new Intent(activity, BigImageActivity.class);
            intent.putStringArrayListExtra(AppConstants.IMG_LIST_KEY, list);
            intent.putExtra(AppConstants.POSITION_KEY, 0);
            startActivity(intent);
            return;
        }
        // The remaining actions all need a session, so a logged-out user goes to the login screen
        // and the action is dropped.
        if (!UserSession.INSTANCE.isLoggedIn(activity)) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        if (v.getId() == R.id.layoutWant) {
            wantMovie();
        } else if (v.getId() == R.id.layoutMark) {
            showMarkDialog();
        } else if (v.getId() == R.id.tvSend) {
            postComment();
        }
    }

    /**
     * 首次加载时详情带来的短评作为第一页；之后（评分后）只刷新头部
     */
    private void loadDetail(final boolean first) {
        // One callback serves both lookup paths, so a Douban-id open and an id open end in the
        // same state.
        DefaultCallback<BaseModel<MovieDetail>> callback = new DefaultCallback<BaseModel<MovieDetail>>() {
            @Override
            public void onSuccess(BaseModel<MovieDetail> result) {
                movieDetail = result.data;
                // Taking the id from the response means later comment, rating and like requests
                // work even when only a Douban id was passed in.
                id = movieDetail.id;
                tvTitle.setText(movieDetail.title);
                headerView.bind(movieDetail, MovieDetailActivity.this);
                // Later reloads (after rating) rebind only the header. The comment list, the
                // current page and the share listener are left as they are.
                if (first) {
                    adapter.setHeaderView(headerView.getView());
                    onCommentsLoaded(1, movieDetail.comments);
                    findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MovieDetail.ShareDataBean share = movieDetail.share_data;
                            UmengSocialUtil.getInstance().showShareDialog(activity, share.share_title, share.share_content, share.share_url, share.share_img);
                        }
                    });
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                super.onError(statusCode, errorMessage);
                showMessage(activity, errorMessage);
            }
        };
        // An id is preferred once it is known; the Douban-id lookup is used only while id is still
        // empty.
        if (TextUtils.isEmpty(id)) {
            detailApi.loadMovieDetailByDoubanId(activity, doubanId, callback);
        } else {
            detailApi.loadMovieDetail(activity, id, null, callback);
        }
    }

    private void loadComments(final int page) {
        // The flag is set before the request and cleared in onFinish, which runs whether the
        // request succeeds or fails.
        loading = true;
        detailApi.loadComments(activity, id, String.valueOf(page), new DefaultCallback<BaseModelList<MovieDetail.CommentsBean>>() {
            @Override
            public void onSuccess(BaseModelList<MovieDetail.CommentsBean> result) {
                onCommentsLoaded(page, result.data);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                super.onError(statusCode, errorMessage);
                showMessage(activity, errorMessage);
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }

    /**
     * 第一页替换列表，之后追加；空页表示没有更多
     */
    private void onCommentsLoaded(int page, List<MovieDetail.CommentsBean> comments) {
        // An empty or null page means there is nothing more. For example, if page 3 returns no
        // items, hasMore becomes false and scrolling stops loading.
        hasMore = comments != null && !comments.isEmpty();
        if (page == 1) {
            // Page 1 replaces the whole list, with an empty list standing in for null, so a reload
            // after posting drops the old rows.
            adapter.setData(comments != null ? comments : new ArrayList<MovieDetail.CommentsBean>());
        } else if (hasMore) {
            adapter.addData(comments);
        }
        // The page counter advances even on an empty page; hasMore is what stops further requests.
        this.page = page + 1;
    }

    private void wantMovie() {
        userApi.subscribeMovie(activity, id, "1", new DefaultCallback<BaseModel<Subscribe>>() {
            @Override
            public void onSuccess(BaseModel<Subscribe> result) {
                // The want-to-see state is set locally and the header rebound, with no detail
                // reload.
                movieDetail.is_subscribe = 1;
                headerView.bind(movieDetail, MovieDetailActivity.this);
                showToast(activity, result.msg);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                super.onError(statusCode, errorMessage);
                showMessage(activity, errorMessage);
            }
        });
    }

    /**
     * 五颗星选分，确定后评分并重新加载详情
     */
    private void showMarkDialog() {
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        // A step of 1 makes the rating a whole number of stars, so the int cast loses nothing.
        // Three stars are sent as "3", and an untouched bar as "0".
        ratingBar.setStepSize(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.detail_mark_title));
        builder.setView(ratingBar);
        builder.setPositiveButton(getString(R.string.detail_mark_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rateMovie(String.valueOf((int) ratingBar.getRating()));
            }
        });
        builder.setNegativeButton(getString(R.string.detail_mark_cancel), null);
        builder.show();
    }

    private void rateMovie(String star) {
        userApi.rateMovie(activity, id, star, new DefaultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                showToast(activity, result.msg);
                // Reloads the detail with first set to false, so the header shows the new score
                // while the comment list stays put.
                loadDetail(false);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                super.onError(statusCode, errorMessage);
                showMessage(activity, errorMessage);
            }
        });
    }

    /**
     * 点赞成功后切换这一行的点赞状态和数量（再点一次是取消）
     */
    private void likeComment(final int position, String commentId) {
        if (!UserSession.INSTANCE.isLoggedIn(activity)) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        userApi.likeComment(activity, commentId, new DefaultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                // The row is looked up again when the response arrives, using the position
                // captured at tap time.
                MovieDetail.CommentsBean comment = adapter.getItem(position);
                // An empty count is treated as 0. For example, like_num "5" with is_ike 1 becomes
                // "4" with is_ike 0; with is_ike 0 it becomes "6" with is_ike 1.
                int likes = TextUtils.isEmpty(comment.like_num) ? 0 : Integer.parseInt(comment.like_num);
                comment.like_num = String.valueOf(comment.is_ike == 1 ? likes - 1 : likes + 1);
                comment.is_ike = comment.is_ike == 1 ? 0 : 1;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                super.onError(statusCode, errorMessage);
                showMessage(activity, errorMessage);
            }
        });
    }

    private void postComment() {
        // Trimming means text made only of spaces counts as empty and is rejected.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            etComment.setError(getString(R.string.detail_comment_error));
            return;
        }
        userApi.postComment(activity, id, content, new DefaultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                etComment.setText("");
                showToast(activity, result.msg);
                // Reloading page 1 replaces the list and resets the counter to 2, so the new
                // comment shows without keeping stale pages.
                loadComments(1);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                super.onError(statusCode, errorMessage);
                showMessage(activity, errorMessage);
            }
        });
    }
}
