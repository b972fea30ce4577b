/*
 * Builds the 项目 tab. initViews sets up a 10-column grid and one adapter over the banners and goods
 * lists. initData then starts two independent signed requests; each result replaces its list and
 * is pushed to the adapter on the main thread, in whichever order the responses arrive. Both
 * callbacks use adapter, so they rely on initViews having created it. A click on an item opens
 * CommonWebActivity with that banner's link and title.
 */
package com.mh.sharedr.first.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.ProFragmentBean;
import com.hk.syvevia.model.RecommendBeans;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目 tab: banners, the cached project categories (first seven plus 更多/收起) and the recommended
 * goods, all in one ProjectAdapter list.
 */
public class ProjectFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private ProjectAdapter adapter;
    /**
     * Both lists start empty so the adapter has something to read before any response arrives.
     * Each response later replaces the reference rather than filling this list.
     */
    private List<ProFragmentBean.BannerListBean> banners = new ArrayList<>();
    private List<RecommendBeans.GoodsListBean> goods = new ArrayList<>();

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static ProjectFragment newInstance() {
        Bundle args = new Bundle();
        ProjectFragment fragment = new ProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initViews(View view) {
        mTvTitle.setText("项目");
        // The shared title bar's back image is hidden on this tab.
        mImgBack.setVisibility(View.GONE);
        adapter = new ProjectAdapter(getActivity(), banners, goods);
        // 10 columns: banners and the header take a whole row, categories 5 a row, goods 2 a row
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 10);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Type 2 returns 2 of the 10 columns, so 10 / 2 = 5 items share a row. Type 4
                // returns 5, so 10 / 5 = 2 share a row. Every other type spans all 10.
                return type == 2 ? 2 : type == 4 ? 5 : 10;
            }
        });
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // banners come first, so the position is the banner index
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("url", banners.get(position).link_url + "?mobile=android");
                intent.putExtra("title", banners.get(position).tips_text);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The two loads run at the same time and neither waits for the other.
        loadProjList();
        loadPromoGoods();
    }

    @Override
    protected void onViewReady() {

    }

    private void loadProjList() {
        HashMap<String, Object> map = new HashMap<>();
        // sign receives the map before token is put into it: empty here, and holding only page in
        // loadPromoGoods.
        map.put("token", SignUtils.sign(map));
        // The request runs on the io scheduler and onNext on the main thread, where the adapter
        // may be updated.
        ApiClient.getService().getProjList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<ProFragmentBean>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<ProFragmentBean> bean) {
                        super.onNext(bean);
                        // Replacing the field keeps the click listener reading the same list the
                        // adapter was just given.
                        banners = bean.getData().banner_list;
                        adapter.setBanners(banners);
                    }
                });
    }

    private void loadPromoGoods() {
        HashMap<String, Object> map = new HashMap<>();
        // Only page 1 is requested; nothing here loads further pages.
        map.put("page", 1);
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().getPromoGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<RecommendBeans>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<RecommendBeans> bean) {
                        super.onNext(bean);
                        goods = bean.getData().goods_list;
                        adapter.setGoods(goods);
                    }
                });
    }
}
