/*
 * Shows the member's score above a two-column grid of coupons that can be exchanged for score.
 * initViews sets up a CreditCouponAdapter over coupons, requests the first coupon page and the
 * total score, and inflates the quantity dialog's view once. Tapping a coupon stores its coupon_id
 * and shows the dialog. The adder view updates num, and confirming dismisses the dialog and calls
 * exchangeCoupon, whose reply carries the new score for the header. Each request signs its
 * parameters, adds the signature as token, runs on an IO thread and is handled on the main thread.
 */
package com.mh.sharedr.two.credits;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.ScoreCouponBean;
import com.hk.syvevia.model.ScoreExCoupon;
import com.hk.syvevia.model.TotleScore;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.DialogHelper;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.base.BaseChatActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.widget.AdderSubtractorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinCreditActivity extends BaseChatActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclview)
    RecyclerView mRecyclview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private CreditCouponAdapter adapter;
    private List<ScoreCouponBean.CouponListBean> coupons = new ArrayList<>();
    /**
     * 1-based page of coupons. It is incremented before each load-more, taken back when that
     * load-more fails, and never reset.
     */
    private int page = 1;
    /**
     * Created on the first coupon tap and reused afterwards, always around the same dialogView.
     */
    private Dialog dialog;
    private View dialogView;
    private AdderSubtractorView adderView;
    /**
     * Quantity sent with an exchange. It starts at 1, follows the adder view and is not reset
     * between dialogs, so the last chosen quantity carries over to the next coupon.
     */
    private int num = 1;
    private Button sureButton;
    /**
     * Set when a coupon is tapped, before the dialog opens, and read by exchangeCoupon.
     */
    private int couponId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_min_credit;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.min_myb);
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecyclview.setLayoutManager(manager);
        adapter = new CreditCouponAdapter(this,coupons);
        mRecyclview.setAdapter(adapter);

        // The header spans both columns
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Uses the adapter's own type rule, so grid and adapter agree on which position is
                // the header.
                return adapter.getItemViewType(position) == 0 ? 2 : 1;
            }
        });

        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                loadCoupons();
            }
        });

        // The two requests run independently. Until loadTotalScore returns, the header target
        // stays at its default of 0.
        loadCoupons();
        loadTotalScore();
        // Inflated without a parent because it becomes the content of the dialog created later.
        dialogView = LayoutInflater.from(this).inflate(R.layout.setlect_num_dialog, null);
        adderView = dialogView.findViewById(R.id.adder_sub_view);
        sureButton = dialogView.findViewById(R.id.btn_sure);
        adderView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int num) {
                MinCreditActivity.this.num = num;
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent. exchangeCoupon reads couponId and
                // num as they are at this tap.
                dialog.dismiss();
                exchangeCoupon();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter has already removed the header offset, so position indexes the
                // adapter's coupon list directly.
                couponId = adapter.coupons.get(position).coupon_id;
                if (dialog == null) {
                    dialog = DialogHelper.createCenterDialog(MinCreditActivity.this, dialogView);
                }
                dialog.show();
            }
        });
    }

    private void loadCoupons() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        String token = SignUtils.sign(params);
        params.put("token", token);
        ApiClient.getService()
                .getScoreCoupons(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this){

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    // Skip the loading indicator while the refresh layout shows its own
                    @Override
                    public void onStart() {
                        if (!mSmartRefresh.isRefreshing() && !mSmartRefresh.isLoading()) {
                            super.onStart();
                        }
                    }

                    public void handleResult(BaseBean<ScoreCouponBean> bean) {
                        super.onNext(bean);
                        // From here on the field refers only to the page just received, while the
                        // adapter's list, the original field value, holds every page. This is why
                        // taps read adapter.coupons.
                        coupons = bean.getData().coupon_list;
                        int totalPage = bean.getData().total_page;
                        adapter.addCoupons(coupons);
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                        }

                        // With totalPage 2, page 1 leaves load-more open and page 2 closes it.
                        if (totalPage <= page) {
                            mSmartRefresh.setLoadmoreFinished(true);
                        } else {
                            mSmartRefresh.setLoadmoreFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore(100);
                            // Only a failed load-more raised page, so only then is it lowered
                            // again and the next gesture retries the same page.
                            page--;
                        }
                    }
                });
    }

    private void loadTotalScore() {
        HashMap<String, Object> params = new HashMap<>();
        // Nothing but the signature is sent; it is computed over an empty map.
        String token = SignUtils.sign(params);
        params.put("token", token);
        ApiClient.getService()
                .getTotalScore(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    public void handleResult(BaseBean<TotleScore> bean) {
                        super.onNext(bean);
                        // The header rolls from its shown value to member_scores.
                        adapter.setHeadScore(bean.getData().member_scores);
                    }
                });
    }

    private void exchangeCoupon() {
        HashMap<String, Object> params = new HashMap<>();
        // The coupon id and quantity are both in the map when it is signed.
        params.put("coupon_id", couponId);
        params.put("num", num);
        String token = SignUtils.sign(params);
        params.put("token", token);
        ApiClient.getService()
                .exchangeScoreCoupon(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    public void handleResult(BaseBean<ScoreExCoupon> bean) {
                        super.onNext(bean);
                        ToastUtils.show(MinCreditActivity.this, "兑换成功,可在我的代金券查看");
                        // The reply's score becomes the header's new target; the coupon list is
                        // not reloaded.
                        float score = bean.getData().member_scores;
                        adapter.setHeadScore(score);
                    }
                });
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
