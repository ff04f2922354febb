/*
 * Shows a horizontal row of type labels plus an "all" toggle. setTypes wraps each string in a
 * CustomType, hands the list to the adapter and installs an item listener that unchecks the all
 * toggle and then forwards to the listener given to setItemClickListener. Clicking the all toggle
 * clears every item's checked flag and reports position -1 with an empty CustomType. The adapter
 * is created in onViewCreated, so setTypes, getAdapter and selectType depend on that having run
 * first.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.SearchItemAdapter;
import com.britezo.moviemanager.adapter.holder.CustomType;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class CustomTypeView extends BaseView {

    @BindView(R.id.tvAll)
    CheckableTextView tvAll;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The same list object is kept across setTypes calls and given to the adapter; selectType and
     * onClick change flags in it and then call refresh.
     */
    private ArrayList<CustomType> types = new ArrayList<>();
    private BaseRecyclerAdapter.OnItemClickListener<CustomType> itemClickListener;

    private SearchItemAdapter adapter;

    public CustomTypeView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener<CustomType> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected View createViewInGroup(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.view_search_type, parent, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        adapter = new SearchItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setTypes(String[] types) {
        // Clearing first replaces any earlier labels instead of appending to them.
        this.types.clear();
        for (String text : types) {
            CustomType customType = new CustomType();
            customType.text = text;
            this.types.add(customType);
        }
        adapter.setItems(this.types);
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CustomType>() {
            @Override
            public void onItemClick(View view, int position, CustomType item) {
                tvAll.setChecked(false);
                if (itemClickListener != null) itemClickListener.onItemClick(view, position, item);
            }
        });
    }

    public SearchItemAdapter getAdapter() {
        return adapter;
    }

    public void hideAllButton() {
        tvAll.setVisibility(View.GONE);
    }

    public void selectType(CustomType customType) {
        // index must be a valid position in types, or get throws IndexOutOfBoundsException; the
        // scroll afterwards brings the marked item into view.
        int position = customType.index;
        types.get(position).checked = true;
        adapter.refresh();
        recyclerView.scrollToPosition(position);
    }

    @OnClick(R.id.tvAll)
    public void onClick(View v) {
        for (CustomType customType : types) {
            customType.checked = false;
        }
        adapter.refresh();
        // Position -1 and a fresh CustomType tell the listener that no single type was chosen.
        if (itemClickListener != null) itemClickListener.onItemClick(v, -1, new CustomType());
    }
}
