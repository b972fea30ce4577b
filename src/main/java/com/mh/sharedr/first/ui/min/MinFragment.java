package com.mh.sharedr.first.ui.min;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.MemberProfileBean;
import com.hk.syvevia.model.User;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hyphenate.chat.EMClient;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseFragment;
import com.mh.sharedr.first.ui.minorder.MinOrderActivity;
import com.mh.sharedr.first.widget.WaterView;
import com.mh.sharedr.two.chat.ConversationListActivity;
import com.mh.sharedr.two.credits.MinCreditActivity;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我页面
 */
public class MinFragment extends BaseFragment {

    @BindView(R.id.tv_min_name)
    TextView mTvMinName;
    @BindView(R.id.img_head)
    ImageView mImgHead;
    @BindView(R.id.num_tv_attention)
    TextView numTvAttention;
    @BindView(R.id.lin_attention)
    LinearLayout linAttention;
    @BindView(R.id.num_tv_collect)
    TextView numTvCollect;
    @BindView(R.id.lin_colect)
    LinearLayout linColect;
    @BindView(R.id.num_tv_fans)
    TextView numTvFans;
    @BindView(R.id.lin_fans)
    LinearLayout linFans;
    @BindView(R.id.num_tv_note)
    TextView numTvNote;
    @BindView(R.id.lin_note)
    LinearLayout linNote;
    @BindView(R.id.tv_min_myb)
    TextView mTvMinMyb;
    @BindView(R.id.lin_head_view)
    LinearLayout linHeadView;
    @BindView(R.id.water_view)
    WaterView mWaterView;
    @BindView(R.id.tv_min_yh)
    TextView mTvMinYh;
    @BindView(R.id.tv_has_order)
    TextView tvHasOrder;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_has_date)
    TextView tvHasDate;
    @BindView(R.id.tv_has_finish)
    TextView tvHasFinish;
    @BindView(R.id.tv_min_order)
    TextView mTvMinOrder;
    @BindView(R.id.tv_min_meassage)
    TextView mTvMinMeassage;
    @BindView(R.id.tv_sys_meassage)
    TextView mTvSysMeassage;
    @BindView(R.id.img_unread)
    public ImageView mImgUnread;
    @BindView(R.id.img_setting)
    ImageView mImgSetting;

    private Subscription userSubscription;
    private Subscription unreadSubscription;
    private boolean shouldRefreshProfile = true;

    public static MinFragment newInstance() {
        Bundle args = new Bundle();
        MinFragment fragment = new MinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_min;
    }

    @Override
    protected void initViews(View rootview) {
        ImageLoader2.load(getActivity(), PrefsCache.getInstance().getUser().head_img, R.mipmap.headc, mImgHead);
        mTvMinName.setText(PrefsCache.getInstance().getUser().nick_name);
        mWaterView.startAnimation();

        // 更新用户信息
        userSubscription = RxBus.getInstance().toObservable(User.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        updateUserInfo(user);
                    }

                    public void updateUserInfo(User user) {
                        ImageLoader2.load(getActivity(), PrefsCache.getInstance().getUser().head_img, R.mipmap.headc, mImgHead);
                        mTvMinName.setText(PrefsCache.getInstance().getUser().nick_name);
                    }
                });

        refreshUnreadBadge();
        unreadSubscription = RxBus.getInstance().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer eventCode) {
                        handleUnreadCount(eventCode);
                    }

                    public void handleUnreadCount(Integer eventCode) {
                        // 10007: unread message count changed
                        if (eventCode == 10007) {
                            refreshUnreadBadge();
                        }
                    }
                });
    }

    public void refreshUnreadBadge() {
        int unread = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (unread == 0) {
            mImgUnread.setVisibility(View.GONE);
        } else {
            mImgUnread.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!userSubscription.isUnsubscribed()) {
            userSubscription.unsubscribe();
        }
        if (unreadSubscription != null && !unreadSubscription.isUnsubscribed()) {
            unreadSubscription.unsubscribe();
        }
    }

    @Override
    protected void onViewReady() {

    }

    @OnClick({R.id.img_head, R.id.img_setting, R.id.tv_min_myb, R.id.tv_min_yh, R.id.tv_min_order, R.id.lin_attention, R.id.lin_colect, R.id.lin_fans, R.id.lin_note, R.id.tv_has_order, R.id.tv_wait_pay, R.id.tv_has_date, R.id.tv_has_finish, R.id.tv_min_meassage, R.id.tv_sys_meassage})
    public void onViewClicked(View view) {
        Intent intent;
        Intent orderIntent;
        switch (view.getId()) {
            case R.id.img_head:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.img_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_min_myb:
                intent = new Intent(getActivity(), MinCreditActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_min_yh:
                intent = new Intent(getActivity(), DiscountActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_min_order:
                intent = new Intent(getActivity(), MinOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_attention:
                intent = new Intent(getActivity(), MinAttentionActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_colect:
                intent = new Intent(getActivity(), MinCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_fans:
                intent = new Intent(getActivity(), MinFansActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_note:
                intent = new Intent(getActivity(), MinNoteActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_has_order:
                orderIntent = new Intent(getActivity(), MinOrderActivity.class);
                orderIntent.putExtra("page", 1);
                startActivity(orderIntent);
                break;
            case R.id.tv_wait_pay:
                orderIntent = new Intent(getActivity(), MinOrderActivity.class);
                orderIntent.putExtra("page", 0);
                startActivity(orderIntent);
                break;
            case R.id.tv_has_date:
                orderIntent = new Intent(getActivity(), MinOrderActivity.class);
                orderIntent.putExtra("page", 2);
                startActivity(orderIntent);
                break;
            case R.id.tv_has_finish:
                orderIntent = new Intent(getActivity(), MinOrderActivity.class);
                orderIntent.putExtra("page", 3);
                startActivity(orderIntent);
                break;
            case R.id.tv_min_meassage:
                intent = new Intent(getActivity(), ConversationListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_sys_meassage:
                intent = new Intent(getActivity(), MinMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载个人信息
     *
     */
    private void loadMemberProfile() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SignUtils.sign(params));
        ApiClient.getService().getMemberProfile(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleProfileResult((BaseBean<MemberProfileBean>) o);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void handleProfileResult(BaseBean<MemberProfileBean> user) {
                        super.onNext(user);
                        numTvAttention.setText(user.getData().follow_up_count + "");
                        numTvNote.setText(user.getData().diary_count + "");
                        numTvFans.setText(user.getData().fans_count + "");
                        numTvCollect.setText(user.getData().favourite_count + "");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefreshProfile) {
            loadMemberProfile();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMemberProfile();
            shouldRefreshProfile = true;
        } else {
            shouldRefreshProfile = false;
        }
    }
}
