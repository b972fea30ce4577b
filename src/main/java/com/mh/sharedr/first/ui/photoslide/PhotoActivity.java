/*
 * Full-screen image browser that pages through image URLs passed in the launching Intent.
 * initViews reads a 1-based start number and the list, hands the list to PhotoPagerAdapter and
 * jumps the pager to the start page. It then keeps a "current/total" title in step with swipes,
 * and the back button finishes the activity.
 */
package com.mh.sharedr.first.ui.photoslide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mh.sharedr.R;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.widget.HackyViewPager;

import java.util.ArrayList;

public class PhotoActivity extends BaseChatActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.viewpager)
    HackyViewPager mViewpager;

    private int currentPage;
    private int pageCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        // "num" is 1-based: with num 3 and five images, the title reads 3/5 and the pager opens at
        // index 2.
        currentPage = intent.getIntExtra("num", 0);

        ArrayList<String> infoList = intent.getStringArrayListExtra("infoList");
        // The "infoList" extra must be present, since its size is read without a check.
        pageCount = infoList.size();

        mTvTitle.setText(currentPage+"/"+pageCount);

        mViewpager.setAdapter(new PhotoPagerAdapter(infoList, PhotoActivity.this));
        mViewpager.setCurrentItem(currentPage - 1);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mViewpager.setCurrentItem(position);
                // Converts the 0-based pager index back to the 1-based number shown, so index 0
                // displays 1/5.
                currentPage = position+1;
                mTvTitle.setText(currentPage+"/"+pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void releaseResources() {

    }


    @OnClick(R.id.back)
    public void onViewClicked() {

        finish();

    }
}
