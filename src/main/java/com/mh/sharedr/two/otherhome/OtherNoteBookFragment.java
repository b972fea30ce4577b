/*
 * Lists the given member's diaries page by page, with pull-to-refresh and load-more, and opens a
 * diary when one is tapped. Each loadData sends the current page. Each response is appended to the
 * adapter's own diaries list through addDiaries, so refresh first clears that list and resets page
 * to 1, while load-more raises page. Each gesture switches the other off, and handleResult
 * switches it back on. total_page decides whether load-more is marked finished. On error, page
 * steps back by one when RefreshHelper.endFailedPull returns true.
 */
package com.mh.sharedr.two.otherhome;

import android.content.Intent;
import android.os.Bundle;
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
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherNoteBookFragment extends BaseFragment {
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    private DiaryListAdapter adapter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.img_empty)
    TextView imgEmpty;
    private int page=1;
    /**
     * Total page count from the latest response, compared with page to stop load-more.
     */
    private int totalPage;
    /**
     * After a load this points at the latest page's entries only. The full shown list lives in
     * adapter.diaries.
     */
    public List<UserDiaryListBean.DiaryListBean> mDiaryList=new ArrayList<>();
    public static OtherNoteBookFragment newInstance(int member_id){
        Bundle bundle=new Bundle();
        bundle.putInt("member_id",member_id);
        OtherNoteBookFragment otherNoteBookFragment=new OtherNoteBookFragment();
        otherNoteBookFragment.setArguments(bundle);
        return otherNoteBookFragment;

    }
    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected void initViews(View view) {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        adapter=new DiaryListAdapter(getActivity(), mDiaryList);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getActivity(),AllDayNoteVtActivity.class);
                intent.putExtra("tag",1);
                // Positions index into the accumulated adapter.diaries, not into mDiaryList, which
                // holds only the last page.
                intent.putExtra("diary_id",adapter.diaries.get(position).diary_id);
                startActivity(intent);
            }
        });
        loadData();
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Refresh is disabled while a load-more runs, so page and the list are not changed
                // by both at once. handleResult or onError turns it back on.
                mSmartRefresh.setEnableRefresh(false);
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared first because handleResult appends. Without this, a fresh page 1 would
                // be added after the old entries.
                adapter.diaries.clear();
                adapter.notifyDataSetChanged();
                // Load-more stays off until the refresh result arrives, so page is not raised
                // while it is being reset to 1.
                mSmartRefresh.setEnableLoadmore(false);
                page=1;
                loadData();
            }
        });
    }

    @Override
    protected void onViewReady() {

    }

    //加载日记列表数据
    public void loadData(){
        HashMap<String, Object> map=new HashMap<>();
        map.put("member_id",getArguments().getInt("member_id"));
        map.put("page",page);
        // Signed after member_id and page are added, so the token covers both.
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().getFansUserDiaryList(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()){
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean<UserDiaryListBean>)o);
                    }

                    @Override
                    public void onStart() {
                        // The base start handling is skipped when either gesture triggered the
                        // load; it runs only for the first load from initViews.
                        if (!mSmartRefresh.isRefreshing()&&!mSmartRefresh.isLoading()){
                            super.onStart();
                        }
                    }

                    public void handleResult(BaseBean<UserDiaryListBean> userDiaryListBeanBaseBean){
                        super.onNext(userDiaryListBeanBaseBean);
                        totalPage=userDiaryListBeanBaseBean.getData().total_page;
                        mDiaryList=userDiaryListBeanBaseBean.getData().diary_list;
                        // Appends rather than replaces. For example, pages 1 and 2 with 10 entries
                        // each leave 20 diaries shown.
                        adapter.addDiaries(mDiaryList);
                        // The empty view depends on the whole accumulated list, not on this page
                        // alone.
                        if (adapter.diaries.size()==0){
                            imgEmpty.setVisibility(View.VISIBLE);
                        }else {
                            imgEmpty.setVisibility(View.GONE);
                        }
                        // Finishing a refresh turns load-more back on, and finishing a load-more
                        // turns refresh back on. This undoes what each gesture disabled.
                        if (mSmartRefresh.isRefreshing()){
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()){
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }
                        // For example, with total_page 3, the reply for page 2 keeps load-more
                        // open and the reply for page 3 marks it finished. A total_page of 0 is
                        // also finished after page 1.
                        if (totalPage<=page){
                            mSmartRefresh.setLoadmoreFinished(true);
                        }else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When the helper returns true, page is moved back by one, so the next
                        // load-more asks again for the page that failed.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });
    }
}
