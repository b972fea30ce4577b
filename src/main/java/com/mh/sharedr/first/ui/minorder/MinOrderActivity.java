/*
 * Hosts the order lists as four tabs, each an OrderFragment inside a ViewPager. initViews builds
 * the tab titles and the fragments in the same order, and fragment i gets type i+2, so the tabs
 * map to types 2 to 5. The intent extra page picks the tab shown first and defaults to 0. The back
 * icon closes the screen.
 */
package com.mh.sharedr.first.ui.minorder;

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

public class MinOrderActivity extends BaseChatActivity {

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
        return R.layout.activity_min_order;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.min_order));

        // The order of these titles must match the fragment order built below, since the adapter
        // pairs them by index.
        List<String> tabName = new ArrayList<>();
        tabName.add(getResources().getString(R.string.obligation));
        tabName.add(getResources().getString(R.string.has_book));
        tabName.add(getResources().getString(R.string.has_date));
        tabName.add(getResources().getString(R.string.has_finish));

        List<Fragment> fragments = new ArrayList<>();
        // Example: tab index 3 creates type 5, which OrderFragment sends as order_status 6.
        for(int i=0; i<tabName.size(); i++) {
            fragments.add(OrderFragment.newInstance(i+2));
        }
        // One page on each side of the current tab is kept in memory.
        mVpCollect.setOffscreenPageLimit(1);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments,tabName);
        mVpCollect.setAdapter(adapter);

        mTabCollect.setTabMode(TabLayout.MODE_FIXED);
        // Links the tabs to the pager, so choosing a tab moves the page and swiping moves the tab.
        mTabCollect.setupWithViewPager(mVpCollect);
        // Index into the four tabs; ViewPager clamps values outside 0 to 3.
        mVpCollect.setCurrentItem(getIntent().getIntExtra("page",0));

    }
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void releaseResources() {

    }
}
