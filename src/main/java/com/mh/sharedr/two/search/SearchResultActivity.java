/*
 * Shows search results for a keyword across five tab pages, each a fragment built with that
 * keyword. initViews reads the keyword from the launching intent and fills the search box. It
 * pairs five titles with five fragments in a TabPagerAdapter and links the tabs to the pager. The
 * fragments are kept in fields so the search button can run a new search on all five at once with
 * the edited text, after the text is saved to search history.
 */
package com.mh.sharedr.two.search;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mh.sharedr.R;
import com.mh.sharedr.cache.SearchHistory;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.ui.home.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tab_home_title)
    TabLayout mTabLayout;
    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;

    /**
     * This is the keyword from the intent only. Later searches read the text box directly and do
     * not update this field.
     */
    private String keyword;
    private SearchProjectResultFragment projectFragment;
    private SearchDrResultFragment drFragment;
    private SearchNoteResultFragment noteFragment;
    private SearchKnowledgeResultFragment knowledgeFragment;
    private SearchHospitalResultFragment hospitalFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initViews() {
        // getStringExtra returns null when the extra is missing, and that null is what every
        // fragment's newInstance receives.
        keyword = getIntent().getStringExtra("keyword");
        mEtSearch.setText(keyword);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Titles are added in the same order as the fragments below. Keep the two lists in step
        // when adding, removing or reordering a tab.
        titles.add("项目");
        titles.add("医生");
        titles.add("日记");
        titles.add("文章");
        titles.add("医院");
        projectFragment = SearchProjectResultFragment.newInstance(keyword);
        drFragment = SearchDrResultFragment.newInstance(keyword);
        noteFragment = SearchNoteResultFragment.newInstance(keyword);
        knowledgeFragment = SearchKnowledgeResultFragment.newInstance(keyword);
        hospitalFragment = SearchHospitalResultFragment.newInstance(keyword);
        fragments.add(projectFragment);
        fragments.add(drFragment);
        fragments.add(noteFragment);
        fragments.add(knowledgeFragment);
        fragments.add(hospitalFragment);
        // A limit of 5 exceeds the four neighbours any page can have, so all five result pages
        // stay alive while swiping.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Scrollable mode lets the five titles scroll instead of being squeezed to
        // fit.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Both the back and the search views route here, and the view id picks the action.
     */
    @OnClick({R.id.img_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                // Only the keyword saved to history is trimmed. Each fragment's search receives
                // the raw text, surrounding spaces included.
                SearchHistory.saveKeyword(mEtSearch.getText().toString().trim());
                projectFragment.search(mEtSearch.getText().toString());
                drFragment.search(mEtSearch.getText().toString());
                noteFragment.search(mEtSearch.getText().toString());
                knowledgeFragment.search(mEtSearch.getText().toString());
                hospitalFragment.search(mEtSearch.getText().toString());
                break;
            default:
                break;
        }
    }
}
