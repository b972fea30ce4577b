/*
 * Builds a tabbed pager of NoteClassFragment pages. The first tab has type -1, followed by one tab
 * for each project category read from PrefsCache, which uses the category id as type and the
 * category name as title. The titles and fragments lists are filled in the same order, so tab i
 * shows page i. The back view finishes the activity.
 */
package com.mh.sharedr.two.record;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.ProjectFiltrateModel;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.home.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoteClassActivity extends BaseChatActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_collect)
    TabLayout mTabCollect;
    @BindView(R.id.vp_collect)
    ViewPager mVpCollect;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_note_class;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.home_note));
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        List<ProjectFiltrateModel.DataBean> data = PrefsCache.getInstance().getProject().getData();
        // -1 is the "all categories" tab
        fragments.add(NoteClassFragment.newInstance(-1));
        titles.add("全部");
        for (int i = 0; i < data.size(); i++) {
            fragments.add(NoteClassFragment.newInstance(data.get(i).id));
            titles.add(data.get(i).getName());
        }
        // Keeps up to three pages on each side of the current one alive, so nearby tabs keep their
        // loaded lists when the user switches tabs.
        mVpCollect.setOffscreenPageLimit(3);
        mVpCollect.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Scrollable mode lets any number of categories fit in the tab strip.
        mTabCollect.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabCollect.setupWithViewPager(mVpCollect);
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
