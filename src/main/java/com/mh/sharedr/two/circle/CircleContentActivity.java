/*
 * Shows one circle: a collapsing header filled from intent extras, two tabs of
 * CircleNoteBookFragment, and a follow button. Both tabs use the same circle id, ordered by
 * "add_time" and "thumb_up_count". The button's current text decides the request: the "+ 关注" label
 * sends operate_type 1 and any other label sends 2. A successful response flips the button's text,
 * background and color. RxIsFollowed events from RxBus also set the label, and the app bar offset
 * fades in the title avatar and name as the header collapses.
 */
package com.mh.sharedr.two.circle;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.SizeUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.rxmodel.RxIsFollowed;
import com.mh.sharedr.first.ui.home.TabPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CircleContentActivity extends BaseChatActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_other_head_title)
    ImageView imgOtherHeadTitle;
    @BindView(R.id.tv_other_name_title)
    TextView tvOtherNameTitle;
    @BindView(R.id.add_tv_attention)
    TextView addTvAttention;
    @BindView(R.id.img_other_head)
    ImageView imgOtherHead;
    @BindView(R.id.tv_other_name)
    TextView tvOtherName;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tab_collect)
    TabLayout mTabCollect;
    @BindView(R.id.vp_collect)
    ViewPager mVpCollect;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    /**
     * RxBus subscription for RxIsFollowed; it is created in initViews and ended in
     * releaseResources.
     */
    private Subscription subscription;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_circle_content;
    }

    @Override
    protected void initViews() {
        // Extras are supplied by CircleActivity. A missing circle_id falls back to 0 here and in
        // updateAttention.
        ImageLoader2.load(this, getIntent().getStringExtra("circle_img"), R.mipmap.headc, imgOtherHead);
        ImageLoader2.load(this, getIntent().getStringExtra("circle_img"), R.mipmap.headc, imgOtherHeadTitle);
        tvOtherName.setText(getIntent().getStringExtra("circle_name"));
        tvOtherNameTitle.setText(getIntent().getStringExtra("circle_name"));
        mTvContent.setText(getIntent().getStringExtra("circle_content"));
        List<String> titles = new ArrayList<>();
        // Tab titles line up by index with the fragments list built below.
        titles.add("最新");
        titles.add("热门");
        List<Fragment> fragments = new ArrayList<>();
        // The two fragments differ only in their first argument, the sort key.
        CircleNoteBookFragment clickCollectFragment = CircleNoteBookFragment.newInstance(
                "add_time", getIntent().getIntExtra("circle_id", 0));
        CircleNoteBookFragment skimCollectFragment = CircleNoteBookFragment.newInstance(
                "thumb_up_count", getIntent().getIntExtra("circle_id", 0));
        fragments.add(clickCollectFragment);
        fragments.add(skimCollectFragment);

        mVpCollect.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        mTabCollect.setTabMode(TabLayout.MODE_FIXED);
        mTabCollect.setupWithViewPager(mVpCollect);
        subscription = RxBus.getInstance().toObservable(RxIsFollowed.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        RxIsFollowed followed = (RxIsFollowed) o;
                        updateFollowText(followed);
                    }

                    void updateFollowText(RxIsFollowed followed) {
                        // An isFollowed of 0 shows the follow label and any other value shows the
                        // unfollow label. Only the text changes here, not the background or color
                        // that updateAttention sets.
                        addTvAttention.setText(followed.isFollowed == 0 ? "+ 关注" : "取消关注");
                    }
                });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and grows negative as it collapses,
                // so -offsetDp is the collapsed distance in dp.
                int offsetDp = SizeUtils.pxToDp(CircleContentActivity.this, verticalOffset);
                // Past 110 dp the title fades in over the next 75 dp: at -140 dp the alpha is
                // (140-110)/75 = 0.4, and at -185 dp it reaches 1.
                if (-offsetDp > 110) {
                    imgOtherHeadTitle.setAlpha(-((float) offsetDp + 110) / 75);
                    mTvContent.setVisibility(View.GONE);
                    tvOtherNameTitle.setAlpha(-((float) offsetDp + 110) / 75);

                } else {
                    // Within the first 110 dp the title items stay hidden and the description
                    // stays shown.
                    imgOtherHeadTitle.setAlpha(0f);
                    mTvContent.setVisibility(View.VISIBLE);
                    tvOtherNameTitle.setAlpha(-0.0f);
                }
            }
        });
    }

    @Override
    protected void releaseResources() {
        // Assumes initViews already created the subscription.
        if (!subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @OnClick({R.id.img_back, R.id.add_tv_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.add_tv_attention:
                // The label text is the only follow state kept here, so the request type follows
                // whatever the button currently shows.
                if ("+ 关注".equals(addTvAttention.getText().toString())) {
                    updateAttention(1);
                } else updateAttention(2);
                break;
        }
    }

    private void updateAttention(final int operateType) {
        Map<String, Object> params = new HashMap<>();
        params.put("circle_id", getIntent().getIntExtra("circle_id", 0));
        params.put("operate_type", operateType);
        // Only circle_id and operate_type are passed to SignUtils.sign; the token is added
        // afterwards.
        String sign = SignUtils.sign(params);
        params.put("token", sign);
        ApiClient.getService().followCircle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        // Shows the server's message, then a local one, so a success produces two
                        // toasts.
                        ToastUtils.show(CircleContentActivity.this, baseBean.getMessage());
                        // The new state is chosen from operateType as captured at click time, not
                        // from the label's current text.
                        if (operateType == 1) {
                            addTvAttention.setText("取消关注");
                            addTvAttention.setBackground(getResources().getDrawable(R.drawable.shape_no_attention));
                            addTvAttention.setTextColor(getResources().getColor(R.color.line));
                            ToastUtils.show(CircleContentActivity.this, "关注成功");
                        } else {
                            addTvAttention.setText("+ 关注");
                            addTvAttention.setBackground(getResources().getDrawable(R.drawable.shape_attention_other));
                            addTvAttention.setTextColor(getResources().getColor(R.color.white));
                            ToastUtils.show(CircleContentActivity.this, "已取消关注");
                        }
                    }
                });
    }
}
