/*
 * Lists one circle's diaries page by page, using the circle id and sort order that newInstance
 * puts in the arguments. initViews sets up the list and adapter, turns off pull-to-refresh and
 * asks for page 1, and each load-more raises page before asking for the next. Each response is
 * appended through the adapter, load-more is marked finished once page reaches total_page, and a
 * failed load-more steps page back so the same page is asked for again. Tapping a row opens
 * AllDayNoteVtActivity with that row's diary id.
 */
package com.mh.sharedr.two.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.CircleDetailBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.rxmodel.RxIsFollowed;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：圈子笔记本
 */

public class CircleNoteBookFragment extends BaseFragment {
    /**
     * Page of the latest request; starts at 1 and is raised before each load-more request.
     */
    private int page = 1;
    /**
     * Taken from the latest response and compared with page to decide whether more can load.
     */
    private int totalPage;
    private CircleNoteBookAdapter adapter;
    /**
     * Given to the adapter at creation; the adapter appends into this list object.
     */
    private List<CircleDetailBean.DiaryListBean> diaryList = new ArrayList<>();

    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView imgEmpty;

    /**
     * loadDiaryList reads these arguments on every request, so the fragment must be created
     * through this factory.
     */
    public static CircleNoteBookFragment newInstance(String orderBy, int circleId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_by", orderBy);
        bundle.putInt("circle_id", circleId);
        CircleNoteBookFragment fragment = new CircleNoteBookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected void initViews(View rootView) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        adapter = new CircleNoteBookAdapter(getActivity(), diaryList);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int diaryId) {
                Intent intent = new Intent(getActivity(), AllDayNoteVtActivity.class);
                intent.putExtra("diary_id", diaryId);
                startActivity(intent);
            }
        });

        // Only load-more is used; pull-to-refresh stays off.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                loadDiaryList();
            }
        });
        loadDiaryList();
    }

    private void loadDiaryList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("circle_id", getArguments().getInt("circle_id"));
        map.put("order_by", getArguments().getString("order_by"));
        map.put("page", page);
        // The token is signed over the three entries already in the map, so it must be added last.
        map.put("token", SignUtils.sign(map));
        // The request runs on an io thread and the result is delivered on the main thread, so the
        // handlers can touch views.
        ApiClient.getService().getCircleDiaryList(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleData((BaseBean<CircleDetailBean>) o);
                    }

                    @Override
                    public void onStart() {
                        // While the layout already shows its own load-more indicator, the base
                        // start behaviour is skipped.
                        if (mSmartRefresh.isRefreshing() || mSmartRefresh.isLoading()) {
                            // 刷新或者加载时不调用super.onStart()
                        } else {
                            super.onStart();
                        }
                    }

                    public void handleData(BaseBean<CircleDetailBean> bean) {
                        super.onNext(bean);
                        totalPage = bean.getData().total_page;
                        // The field now points at this page's list; the adapter keeps the list it
                        // was built with and copies these items into it.
                        diaryList = bean.getData().diary_list;
                        adapter.addDiaries(diaryList);

                        // Only the fragment sorted by add_time posts the follow state, so one
                        // event goes out per page it loads.
                        if ("add_time".equals(getArguments().getString("order_by"))) {
                            RxBus.getInstance().post(new RxIsFollowed(bean.getData().tag_info.is_followed));
                        }

                        // 结束加载
                        if (mSmartRefresh.isLoading()) {
                            // Closes the load-more indicator after a 100 ms delay.
                            mSmartRefresh.finishLoadmore(100);
                        }

                        // For example, with total_page 3, loading page 3 gives 3 <= 3 and stops
                        // load-more, while page 2 keeps it open.
                        if (totalPage <= page) {
                            // 数据全部加载完毕
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            // Undoes the increment so the next load-more asks for the same page; a
                            // failed first load is not loading, so page stays at 1.
                            page--;
                        }
                    }

                });

    }

    @Override
    protected void onViewReady() {

    }
}
