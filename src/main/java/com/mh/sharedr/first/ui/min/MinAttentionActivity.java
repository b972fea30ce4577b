/*
 * Shows a screen of three swipeable list pages under a tab strip, with a title and a back button.
 * initViews builds the page titles and the page fragments as two lists in the same order and hands
 * both to TabPagerAdapter. It then links the TabLayout to the ViewPager so that tabs and pages
 * follow each other. The back button finishes the activity.
 */
package com.mh.sharedr.first.ui.min;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mh.sharedr.R;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.home.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MinAttentionActivity extends BaseChatActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tab_collect)
    TabLayout mTabCollect;
    @BindView(R.id.vp_collect)
    ViewPager mVpCollect;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_min_attention;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.min_attention));
        // Titles are paired with fragments by index, so this order must stay in step with the
        // list.add calls below.
        List<String> titleList = new ArrayList<>();
        titleList.add( "医生");
        titleList.add( "用户");
        titleList.add("圈子");
        List<Fragment> list = new ArrayList<>();

        // With three pages, a limit of 3 covers the two pages that can sit beside the current one,
        // so no page is dropped from the pager while swiping.
        mVpCollect.setOffscreenPageLimit(3);
        CollectDrFragment collectDrFragment = CollectDrFragment.newInstance();
        MinAttentionOtherFragment minAttentionOtherFragment=MinAttentionOtherFragment.newInstance();
        MinAttentionCircleFragment minAttentionCircleFragment=MinAttentionCircleFragment.newInstance();
        list.add(collectDrFragment);
        list.add(minAttentionOtherFragment);
        list.add(minAttentionCircleFragment);
        mVpCollect.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),list,titleList));
        mTabCollect.setTabMode(TabLayout.MODE_FIXED);
        // This call runs after setAdapter, so the pager already has its adapter when the tabs are
        // linked to it.
        mTabCollect.setupWithViewPager(mVpCollect);

    }

    @Override
    protected void releaseResources() {

    }
    /**
     * The binding class attaches this handler to img_back with a debouncing listener.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

}
