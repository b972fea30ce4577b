/*
 * Shows the diary list returned by getUserDiaryList in a vertical list with pull-to-refresh and
 * load-more, and opens a tapped entry in AllDayNoteVtActivity. initViews sets up the adapter,
 * requests the first page and installs the gesture listener; every request, from either gesture,
 * goes through loadDiaryList, whose main-thread callbacks append rows to the adapter and close the
 * gesture. The page field is the shared cursor: load-more raises it before requesting, refresh
 * clears the rows and resets it to 1, and each response compares it with totalPage to decide
 * whether more pages remain. While one gesture runs, the other is disabled until the response
 * re-enables it.
 */
package com.mh.sharedr.first.ui.min;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.UserDiaryListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Purpose: 我的笔记
 */
public class MinNoteActivity extends BaseChatActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    private DiaryListAdapter adapter;

    /**
     * Page count from the latest response; onNext compares it with page to decide whether
     * load-more stays open.
     */
    private int totalPage;
    /**
     * Starts as the list handed to the adapter, but onNext reassigns it to each response's page,
     * so the rows on screen are read from adapter.diaries instead.
     */
    private List<UserDiaryListBean.DiaryListBean> diaryList = new ArrayList<>();
    /**
     * 1-based number of the most recently requested page, sent as the "page" parameter.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_min_note;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.min_note));
        LinearLayoutManager layoutManager = new LinearLayoutManager(MinNoteActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new DiaryListAdapter(MinNoteActivity.this, diaryList);
        mRecyclerview.setAdapter(adapter);

        // position indexes adapter.diaries, and the opened screen receives tag 1 plus that entry's
        // diary_id.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MinNoteActivity.this, AllDayNoteVtActivity.class);
                intent.putExtra("tag", 1);
                intent.putExtra("diary_id", adapter.diaries.get(position).diary_id);
                startActivity(intent);
            }
        });

        // The first request runs before the listener exists and while no gesture is active, so its
        // onStart takes the base subscriber's start handling.
        loadDiaryList();
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A pull during load-more would reset page under the pending request, so refresh
                // stays off until onNext turns it back on.
                mSmartRefresh.setEnableRefresh(false);
                // For example, after pages 1 and 2 have loaded, page becomes 3 and that page is
                // requested.
                page++;
                loadDiaryList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // onNext appends rather than replaces, so the old rows must be cleared here or
                // page 1 would be added after them.
                adapter.diaries.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadDiaryList();
            }
        });

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void setEmptyVisible(Boolean visible) {
        super.setEmptyVisible(visible);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Requests the diary page numbered page and appends the result to the adapter. A failure ends
     * the gesture as onNext does, and a failed page is asked again on the next load-more.
     */
    public void loadDiaryList() {
        HashMap<String, Object> map = new HashMap<>();
        // page goes in before signing, so SignUtils.sign sees a map holding only page and the
        // token is added afterwards.
        map.put("page", page);
        map.put("token", SignUtils.sign(map));
        // The request runs on an io thread and its callbacks run on the main thread, where they
        // can touch the views.
        ApiClient.getService().getUserDiaryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<UserDiaryListBean>>(this) {
                    @Override
                    public void onStart() {
                        // During a gesture the refresh layout already shows its own indicator, so
                        // the base start handling only runs for the initial load.
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<UserDiaryListBean> userDiaryListBeanBaseBean) {
                        super.onNext(userDiaryListBeanBaseBean);
                        totalPage = userDiaryListBeanBaseBean.getData().total_page;
                        diaryList = userDiaryListBeanBaseBean.getData().diary_list;
                        adapter.addDiaries(diaryList);
                        // The empty view depends on all rows gathered so far, not on this page
                        // alone, so an empty later page does not hide earlier rows.
                        if (adapter.diaries.size() == 0) {
                            setEmptyVisible(true);
                        } else {
                            setEmptyVisible(false);
                        }

                        // Each branch closes the active gesture after 100 ms and re-enables the
                        // gesture that was switched off when it began.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // With totalPage 3, loading page 3 gives 3 <= 3 and marks load-more
                        // finished; a refresh back to page 1 gives 1 < 3 and reopens it.
                        if (totalPage <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }
}
