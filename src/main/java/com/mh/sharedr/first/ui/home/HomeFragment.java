/*
 * Builds the home screen: a pull-to-refresh list whose header holds an image banner, a scrolling
 * announcement line and two shortcut links, followed by paged diary entries, ads and elite doctor
 * categories fed into DiaryAdapter. initViews wires the list, inflates the header and fires the
 * header, diary and ad requests; each request signs its parameter map, runs on the io scheduler
 * and delivers on the main thread. Refresh and load more share the page counter and switch each
 * other off until handleListData finishes the pull. The first diary load outside a pull also
 * fetches an optional popup that can shrink to a corner and be restored, and scrolling near the
 * top animates the search box width.
 */
package com.mh.sharedr.first.ui.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.HomeAdBeans;
import com.hk.syvevia.model.HomeHeadModel;
import com.hk.syvevia.model.HomeListModel;
import com.hk.syvevia.model.PopInfoBeans;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.ScreenUtils;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.SizeUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.RefreshHelper;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.ui.doctor.HospitalActivity;
import com.mh.sharedr.first.widget.AutoScrollTextView;
import com.mh.sharedr.two.knowledge.KnowledgeActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;
import com.mh.sharedr.two.search.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclview)
    RecyclerView mRecycview;
    @BindView(R.id.fram_replase)
    FrameLayout mFrameLayout;
    @BindView(R.id.tv_location)
    public TextView mTvLOcation;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.re_parent)
    RelativeLayout mReParent;
    private DiaryAdapter adapter;
    private MZBannerView bannerView;
    private List<HomeHeadModel.BannerListBean> bannerList;
    private TextView proTextView;
    private TextView hospitalTextView;
    private AutoScrollTextView autoScrollTextView;
    private LinearLayoutManager layoutManager;
    /**
     * Passed to the adapter at construction; handleListData later points this field at each page's
     * returned list, which is then appended through addDiaries.
     */
    private List<HomeListModel.DiaryListBean> diaryList = new ArrayList<>();
    List<HomeHeadModel.IndexEliteCategoryBean> eliteCategories = new ArrayList<>();
    /**
     * Page of the diary list starting at 1: incremented before a load more, reset to 1 on refresh,
     * and stepped back when a failed pull is ended by RefreshHelper.
     */
    private int page = 1;
    /**
     * total_page from the last diary response, compared with page to decide whether load more is
     * finished.
     */
    private int totalPage;
    /**
     * True while the popup is at full size; the close icon shrinks it and sets false, and a tap on
     * the shrunk image restores it and sets true. It is one flag for the fragment, not one per
     * popup.
     */
    private Boolean popVisible = true;
    private HomeAdBeans adBeans = new HomeAdBeans();
    /**
     * Layout params of the search box, captured once in initViews and written by every frame of
     * every width animation.
     */
    private RelativeLayout.LayoutParams searchLayoutParams;
    /**
     * The width animation last started; while it runs, scrolling starts no other.
     */
    private ValueAnimator widthAnimator;

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it in this
     * class.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {


    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View v) {

        // Only the first call captures the params; animateSearchWidth mutates this one object and
        // reapplies it each frame.
        if (searchLayoutParams == null)
            searchLayoutParams = (RelativeLayout.LayoutParams) mTvSearch.getLayoutParams();



        mTvSearch.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycview.setLayoutManager(layoutManager);
        // The adapter must exist before initHeaderView runs, because that method hands the
        // inflated header to it.
        adapter = new DiaryAdapter(getActivity(), this, diaryList, eliteCategories, adBeans);
        mRecycview.setAdapter(adapter);
        //加载头布局
        initHeaderView();

        // Header, first diary page and ads are requested independently; the responses may arrive
        // in any order and each updates the adapter on its own.
        loadHeader();

        loadDiaries();
        loadAds();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int diaryId) {
                Intent intent = new Intent(getActivity(), AllDayNoteVtActivity.class);
                intent.putExtra("diary_id", diaryId);
                getActivity().startActivity(intent);
            }
        });

        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Refresh stays disabled for the duration of a load more and is re-enabled in
                // handleListData once it finishes, so the two pulls never overlap on the shared
                // page counter.
                mSmartRefresh.setEnableRefresh(false);
                // Advanced before the request is built; a failed load may step it back in onError.
                page++;
                loadDiaries();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load more stays disabled until the refresh's diary response re-enables it.
                mSmartRefresh.setEnableLoadmore(false);
                // The adapter's diary list is emptied at once, so old entries are gone before page
                // 1 is appended; header and ads are requested again alongside.
                adapter.mDiaries.clear();
                adapter.notifyDataSetChanged();
                loadHeader();
                loadAds();
                // page must be 1 before loadDiaries copies it into the request map.
                page = 1;
                loadDiaries();
            }
        });

        mRecycview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A running animation suppresses new ones, so a burst of scroll events yields at
                // most one width change at a time.
                if (widthAnimator != null && widthAnimator.isRunning())
                    return;
                LinearLayoutManager mManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = mManager.findFirstVisibleItemPosition();
                // With item 0 visible and the list scrolling toward its start (dy below 0) the box
                // collapses to a 30dp square with no hint; with item 1 first and the list
                // scrolling forward (dy above 0) it expands again with the hint.
                if (firstItemPosition == 0 && dy < 0) {

                    // Already collapsed, so repeated scroll events leave it alone.
                    if (mTvSearch.getWidth() == SizeUtils.dp2px(getActivity(), 30))
                        return;
                    mTvSearch.setHint("");
                    mTvSearch.setBackgroundResource(R.drawable.shape_serch_w);

                    // The expanded width is the screen width minus the location label's width and
                    // a 30dp margin; e.g. a 1080px screen, a 200px label and 30dp at 90px give an
                    // animation from 790px down to 90px.
                    animateSearchWidth(ScreenUtils.getScreenWidth()-mTvLOcation.getWidth()-SizeUtils.dp2px(getActivity(), 30),SizeUtils.dp2px(getActivity(), 30));


                } else if (firstItemPosition == 1 && dy > 0) {
                    // Only expands from the exact collapsed width, so a box that is already
                    // expanded is left alone.
                    if (mTvSearch.getWidth() != SizeUtils.dp2px(getActivity(), 30))
                        return;
                    mTvSearch.setHint("点击搜索");
                    mTvSearch.setBackgroundResource(R.drawable.shape_serch);

                    animateSearchWidth(SizeUtils.dp2px(getActivity(), 30),ScreenUtils.getScreenWidth()-mTvLOcation.getWidth()-SizeUtils.dp2px(getActivity(), 30));
                }



            }
        });


    }


    /**
     * Animates the search box width from before to after pixels over 800ms with a bouncing ease;
     * each frame writes the value into searchLayoutParams and reapplies it. The animator is kept
     * in widthAnimator so the scroll listener can see that it is running.
     */
    public void animateSearchWidth(int before, int after) {

        widthAnimator = ValueAnimator.ofInt(before, after);

        widthAnimator.setDuration(800);
        widthAnimator.setInterpolator(new BounceInterpolator());
        widthAnimator.start();
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) widthAnimator.getAnimatedValue();
                searchLayoutParams.width = width;
                mTvSearch.setLayoutParams(searchLayoutParams);
            }
        });

    }

    /**
     * Requests the header data with a signed parameter map holding only the token; the response
     * fills the banner, the announcement text and the elite categories.
     */
    private void loadHeader() {


        HashMap<String, Object> map = new HashMap<String, Object>();
        //首页头部
        String sign = SignUtils.sign(map);
        // The token is the signature of the map taken before the token itself is added, so it is
        // not part of the signed content.
        map.put("token", sign);
        ApiClient.getService().getHomeHead(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<HomeHeadModel>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<HomeHeadModel> model) {
                        handleHeadData(model);
                    }


                    @Override
                    public void onStart() {
                        // The base onStart runs only for a load that is neither a pull refresh nor
                        // a load more.
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading())
                            super.onStart();
                    }

                    // Replaces bannerList, which the banner click listener indexes by page
                    // position, then restarts the banner with the new pages and hands the
                    // categories to the adapter.
                    public void handleHeadData(BaseBean<HomeHeadModel> model) {
                        super.onNext(model);

                        //首页轮播图
                        bannerList = model.getData().banner_list;
                        setupBanner(bannerList);
                        //首页轮播通知栏
                        autoScrollTextView.setTextList((ArrayList) model.getData().announcement_list);
                        // eliteCategories is reassigned to the response list rather than filled,
                        // so the adapter receives this new list through setDoctorCategories.
                        eliteCategories = model.getData().index_elite_category;
                        adapter.setDoctorCategories(eliteCategories);
                    }
                });


    }

    /**
     * Requests the diary page held in page; the response is appended to the adapter and ends
     * whichever pull is in progress.
     */
    private void loadDiaries() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // page is part of the signed content; the token is added after signing.
        map.put("page", page);
        String sign = SignUtils.sign(map);
        map.put("token", sign);
        ApiClient.getService().getDiaryList(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<HomeListModel>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<HomeListModel> model) {
                        handleListData(model);
                    }


                    @Override
                    public void onStart() {
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading())
                            super.onStart();
                    }

                    public void handleListData(BaseBean<HomeListModel> model) {
                        super.onNext(model);
                        diaryList = model.getData().diary_list;
                        adapter.addDiaries(diaryList);
                        totalPage = model.getData().total_page;
                        // The popup is requested only when this response did not come from a pull,
                        // so refreshes and load more do not fetch it again.
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading())
                            loadPopInfo();
                        // Each finished pull re-enables the other pull that its listener disabled;
                        // finishRefresh and finishLoadmore are delayed by 100ms.
                        if (mSmartRefresh.isRefreshing()) {
                            mSmartRefresh.finishRefresh(100);
                            mSmartRefresh.setEnableLoadmore(true);
                        }
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            mSmartRefresh.setEnableRefresh(true);
                        }


                        // E.g. total_page 3: after page 3 loads, 3 <= 3 marks load more finished;
                        // a refresh back to page 1 clears the flag again.
                        if (totalPage <= page)
                            mSmartRefresh.setLoadmoreFinished(true);
                        else
                            mSmartRefresh.setLoadmoreFinished(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stepping page back undoes the increment from onLoadmore, so the next
                        // load more asks for the same page again.
                        if (RefreshHelper.endFailedPull(mSmartRefresh)) {
                            page--;
                        }
                    }
                });


    }

    /**
     * Requests three ads for the home position and gives the response to the adapter as is; with
     * no onStart override here, the base onStart runs for every call, pulls included.
     */
    private void loadAds() {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ads_pos_alias", "home");
        map.put("num", 3);
        String sign = SignUtils.sign(map);
        map.put("token", sign);

        ApiClient.getService().getAds(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HomeAdBeans>(getActivity()) {
                    @Override
                    public void onNext(HomeAdBeans beans) {
                        handleAds(beans);
                    }

                    public void handleAds(HomeAdBeans beans) {
                        super.onNext(beans);
                        adapter.setAdBeans(beans);
                    }
                });


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Resumes the announcement scrolling and the banner created in initHeaderView; onPause stops
     * both.
     */
    @Override
    public void onResume() {
        super.onResume();
        autoScrollTextView.startScrolling();
        bannerView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        autoScrollTextView.stopScrolling();
        bannerView.pause();
    }


    /**
     * Inflates the list header against mReParent without attaching it, keeps the banner, shortcut
     * and announcement views, and gives the header to the adapter. A banner tap opens
     * CommonWebActivity with that page's link_url plus ?mobile=android as url and its tips_text as
     * title.
     */
    private void initHeaderView() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, mReParent, false);
        bannerView = (MZBannerView) view.findViewById(R.id.banner);
        proTextView = (TextView) view.findViewById(R.id.tv_home_pro);
        hospitalTextView = (TextView) view.findViewById(R.id.tv_home_hospital);
        proTextView.setOnClickListener(this);
        hospitalTextView.setOnClickListener(this);
        autoScrollTextView = (AutoScrollTextView) view.findViewById(R.id.auto_text_view);

        adapter.setHeaderView(view);
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {

                                                  @Override
                                                  public void onPageClick(View view, int position) {
                                                      Intent intent = new Intent(getActivity(), CommonWebActivity.class);

                                                      // position indexes bannerList, the list last passed
                                                      // to setupBanner by handleHeadData.
                                                      intent.putExtra("url", bannerList.get(position).link_url + "?mobile=android");
                                                      intent.putExtra("title", bannerList.get(position).tips_text);
                                                      startActivity(intent);
                                                  }
                                              }
        );

    }

    /**
     * Replaces all banner pages, creating one BannerViewHolder per page, and starts auto play.
     */
    private void setupBanner(List<HomeHeadModel.BannerListBean> bannerList) {
        bannerView.setPages(bannerList, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        bannerView.start();

    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Routes the three clickable views by id as written: tv_home_pro opens HospitalActivity,
     * tv_home_hospital opens KnowledgeActivity and tv_search opens SearchActivity; any other id
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_pro:
                startActivity(new Intent(getActivity(), HospitalActivity.class));
                break;

            case R.id.tv_home_hospital:
                startActivity(new Intent(getActivity(), KnowledgeActivity.class));
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;

        }
    }


    /**
     * One instance serves one banner page. The view-creating createView(Context) must run before the
     * binding onBind(...), because it stores the ImageView that the binding loads data.img_url into.
     */
    public static class BannerViewHolder implements MZViewHolder<HomeHeadModel.BannerListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);

            imageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeHeadModel.BannerListBean data) {
            // 数据绑定
            ImageLoader2.load(context, data.img_url, imageView);
        }
    }

    /**
     * Requests the optional popup. If the response carries pop_info, its image is loaded into a
     * freshly inflated view, which is added to mFrameLayout unless it is a coupon (type 3) already
     * received (is_received 1).
     */
    private void loadPopInfo() {


        HashMap<String, Object> map = new HashMap<String, Object>();
        String sign = SignUtils.sign(map);
        map.put("token", sign);

        ApiClient.getService().getPopInfo(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<PopInfoBeans>>(getActivity()) {
                    @Override
                    public void onNext(BaseBean<PopInfoBeans> beans) {
                        handlePopInfo(beans);
                    }

                    @Override
                    public void onStart() {
                        // no loading indicator for the popup request
                    }

                    public void handlePopInfo(final BaseBean<PopInfoBeans> bean) {
                        super.onNext(bean);
                        // No pop_info means no popup view is built.
                        if (bean.getData().pop_info == null)
                            return;
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.get_coupon, null);


                        ImageView img_back = (ImageView) view.findViewById(R.id.img_pop_back);
                        final ImageView img_close   =  (ImageView) view.findViewById(R.id.img_dismiss);

                        ImageLoader2.load(getActivity(), bean.getData().pop_info.pop_img_url, img_back);

                        //优惠券已领取
                        if ("3".equals(bean.getData().pop_info.pop_type) && "1".equals(bean.getData().pop_info.is_received))
                            return;

                        mFrameLayout.addView(view);
                        img_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // At full size a tap acts on the popup: type 2 opens its link in
                                // CommonWebActivity, type 3 claims the coupon, and both remove the
                                // popup; other types do nothing. When shrunk, a tap only restores
                                // size and position and shows the close icon again.
                                if (popVisible) {
                                    //2-活动 3-优惠券
                                    if ("2".equals(bean.getData().pop_info.pop_type)) {
                                        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                                        intent.putExtra("url", bean.getData().pop_info.pop_link_url);
                                        intent.putExtra("title", bean.getData().pop_info.pop_name);
                                        startActivity(intent);
                                        mFrameLayout.removeAllViews();
                                    } else if ("3".equals(bean.getData().pop_info.pop_type)) {
                                        receiveCoupon(bean.getData().pop_info.id);
                                        mFrameLayout.removeAllViews();
                                    }
                                } else {
                                    mFrameLayout.animate().translationY(0).translationX(0).scaleX(1f).scaleY(1f).setDuration(500);
                                    popVisible = true;
                                    img_close.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popVisible) {
                                    // Shrinks the frame to 30% and shifts it toward the lower
                                    // left: down by half the screen height less 100dp, left by
                                    // half the screen width less 20dp; e.g. on a 1080x1920 screen
                                    // where 100dp and 20dp are 300px and 60px, it moves 660px down
                                    // and 480px left.
                                    mFrameLayout.animate().translationY(ScreenUtils.getScreenHeight() / 2 -
                                            SizeUtils.dp2px(getActivity(), 100))
                                            .translationX(-ScreenUtils.getScreenWidth() / 2
                                                    + SizeUtils.dp2px(getActivity(), 20))
                                            .scaleX(0.3f).scaleY(0.3f).setDuration(500);
                                    popVisible = false;
                                    img_close.setVisibility(View.GONE);

                                }
                            }
                        });

                    }
                });
    }


    /**
     * Claims the coupon for popId. The signature covers receive_type 1 and pop_id, and those same
     * two values are passed to receiveCoupon with it; the map itself is only used for signing.
     */
    private void receiveCoupon(String popId) {


        HashMap<String, Object> map = new HashMap<String, Object>();
        String sign;

        map.put("receive_type", 1);
        map.put("pop_id", popId);
        sign = SignUtils.sign(map);


        ApiClient.getService().receiveCoupon(1, popId, sign)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(getActivity()) {

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleCoupon(baseBean);
                    }

                    public void handleCoupon(BaseBean baseBean) {
                        super.onNext(baseBean);
                        ToastUtils.show(getActivity(), "领取成功，可在我的优惠券查看");
                    }
                });


    }
}
