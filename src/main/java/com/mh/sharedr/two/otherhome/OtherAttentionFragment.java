/*
 * Shows the circle tags of the member whose id is passed to newInstance, in a three-column grid,
 * and opens a circle's content screen when one is tapped. initViews builds the adapter over
 * mCircleList and starts the first loadData. It also attaches pull-to-refresh, which calls
 * loadData again. Load-more is switched off. Each response replaces mCircleList with the server's
 * circle_list and hands that same list to the adapter, so tap positions and drawn cells match. An
 * empty result shows the empty-state view.
 */
package com.mh.sharedr.two.otherhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.FansUserTagListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.two.circle.CircleContentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherAttentionFragment extends BaseFragment {
    @BindView(R.id.recyclview)
    RecyclerView recyclview;
    private CircleTagAdapter adapter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView imgEmpty;
    /**
     * Sent with every request but never changed in this class, so each load asks for page 1.
     */
    private int page=1;
    /**
     * Reassigned by every successful load. The click handler reads from this field, which stays in
     * step with the adapter because updateData receives the same reference.
     */
    private List<FansUserTagListBean.CircleListBean> mCircleList=new ArrayList<>();

    /**
     * The member id travels in the arguments bundle, which survives fragment recreation. loadData
     * reads it back through getArguments, so an instance made without this factory has no
     * arguments to read.
     */
    public static OtherAttentionFragment newInstance(int member_id){
        Bundle bundle=new Bundle();
        bundle.putInt("member_id",member_id);
        OtherAttentionFragment otherAttentionFragment=new OtherAttentionFragment();
        otherAttentionFragment.setArguments(bundle);
        return otherAttentionFragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_other_attenyion;
    }

    @Override
    protected void initViews(View view) {
        // Three cells per row, laid out top to bottom.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),3,LinearLayoutManager.VERTICAL,false);
        recyclview.setLayoutManager(gridLayoutManager);
        adapter=new CircleTagAdapter(getActivity(), mCircleList);
        recyclview.setAdapter(adapter);
        // The request is asynchronous and its result is handled on the main thread, so the
        // listeners below are attached before any data can arrive.
        loadData();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getActivity(),CircleContentActivity.class);
                // These four extras carry the tapped circle's id, image, name and introduction to
                // CircleContentActivity.
                intent.putExtra("circle_id",mCircleList.get(position).tag_id);
                intent.putExtra("circle_img",mCircleList.get(position).tag_img);
                intent.putExtra("circle_name",mCircleList.get(position).tag_name);
                intent.putExtra("circle_content",mCircleList.get(position).tag_introduction);
                startActivity(intent);
            }
        });
        // Only pull-down refresh is offered, and no later page is ever requested.
        mSmartRefresh.setEnableLoadmore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

    }

    @Override
    protected void onViewReady() {

    }
    //加载列表页面数据
    private void loadData(){
        HashMap<String, Object> map=new HashMap<>();
        map.put("member_id",getArguments().getInt("member_id"));
        map.put("page",page);
        // The token is computed over the map after member_id and page are put in, so any parameter
        // added after this line would not be covered by it.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().getFansUserTagList(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()){
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<FansUserTagListBean>)o);
                    }

                    @Override
                    public void onStart() {
                        // The base subscriber's start handling runs only when the refresh header
                        // is not already showing, which in practice means the first load.
                        if (!mSmartRefresh.isRefreshing()){
                            super.onStart();
                        }
                    }

                    public void handleResult(BaseBean<FansUserTagListBean> fansUserListBeanBaseBean){
                        // The base class sees the whole response before its data is read.
                        super.onNext(fansUserListBeanBaseBean);
                        // If circle_list is null, the size check below throws.
                        mCircleList=fansUserListBeanBaseBean.getData().circle_list;
                        adapter.updateData(mCircleList);
                        if (mSmartRefresh.isRefreshing()){
                            // Closes the refresh header after a 200 ms delay.
                            mSmartRefresh.finishRefresh(200);
                        }
                        // For example, a response with zero circles shows the empty view and
                        // leaves the grid blank.
                        if (mCircleList.size()==0){
                            imgEmpty.setVisibility(View.VISIBLE);
                        }else {
                            imgEmpty.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the header is still closed so the pull gesture does not stay
                        // open. The list and the empty view keep their previous state.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(200);
                        }
                    }
                });
    }
}
