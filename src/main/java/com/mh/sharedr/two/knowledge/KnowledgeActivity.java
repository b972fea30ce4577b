/*
 * Shows the knowledge screen: a title, a visible search entry and a scrollable tab strip whose
 * pages come from the server's article category list. On start it requests the categories on an IO
 * thread. On the main thread it then builds one KnowledgeFragment per category, each given its
 * category id, and hands them with their names to a TabPagerAdapter that the TabLayout follows.
 * The back view closes the screen and the search view opens SearchKnowledgeActivity.
 */
package com.mh.sharedr.two.knowledge;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.ArticleCategoryListBean;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.home.TabPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 知识
 */

public class KnowledgeActivity extends BaseChatActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tab_collect)
    TabLayout mTabCollect;
    @BindView(R.id.vp_collect)
    ViewPager mVpCollect;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_min_order;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.knowledge));
        mTvSearch.setVisibility(View.VISIBLE);
        // The tabs and pages stay empty until this request answers, since nothing else fills the
        // pager.
        loadCategories();
    }

    @Override
    protected void releaseResources() {

    }


    /**
     * 获取文章分类
     */
    private void loadCategories() {
        HashMap<String, Object> params = new HashMap<>();
        // The sign is computed over the map before the token is put in, so SignUtils signs an
        // empty parameter map and the token is not part of its own input.
        String sign = SignUtils.sign(params);
        params.put("token", sign);
        ApiClient.getService().getArticleCategoryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {

                    @Override
                    public void onNext(Object o) {
                        // onNext receives a plain Object; the cast lets handleResponse work with
                        // the typed body.
                        handleResponse((BaseBean) o);
                    }

                    public void handleResponse(BaseBean<ArticleCategoryListBean> response) {
                        // BaseSubscriber's own onNext runs with the response before any tab is
                        // built.
                        super.onNext(response);
                        List<ArticleCategoryListBean.CategoryListBean> category_list = response.getData().category_list;
                        List<String> categoryName = new ArrayList<>();
                        List<Fragment> fragments = new ArrayList<>();
                        // Keeps up to three pages on each side of the current one alive, so moving
                        // among nearby tabs does not recreate their fragments and reload their
                        // lists.
                        mVpCollect.setOffscreenPageLimit(3);
                        // Names and fragments are added in the same order, so tab i's title
                        // matches page i; categories [A with id 4, B with id 9] give tabs "A" and
                        // "B" over fragments for ids 4 and 9. An empty list leaves the pager with
                        // an adapter that has no pages.
                        for (int i = 0; i < category_list.size(); i++) {
                            categoryName.add(category_list.get(i).category_name);
                            fragments.add(KnowledgeFragment.newInstance(category_list.get(i).category_id));
                        }
                        mVpCollect.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
                                fragments,categoryName));
                        // The tabs are built from the adapter set just above, so this call must
                        // come after setAdapter.
                        mTabCollect.setupWithViewPager(mVpCollect);
                        // Scrollable mode lets any number of categories fit by scrolling instead
                        // of squeezing the tabs.
                        mTabCollect.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                });
    }


    @OnClick({R.id.img_back,R.id.tv_search})
    public void onViewClicked(View view) {
        // Only these two ids are bound to this method; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this,SearchKnowledgeActivity.class));
                break;
        }
    }


}
