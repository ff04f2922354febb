/*
 * A FrameLayout toolbar with a cancel TextView and a search EditText, inflated from toolbar_search
 * into itself. Each constructor calls init, which attaches the layout and binds both fields. A
 * click on tvCancle reaches onClick through the listener that the binding installs.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britezo.moviemanager.R;

public class SearchToolBar extends FrameLayout {
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.tvSearch)
    EditText tvSearch;

    public SearchToolBar(Context context) {
        super(context);
        init();
    }

    public SearchToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.toolbar_search, this, true);
        // Must come after inflate, because binding looks up the ids among the children just added.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.tvCancle)
    public void onClick() {

    }
}
