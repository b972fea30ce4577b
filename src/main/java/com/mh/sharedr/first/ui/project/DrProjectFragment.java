/*
 * Lists one tab's projects for a doctor and opens a project's details when a row is tapped.
 * newInstance stores the category id and the doctor id as arguments. initViews sets up the list,
 * pull-to-refresh and click handling, then loadProjects requests that doctor's projects, filtered
 * by category unless the id is "-1". Each response replaces the adapter's rows, ends any running
 * refresh and shows or hides the empty-state view. The adapter and proList start out sharing one
 * list.
 */
package com.mh.sharedr.first.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DrProListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DrProjectFragment extends BaseFragment {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    private DrViewPagerFragmentAdapter adapter;
    private List<DrProListBean.ProjListBean> proList = new ArrayList<>();

    /**
     * The category id is kept as a string, and "-1" means all categories. Arguments survive
     * fragment recreation, which is why loadProjects reads them from getArguments rather than from
     * fields.
     */
    public static DrProjectFragment newInstance(String text, int doctorId) {
        Bundle bundle = new Bundle();
        bundle.putString("expert", text);
        bundle.putInt("doctor_id", doctorId);
        DrProjectFragment fragment = new DrProjectFragment();
        fragment.setArguments(bundle);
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
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        // The adapter keeps the proList reference it is given, so at first both names point at the
        // same list.
        adapter = new DrViewPagerFragmentAdapter(getActivity(), proList);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new DrViewPagerFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ProDetailsActivity.class);
                // The position is an index into the adapter's current list. For example, tapping
                // the third row passes the id of projects.get(2) as "goods_id".
                intent.putExtra("goods_id", adapter.projects.get(position).id);
                startActivity(intent);
            }
        });
        // Only pull-down refresh is used. No page parameter is sent, and each response replaces
        // the whole list.
        mSmartRefresh.setEnableLoadmore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Emptied before reloading, and the view is told at once, so no row is bound from
                // the emptied list while the response is on its way.
                adapter.projects.clear();
                adapter.notifyDataSetChanged();
                loadProjects();
            }
        });
        loadProjects();
    }

    public void loadProjects() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("doctor_id", getArguments().getInt("doctor_id"));
        // "-1" stands for all categories, so no category filter is sent
        if (!"-1".equals(getArguments().getString("expert"))) {
            map.put("category_id", getArguments().getString("expert"));
        }
        // Signed after the optional category_id is added, so the token is computed over every
        // parameter that is sent except itself.
        map.put("token", com.hk.syvevia.utils.SignUtils.sign(map));
        ApiClient.getService()
                .getDoctorProjects(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<DrProListBean>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<DrProListBean> baseBean) {
                        handleProjectList(baseBean);
                    }

                    @Override
                    public void onStart() {
                        // The base start handling runs only for loads not started by
                        // pull-to-refresh, such as the first load from initViews.
                        if (!mSmartRefresh.isRefreshing()) {
                            super.onStart();
                        }
                    }

                    public void handleProjectList(BaseBean<DrProListBean> baseBean) {
                        // proList now points at the response's list. Clearing adapter.projects
                        // before adding keeps a repeated load from stacking rows: a refresh that
                        // returns 3 projects leaves 3 rows, not 6.
                        proList = baseBean.getData().proj_list;
                        adapter.projects.clear();
                        adapter.addProjects(proList);
                        if (mSmartRefresh.isRefreshing()) {
                            // Ends the refresh header after a 100 ms delay. The check keeps a
                            // plain load from touching the refresh state.
                            mSmartRefresh.finishRefresh(100);
                        }
                        // Checked after refilling, so the empty view matches this response.
                        if (adapter.projects.size() == 0) {
                            mImgEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mImgEmpty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the refresh on failure too, so the header does not keep spinning
                        // over the list that was cleared.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                        }
                    }
                });

    }

    @Override
    protected void onViewReady() {

    }
}
