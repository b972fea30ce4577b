/*
 * Shows a titled screen whose body is one CollectProjectFragment placed into the fram_replase
 * container, with a back button that finishes the activity. initViews creates the fragment and
 * commits a single transaction, and no other code here changes the container.
 */
package com.mh.sharedr.first.ui.min;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mh.sharedr.R;
import com.mh.sharedr.first.base.BaseChatActivity;

public class MinCollectActivity extends BaseChatActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.fram_replase)
    FrameLayout mFramReplase;
    /**
     * Set in initViews and used only there.
     */
    private FragmentManager fragmentManager;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_min_collect;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getResources().getString(R.string.min_collect));
        CollectProjectFragment collectProjectFragment = CollectProjectFragment.newInstance();
        fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.fram_replase, collectProjectFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
