package com.mh.sharedr.first.ui.min;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DrListModel;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.ui.doctor.DrHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Tab of followed doctors; reloads when a doctor page reports a follow or unfollow.
 */
public class CollectDrFragment extends CollectListFragment<DrListModel> {
    private CollectDrFragmentAdapter adapter;

    public static CollectDrFragment newInstance() {
        Bundle args = new Bundle();
        CollectDrFragment fragment = new CollectDrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new CollectDrFragmentAdapter(getActivity(), new ArrayList<DrListModel.DoctorListBean>());
        adapter.setOnItemClickListener(new CollectDrFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DrHomeActivity.class);
                intent.putExtra("doctor_id", adapter.dataList.get(position).id);
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    protected List<?> rows() {
        return adapter.dataList;
    }

    // DrHomeActivity posts RefreshDrBean after a follow or unfollow.
    @Override
    protected String refreshType() {
        return "医生";
    }

    @Override
    protected Observable<BaseBean<DrListModel>> request(HashMap<String, Object> params) {
        return ApiClient.getService().getCollectDoctorList(params);
    }

    @Override
    protected int showPage(DrListModel data) {
        adapter.setData(data.doctor_list);
        return data.total_page;
    }
}
