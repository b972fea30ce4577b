/*
 * Favourite-goods tab built on CollectListFragment. It supplies a DrViewPagerFragmentAdapter over
 * an empty list, fetches pages with getCollectGoodsList and appends each page's goods_list,
 * handing total_page back to the base paging.
 */
package com.mh.sharedr.first.ui.min;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.DrProListBean;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.ui.project.DrViewPagerFragmentAdapter;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * My favourite goods; reloads when a product page reports a collect change.
 */
public class CollectProjectFragment extends CollectListFragment<DrProListBean> {
    /**
     * Set in createAdapter and read by rows, showPage and the row click listener. It stays null
     * until the base class calls createAdapter from initViews.
     */
    private DrViewPagerFragmentAdapter adapter;

    /**
     * The arguments are an empty Bundle, and the fragment reads no extras from it.
     */
    public static CollectProjectFragment newInstance() {
        Bundle args = new Bundle();
        CollectProjectFragment fragment = new CollectProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dr_fragment_list;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new DrViewPagerFragmentAdapter(getActivity(), new ArrayList<DrProListBean.ProjListBean>());
        adapter.setOnItemClickListener(new DrViewPagerFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ProDetailsActivity.class);
                // The position is looked up in adapter.projects at tap time, and that row's id
                // goes out as goods_id.
                intent.putExtra("goods_id", adapter.projects.get(position).id);
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    protected List<?> rows() {
        return adapter.projects;
    }

    // ProDetailsActivity posts RefreshDrBean after a collect or uncollect.
    @Override
    protected String refreshType() {
        // The base class compares this with RefreshDrBean.type, and only a bean carrying exactly
        // this string reloads the list.
        return "项目";
    }

    @Override
    protected Observable<BaseBean<DrProListBean>> request(HashMap<String, Object> params) {
        return ApiClient.getService().getCollectGoodsList(params);
    }

    @Override
    protected int showPage(DrProListBean data) {
        // Appends rather than replaces, because the base class clears the list itself before
        // reloading page 1.
        adapter.addProjects(data.goods_list);
        return data.total_page;
    }
}
