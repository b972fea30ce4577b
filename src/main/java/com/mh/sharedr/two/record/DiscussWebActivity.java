/*
 * Shows a titled screen with a vertical list backed by DiscussAdapter and a back icon that closes
 * it. Nothing here loads data or sets listeners on smartRefresh, so the list shows only what
 * DiscussAdapter supplies on its own.
 */
package com.mh.sharedr.two.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mh.sharedr.R;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 讨论详情界面
 */

public class DiscussWebActivity extends BaseChatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclview)
    RecyclerView recyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    private DiscussAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_discuss_web;
    }

    @Override
    protected void initViews() {
        // The title is read from the note_de string resource.
        tvTitle.setText(getResources().getString(R.string.note_de));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclview.setLayoutManager(layoutManager);
        // The adapter gets only the activity as context. No list is passed in from this screen.
        adapter = new DiscussAdapter(this);
        recyclview.setAdapter(adapter);
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
