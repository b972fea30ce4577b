/*
 * Lists diaries ten per page for one category, or with no filter when the type argument is -1,
 * with pull-to-refresh and load-more. page is shared state: initViews and onRefresh reset it to 1,
 * onLoadmore increments it, a failed pull can step it back, and loadDiaries requests its current
 * value. Each response's list is appended to the adapter, so a refresh clears adapter.diaries
 * first. While one kind of pull runs, the other is disabled until the response handler ends it.
 * Tapping a row opens AllDayNoteVtActivity with that row's diary_id.
 */
package com.mh.sharedr.two.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.UserDiaryListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.ui.min.DiaryListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoteClassFragment extends BaseFragment {
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private int page = 1;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    private List<UserDiaryListBean.DiaryListBean> diaries = new ArrayList<>();
    private DiaryListAdapter adapter;

    /**
     * type is stored in the arguments Bundle, so loadDiaries reads it from getArguments on each
     * request.
     */
    public static NoteClassFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        NoteClassFragment classFragment = new NoteClassFragment();
        classFragment.setArguments(bundle);
        return classFragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dr_fragment_list;
    }

    @Override
    protected void initViews(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        adapter = new DiaryListAdapter(getActivity(), diaries);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), AllDayNoteVtActivity.class);
                intent.putExtra("tag", 1);
                // Reads from adapter.diaries, the list actually on screen, not from the fragment's
                // diaries field, which holds only the last page received.
                intent.putExtra("diary_id", adapter.diaries.get(position).diary_id);
                startActivity(intent);

            }



        });
        // Clears rows left from an earlier view of this fragment, so the first page is not
        // appended after old rows.
        if (adapter.diaries.size() > 0) {
            adapter.diaries.clear();
        }
        page = 1;
        loadDiaries();
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Refresh is disabled during load-more so the two cannot change page under each
                // other. handleDiaries or onError turns it back on.
                mSmartRefresh.setEnableRefresh(false);
                // Example: with pages 1 and 2 shown, page becomes 3 before the request is built.
                page++;
                loadDiaries();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                adapter.diaries.clear();
                adapter.notifyDataSetChanged();
                // Load-more is disabled during a refresh for the same reason. handleDiaries
                // or onError re-enables it.
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadDiaries();
            }
        });
    }

    @Override
    protected void onViewReady() {

    }

    public void loadDiaries() {
        HashMap<String, Object> map = new HashMap<>();
        // -1 means no category filter
        if (getArguments().getInt("type") != -1) {
            map.put("category_id", getArguments().getInt("type"));
        }
        map.put("page_size", 10);
        map.put("page", page);
        // Signed after all other parameters are added, so category_id, page_size and page are in
        // the map that sign receives.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().getDiaries(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleDiaries((BaseBean<UserDiaryListBean>) o);
                    }

                    @Override
                    public void onStart() {
                        // the refresh layout already shows progress during pull-to-refresh or load-more
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    public void handleDiaries(BaseBean<UserDiaryListBean> bean) {
                        super.onNext(bean);
                        // A total_page of 0 shows the mImgEmpty placeholder; any positive count
                        // hides it.
                        int total_page = bean.getData().total_page;
                        if (total_page == 0) {
                            mImgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mImgEmpty.setVisibility(View.GONE);
                        }
                        diaries = bean.getData().diary_list;
                        // Appends rather than replaces; initViews and onRefresh clear
                        // adapter.diaries beforehand, so the list builds up page by page.
                        adapter.addDiaries(diaries);
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // Example: with total_page 3, reaching page 3 marks load-more finished,
                        // while page 2 leaves it open. The check runs on every response, so a
                        // refresh back to page 1 opens load-more again.
                        if (total_page <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When endFailedPull returns true, the page counter goes back by one. So
                        // after a failed load-more from page 2 to 3, the next attempt asks for
                        // page 3 again instead of page 4.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                }
                );
    }
}
