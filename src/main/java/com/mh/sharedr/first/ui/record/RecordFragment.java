/*
 * Shows the discovery page: a five-column grid of diaries below a header that holds an ad banner
 * and a horizontal list of hot circles. initViews builds the grid and header, then starts three
 * separate requests, for diaries, hot tags and banners, each signed with SignUtils and handled on
 * the main thread. pageNumber and categoryId are shared state: load-more advances the page,
 * picking a category in the grid resets to page 1 with that filter, and each diary response is
 * appended to the adapter. Header links open the circle list, the note classes, or a web page for
 * a banner.
 */
package com.mh.sharedr.first.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.CircleBean;
import com.hk.syvevia.model.HomeAdBeans;
import com.hk.syvevia.model.UserDiaryListBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.widget.ListDividerDecoration;
import com.mh.sharedr.two.circle.CircleActivity;
import com.mh.sharedr.two.record.MinNoteBookActivity;
import com.mh.sharedr.two.record.NoteClassActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * @packageName com.mh.sharedr.first.ui.record
 * 发现页面
 */
public class RecordFragment extends BaseFragment {
    /**
     * Banner entries from the last banner response, read by position in the page click handler, so
     * clicks only resolve after loadBanners has filled it.
     */
    private List<HomeAdBeans.DataBean> bannerData;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_add_note)
    TextView mTvAddNote;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclerview;
    @BindView(R.id.img_empty)
    TextView mImgEmpty;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private RecordDiaryAdapter noteAdapter;
    /**
     * Holds only the latest page received; the adapter keeps the accumulated list in its own
     * diaries.
     */
    private List<UserDiaryListBean.DiaryListBean> diaryList = new ArrayList<>();
    /**
     * 1-based page for the next diary request; raised by load-more, reset to 1 on a category
     * change, and put back by one when a load-more fails.
     */
    private int pageNumber = 1;
    /**
     * -1 means no category filter, and category_id is then left out of the request.
     */
    private int categoryId = -1;
    private MZBannerView bannerView;
    private HotCircleAdapter circleAdapter;

    /**
     * Creates the fragment with an empty arguments bundle; it reads nothing from it.
     */
    public static RecordFragment newInstance() {
        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initViews(View view) {
        ((MainActivity) getActivity()).setBottomBarVisible(true);
        mTvTitle.setText(getResources().getString(R.string.home_find));
        mImgBack.setVisibility(View.GONE);
        // Five columns, so view type 2 cells sit five to a row while every other row spans the
        // width (see the span lookup below).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, RecyclerView.VERTICAL, false);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        noteAdapter = new RecordDiaryAdapter(getActivity(), diaryList);
        mRecyclerview.setAdapter(noteAdapter);
        addCircleHeader();
        mRecyclerview.addItemDecoration(new ListDividerDecoration(
                getActivity(),
                RecyclerView.VERTICAL,
                10,
                getResources().getColor(R.color.white)
        ));

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int key = noteAdapter.getItemViewType(position);
                // view type 2 takes one of the 5 columns, every other type spans the whole row
                return key == 2 ? 1 : 5;

            }
        });
        noteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int projectId) {
                // Clears the shown diaries and restarts at page 1 with the tapped id as the
                // category filter, so the new results do not mix with the old list.
                noteAdapter.diaries.clear();
                categoryId = projectId;
                pageNumber = 1;
                loadDiaries();
            }
        });

        loadDiaries();
        loadHotTags();
        /*刷新*/
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNumber++;
                loadDiaries();
            }
        });
        //加载广告
        loadBanners();
    }

    private void addCircleHeader() {
        // Inflated with no parent and set as the diary adapter's header, so the banner and circle
        // list scroll with the grid.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.find_cicler, null);
        RecyclerView recyclerView = header.findViewById(R.id.recyclerview);
        TextView moreCircle = header.findViewById(R.id.tv_more_circle);
        TextView moreNote = header.findViewById(R.id.tv_more_note);
        bannerView = header.findViewById(R.id.banner);
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        circleAdapter = new HotCircleAdapter(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(circleAdapter);
        noteAdapter.setHeaderView(header);
        moreCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CircleActivity.class));
            }
        });
        moreNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NoteClassActivity.class));
            }
        });
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                // "?mobile=android" is appended to the ad's link, and tips_text becomes the page
                // title.
                String url = bannerData.get(position).link_url + "?mobile=android";
                intent.putExtra("url", url);
                intent.putExtra("title", bannerData.get(position).tips_text);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Gives the banner one BannerHolder per entry, then starts its paging.
     */
    private void setBanner(List<HomeAdBeans.DataBean> mList) {
        bannerView.setPages(mList, new MZHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createViewHolder() {
                return new BannerHolder();
            }
        });
        bannerView.start();
    }

    private void loadHotTags() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the current pageNumber, which is 1 when called from initViews.
        params.put("page", pageNumber);
        // The token is computed over the entries already in the map and then added to it.
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getHotTags(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(getActivity()) {

                    @Override
                    public void onNext(Object baseBean) {
                        handleHotTags((BaseBean<CircleBean>) baseBean);
                    }

                    @Override
                    public void onStart() {
                    }

                    // Fills the horizontal circle list with hot_tag_list from the response.
                    public void handleHotTags(final BaseBean<CircleBean> baseBean) {
                        super.onNext(baseBean);
                        List<CircleBean.HotTagListBean> hot_tag_list = baseBean.getData().hot_tag_list;
                        circleAdapter.setTagList(hot_tag_list);
                    }
                });
    }

    /**
     * 发现接口
     */
    public void loadDiaries() {
        HashMap<String, Object> params = new HashMap<>();
        if (categoryId != -1) {
            params.put("category_id", categoryId);
        }
        // Ten diaries per page.
        params.put("page_size", 10);
        params.put("page", pageNumber);
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getDiaries(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(getActivity()) {

                    @Override
                    public void onNext(Object baseBean) {
                        handleDiaries((BaseBean<UserDiaryListBean>) baseBean);
                    }

                    public void handleDiaries(final BaseBean<UserDiaryListBean> baseBean) {
                        super.onNext(baseBean);
                        int total_page = baseBean.getData().total_page;
                        // addDiaries appends this page to the adapter's list; diaryList keeps only
                        // this page.
                        diaryList = baseBean.getData().diary_list;
                        noteAdapter.addDiaries(diaryList);
                        // Ends the load-more spinner only when one is showing, so the first load
                        // and category reloads skip it.
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                        }
                        // Once the server's page count is reached load-more is disabled: with
                        // total_page 3, loading page 3 disables it, and a category with a single
                        // page disables it at page 1.
                        if (total_page <= pageNumber) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more rolls pageNumber back, so the next pull asks for the
                        // same page again; a failed first load leaves it at 1.
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            pageNumber--;
                        }
                    }
                });
    }

    /**
     * banner接口
     */
    private void loadBanners() {
        HashMap<String, Object> params = new HashMap<>();
        // Asks for the ads at the "found" position, signed like the other requests.
        params.put("ads_pos_alias", "found");
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getAds(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(getActivity()) {

                    @Override
                    public void onNext(Object baseBean) {
                        handleAds((HomeAdBeans) baseBean);
                    }

                    public void handleAds(final HomeAdBeans baseBean) {
                        super.onNext(baseBean);
                        // Stored for the page click handler before being handed to the banner
                        // view.
                        bannerData = baseBean.data;
                        setBanner(bannerData);
                    }
                });
    }

    @OnClick(R.id.tv_add_note)
    public void onViewClicked() {
        // The add-note button opens MinNoteBookActivity.
        startActivity(new Intent(getActivity(),MinNoteBookActivity.class));
    }

    /**
     * Banner page holder: createView inflates one banner_item and keeps its image view, and onBind
     * loads the entry's img_url into that view.
     */
    public static class BannerHolder implements MZViewHolder<HomeAdBeans.DataBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            imageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeAdBeans.DataBean data) {
            // 绑定数据
            ImageLoader2.load(context, data.img_url, imageView);
        }
    }

}
