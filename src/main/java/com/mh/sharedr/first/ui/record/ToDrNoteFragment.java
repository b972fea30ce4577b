/*
 * Lists one doctor's notes for one category tab, page by page, inside a pull-to-refresh layout.
 * newInstance stores the category id under expert and the doctor id under doctor_id, and
 * loadDiaryList reads both back from the arguments on every request. initViews sends the first
 * request; onRefresh clears the list and restarts at page 1, and onLoadmore asks for the next
 * page. handleResponse appends each page, updates the empty text and finishes whichever gesture
 * was pending. Tapping a row opens AllDayNoteVtActivity with that note's diary_id.
 */
package com.mh.sharedr.first.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.ToDrNoteBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToDrNoteFragment extends BaseFragment {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.img_empty)
    TextView imgEmpty;

    private ToDrNoteAdapter adapter;
    private List<ToDrNoteBean.DiaryListBean> diaryList = new ArrayList<>();
    /**
     * Number of the page last requested, starting at 1. onError lowers it again when a failed pull
     * has been ended.
     */
    private int page = 1;
    /**
     * Page count from the latest reply; handleResponse compares it with page to decide whether
     * load-more is finished.
     */
    private int totalPage;

    /**
     * Use this factory rather than the constructor, because loadDiaryList reads expert and
     * doctor_id from the arguments and they must exist before the first request.
     */
    public static ToDrNoteFragment newInstance(String abilityId, String doctorId) {
        ToDrNoteFragment fragment = new ToDrNoteFragment();
        Bundle args = new Bundle();
        args.putString("expert", abilityId);
        args.putString("doctor_id", doctorId);
        fragment.setArguments(args);
        return fragment;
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new ToDrNoteAdapter(getActivity(), diaryList);
        mRecyclerview.setAdapter(adapter);
        // This request goes out before the click listener is set. Its reply is delivered on the
        // main thread after initViews returns, and by then the listener is in place.
        loadDiaryList();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), AllDayNoteVtActivity.class);
                // Unlike RelevanceNoteActivity, no tag extra is sent; the opened screen gets only
                // diary_id.
                intent.putExtra("diary_id", adapter.diaries.get(position).diary_id);
                startActivity(intent);
            }
        });
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Refresh is disabled until handleResponse (or onError) finishes this load-more, so
                // the two gestures never overlap.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadDiaryList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the shown notes and locks load-more until handleResponse ends the
                // refresh, so page 1 is never appended after older pages.
                adapter.diaries.clear();
                adapter.notifyDataSetChanged();
                mSmartRefresh.setEnableLoadmore(false);
                page = 1;
                loadDiaryList();
            }
        });
    }

    @Override
    protected void onViewReady() {

    }

    public void loadDiaryList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("doctor_id", getArguments().get("doctor_id"));
        params.put("page", page);
        // For the "-1" tab no category_id is added, so the request carries only doctor_id, page and
        // the token.
        if (!"-1".equals(getArguments().get("expert"))) {
            params.put("category_id", getArguments().get("expert"));
        }
        // The token is computed from the map before it is added, so category_id must be put in
        // above this line to be part of the signature.
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getDoctorNotes(params).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseBean<ToDrNoteBean>) o);
                    }

                    public void handleResponse(BaseBean<ToDrNoteBean> o) {
                        super.onNext(o);
                        // diaryList holds only the latest page, while adapter.diaries accumulates
                        // every page since the last refresh.
                        diaryList = o.getData().diary_list;
                        adapter.addDiaries(diaryList);
                        totalPage = o.getData().total_page;
                        // The empty text follows the accumulated list, so an empty later page does
                        // not show it while notes are already listed.
                        if (adapter.diaries.size() == 0) {
                            imgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            imgEmpty.setVisibility(View.GONE);
                        }
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // With total_page 2, page 1 leaves load-more open and page 2 closes it. A
                        // total of 0 closes it at once.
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
