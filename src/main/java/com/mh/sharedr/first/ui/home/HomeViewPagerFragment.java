/*
 * Shows a horizontal list of doctors handed in as fragment arguments. newInstance stores the
 * parcelable doctor list under the key data, and initViews reads it back from the arguments, so
 * the fragment must be created through newInstance or given that argument before its views are
 * built. Each row feeds its doctor id to the click listener set in initViews.
 */
package com.mh.sharedr.first.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hk.syvevia.model.HomeHeadModel;
import com.mh.sharedr.R;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class HomeViewPagerFragment extends BaseFragment {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mTabRecyclerView;


    /**
     * Taken from the arguments in initViews; nothing in this class loads it from the network.
     */
    private ArrayList<HomeHeadModel.IndexEliteCategoryBean.DoctorListBean> doctorList;
    private HomeViewPagerFragmentAdapter adapter;

    public static HomeViewPagerFragment newInstance(ArrayList<HomeHeadModel.IndexEliteCategoryBean.DoctorListBean> doctorList) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("data",doctorList);
        HomeViewPagerFragment fragment = new HomeViewPagerFragment();
        fragment.setArguments(args);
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
    protected void initViews(View v) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mTabRecyclerView.setLayoutManager(manager);

        // Reads the same data key that newInstance writes; if no arguments were set,
        // getArguments() returns null and this line throws.
        doctorList = getArguments().getParcelableArrayList("data");

        adapter = new HomeViewPagerFragmentAdapter(getActivity(), doctorList);
        mTabRecyclerView.setAdapter(adapter);
        // Each tap opens DrHomeActivity with the reported doctor id as doctor_id.
        adapter.setOnItemClickListener(new HomeViewPagerFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int doctorId) {
                Intent intent = new Intent(getActivity(), DrHomeActivity.class);
                intent.putExtra("doctor_id", doctorId);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onViewReady() {
    }

}
