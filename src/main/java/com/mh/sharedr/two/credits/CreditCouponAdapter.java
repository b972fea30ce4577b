/*
 * Backs a coupon grid whose first row is a header showing the member's score, followed by one row
 * per coupon, where row p shows coupons[p - 1]. The caller hands over the list, appends later
 * pages through addCoupons and pushes new scores through setHeadScore, which rebinds only row 0 so
 * bindHolder rolls the number from what is shown to headScore. createHolder stores the view it
 * inflates in headView or normalView before building the holder, and the holder's constructor
 * compares its itemView with headView to pick which fields to look up, so inflation must come
 * first. Taps on a coupon's action text reach the listener as an index into coupons.
 */
package com.mh.sharedr.two.credits;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk.syvevia.model.ScoreCouponBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.ScreenUtils;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CreditCouponAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * The adapter keeps the caller's list object rather than a copy, so addCoupons also grows the
     * list the caller passed in.
     */
    public List<ScoreCouponBean.CouponListBean> coupons;
    private OnItemClickListener itemClickListener = null;
    /**
     * Target value for the header animation; it stays 0 until setHeadScore is called, so the
     * header rolls toward 0 until then.
     */
    private float headScore = 0;

    /**
     * Set by createHolder just before each CouponViewHolder is built; the constructor identifies a
     * header by comparing its itemView with this view.
     */
    private View headView;
    private View normalView;

    public CreditCouponAdapter(Activity activity,List<ScoreCouponBean.CouponListBean> coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }

    public void addCoupons(List<ScoreCouponBean.CouponListBean> list) {
        coupons.addAll(list);
        notifyDataSetChanged();
    }

    public void setHeadScore(float score) {
        headScore = score;
        // Only position 0 is rebound, so the coupon rows are not redrawn when the score changes.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0) and every other position is a coupon (type 1);
        // MinCreditActivity's span lookup relies on the same rule.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CouponViewHolder createHolder(ViewGroup parent, int viewType) {
        CouponViewHolder holder;
        if (viewType == 0) {
            headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_head_item, parent, false);
            holder = new CouponViewHolder(headView);
        } else {
            normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_normal_item, parent, false);
            holder = new CouponViewHolder(normalView);
        }

        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CouponViewHolder)holder, position);
    }

    public void bindHolder(CouponViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            // The animation starts from the number currently displayed, so a score of 120 arriving
            // after 80 rolls from 80 to 120. Float.parseFloat throws if scoreText holds anything
            // other than a number.
            animateNumber(holder.scoreText,
                    Float.parseFloat(holder.scoreText.getText().toString()),
                    headScore, 700L);
        } else  {
            // Coupons are offset by one because the header takes position 0, so position 3 shows
            // coupons[2].
            ImageLoader2.load(activity, coupons.get(position - 1).coupon_img, holder.couponImage);
            holder.titleText.setText(coupons.get(position - 1).coupon_name);
            holder.priceText.setText("" + coupons.get(position - 1).exchange_number);
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the coupon index, not the adapter position. The listener is not
                    // null-checked, so it must be set before any tap.
                    itemClickListener.onItemClick(position - 1);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty coupon list still shows the score.
        return coupons.size() + 1;
    }


    public class CouponViewHolder extends RecyclerView.ViewHolder {
        /**
         * Header rows fill scoreText, logText and rulesText, while coupon rows fill the
         * rest. Fields of the other kind stay null.
         */
        TextView scoreText, remainText, rulesText,
                titleText, priceText, logText, actionText;
        ImageView couponImage;
        RelativeLayout container;

        public CouponViewHolder(View itemView) {
            super(itemView);
            if (itemView == headView) {
                scoreText = itemView.findViewById(R.id.tv_num);
                logText = itemView.findViewById(R.id.yv_jl);
                rulesText = itemView.findViewById(R.id.tv_gz);

                logText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 积分记录
                        activity.startActivity(new Intent(activity, CreditLogActivity.class));
                    }
                });

                rulesText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 积分规则
                        Intent intent = new Intent(activity, CommonWebActivity.class);
                        intent.putExtra("url", "https://www.credits.example/index/#/integralrule");
                        intent.putExtra("title", "积分规则");
                        activity.startActivity(intent);
                    }
                });
            } else {
                couponImage = itemView.findViewById(R.id.img_backg);
                remainText = itemView.findViewById(R.id.tv_sy_num);
                container = itemView.findViewById(R.id.relat);

                titleText = itemView.findViewById(R.id.tv_title);
                priceText = itemView.findViewById(R.id.tv_price);
                actionText = itemView.findViewById(R.id.tv_bug);

                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) container.getLayoutParams();
                // Makes each coupon tile square, with half of the screen width minus 40dp per
                // side. For example, a 1080 px screen at density 3 gives 40dp = 120 px, so each
                // side is (1080 - 120) / 2 = 480 px. The cast assumes the container sits in a
                // LinearLayout.
                params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(activity, 40.0F)) / 2;
                params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(activity, 40.0F)) / 2;
                container.setLayoutParams(params);
            }
        }
    }

    /**
     * 数字滚动效果
     *
     * @param textView     显示数字的TextView
     * @param value        结束值
     * @param lastValue    开始值
     * @param animatorTime 动画执行时间
     */
    public static void animateNumber(final TextView textView,
                                     final float lastValue, final float value, long animatorTime) {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(lastValue, value);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            private FloatEvaluator floatEvaluator = new FloatEvaluator();
            // Keeps at least two and at most three decimals. For example, 12.5 shows as "12.50"
            // and 3.14159 as "3.142", with a point in every locale, since bindHolder parses it back.
            private DecimalFormat decimalFormat = new DecimalFormat("####0.00#", DecimalFormatSymbols.getInstance(Locale.ROOT));

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The shown value is recomputed from the animation's fraction. For example,
                // fraction 0.5 between 80 and 120 gives 100, shown as "100.00".
                float currentValue = floatEvaluator.evaluate(valueAnimator.getAnimatedFraction(), lastValue, value);
                textView.setText(decimalFormat.format(currentValue));
            }
        });

        // bindHolder passes 700 ms here.
        valueAnimator.setDuration(animatorTime);
        valueAnimator.start();
    }
}
