/*
 * Shows a home feed list: a header view at position 0, one row of three ad images over a tabbed
 * doctor pager at position 1, and one diary card for each entry of mDiaries from position 2 on.
 * getItemViewType maps positions to these rows, createDiaryViewHolder inflates the matching
 * layout, and DiaryViewHolder looks up child views by comparing its view with the last inflated
 * row. bindViewHolder fills the row from the shared diary list, doctor categories and ad data. The
 * adapter itself handles clicks, opening ads in CommonWebActivity or passing a diary id to the
 * listener set through setOnItemClickListener.
 */
package com.mh.sharedr.first.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.syvevia.model.HomeAdBeans;
import com.hk.syvevia.model.HomeHeadModel;
import com.hk.syvevia.model.HomeListModel;
import com.hk.syvevia.utils.EaseImageView;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.ScreenUtils;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Activity mActivity;
    private OnItemClickListener onItemClickListener = null;
    //刷新list 重要 参数
    private View headerView;//头部view
    /**
     * Holds the most recently inflated diary row; the DiaryViewHolder constructor compares its
     * view with this field to decide which child views to look up.
     */
    private View diaryItemView;//当前日记view
    /**
     * Matched only for view type 1.
     */
    private View doctorHeaderView;//名医头部 view
    /**
     * Holds the most recently inflated ad and doctor row, used the same way as diaryItemView.
     */
    private View doctorItemView;//名医 item view
    private HomeAdBeans mAdBeans;//广告数据模型
    private Fragment mFragment;
    /**
     * Each category becomes one tab and one page in row 1.
     */
    List<HomeHeadModel.IndexEliteCategoryBean> mDoctorCategories;
    /**
     * Density converts dp values into pixels for the reply views built in code.
     */
    private final DisplayMetrics mMetrics;
    private final float mDensity;
    /**
     * Diary i is shown at adapter position i + 2; addDiaries appends into this same list, so it
     * must be mutable.
     */
    public List<HomeListModel.DiaryListBean> mDiaries;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always returns a DiaryViewHolder.
        bindViewHolder((DiaryViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createDiaryViewHolder(viewGroup, viewType);
    }

    /**
     * Keeps the caller's lists and ad data as given and reads the screen density once.
     */
    public DiaryAdapter(Activity activity, Fragment fragment, List<HomeListModel.DiaryListBean> diaries,
                        List<HomeHeadModel.IndexEliteCategoryBean> doctorCategories, HomeAdBeans adBeans) {
        this.mDiaries = diaries;
        this.mFragment = fragment;
        this.mDoctorCategories = doctorCategories;
        this.mAdBeans = adBeans;
        this.mActivity = activity;
        mMetrics = activity.getResources().getDisplayMetrics();
        mDensity = mMetrics.density;
    }


    /**
     * 增加日记数据
     *
     * @param diaries
     */
    public void addDiaries(List<HomeListModel.DiaryListBean> diaries) {
        // Appends to the list passed in the constructor, then rebinds every row.
        this.mDiaries.addAll(diaries);
        notifyDataSetChanged();
    }

    public void setDoctorCategories(List<HomeHeadModel.IndexEliteCategoryBean> doctorCategories) {
        this.mDoctorCategories = doctorCategories;
        notifyDataSetChanged();
    }

    public void setAdBeans(HomeAdBeans adBeans) {
        this.mAdBeans = adBeans;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Only position 0 is marked changed.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0), position 1 is the ad and doctor row (type 3), and
        // every later position is a diary (type 2).
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 3;
        } else {
            return 2;
        }
    }

    public DiaryViewHolder createDiaryViewHolder(ViewGroup viewGroup, int viewType) {
        DiaryAdapter.DiaryViewHolder holder;
        // If headerView is still null, type 0 falls through to the diary layout in the last
        // branch.
        if (headerView != null && viewType == 0) {
            holder = new DiaryViewHolder(headerView);
        } else if (doctorHeaderView != null && viewType == 1) {
            holder = new DiaryViewHolder(doctorHeaderView);
        } else if (viewType == 3) {
            // The field must be assigned before the holder is built, because the holder
            // constructor picks its branch by comparing the view with this field.
            doctorItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_fragment_item_dr, viewGroup, false);
            holder = new DiaryViewHolder(doctorItemView);
        } else {
            diaryItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_fragment_item, viewGroup, false);
            holder = new DiaryViewHolder(diaryItemView);
        }
        return holder;
    }

    public void bindViewHolder(DiaryViewHolder holder, int position) {
        if (getItemViewType(position) == 3) {//广告 和 名医
            // Ads are bound only when there are exactly three entries; otherwise the images and
            // their click listeners are left as they were.
            if (mAdBeans.data != null && mAdBeans.data.size() == 3) {
                ImageLoader2.load(mActivity, mAdBeans.data.get(0).img_url, holder.adLeftView);
                ImageLoader2.load(mActivity, mAdBeans.data.get(1).img_url, holder.adRightTopView);
                ImageLoader2.load(mActivity, mAdBeans.data.get(2).img_url, holder.adRightBottomView);
                holder.adLeftView.setOnClickListener(this);
                holder.adRightTopView.setOnClickListener(this);
                holder.adRightBottomView.setOnClickListener(this);
            }
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            // Titles and fragments are filled in the same order, so tab i opens the page for
            // category i.
            for (int i = 0; i < mDoctorCategories.size(); i++) {
                titles.add(mDoctorCategories.get(i).category_name);
                fragments.add(HomeViewPagerFragment.newInstance(mDoctorCategories.get(i).doctor_list));
            }
            // A new pager adapter is built on every bind, using the host fragment's child fragment
            // manager so the pages are nested in mFragment.
            holder.viewPager.setAdapter(new TabPagerAdapter(mFragment.getChildFragmentManager(), fragments, titles));
            holder.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            holder.tabLayout.setupWithViewPager(holder.viewPager);
        } else if (getItemViewType(position) == 2) {//日记
            // The diary index is position - 2; for example, position 2 shows mDiaries.get(0).
            ImageLoader2.load(mActivity, mDiaries.get(position - 2).head_img, R.mipmap.headc, holder.userHeadView);
            holder.userNameView.setText(mDiaries.get(position - 2).nick_name + "\n" + mDiaries.get(position - 2).add_time);
            holder.drNameView.setText(mDiaries.get(position - 2).doctor_name + "\n" + "主治医生");
            ImageLoader2.load(mActivity, mDiaries.get(position - 2).doctor_head_img, R.mipmap.headc, holder.drHeadView);
            ImageLoader2.load(mActivity, mDiaries.get(position - 2).diary_before_pic, holder.diaryBeforePicView);
            ImageLoader2.load(mActivity, mDiaries.get(position - 2).diary_after_pic, holder.diaryAfterPicView);
            holder.diaryContentView.setText(mDiaries.get(position - 2).diary_content);
            holder.commentCountView.setText("" + mDiaries.get(position - 2).comments_count);
            holder.likeCountView.setText("" + mDiaries.get(position - 2).thumb_up_count);
            // The tag carries diary_id, which onClick casts back to Integer and passes to the
            // listener.
            holder.itemView.setTag(mDiaries.get(position - 2).diary_id);
            holder.itemView.setOnClickListener(this);
            // Recycled holders still hold reply views from the diary they last showed, so these
            // are cleared before new ones are added.
            holder.replyLayout.removeAllViews();
            addReplies(holder.replyLayout, mDiaries.get(position - 2).reply_list);
        }
    }

    /**
     * Adds one single-line grey TextView per reply for at most the first three replies; a null
     * list adds nothing, and a list of five shows only the first three.
     */
    private void addReplies(LinearLayout linearLayout, List<HomeListModel.DiaryListBean.ReplyListBean> replies) {
        for (int i = 0; replies != null && i < replies.size() && i < 3; i++) {
            String name = replies.get(i).comment_user_name;
            String content = replies.get(i).contents;
            TextView textView = new TextView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTextColor(mActivity.getResources().getColor(R.color.color_9b9b9b));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Two dp of top and bottom padding; at density 2.0 this is 4 px.
            textView.setPadding(0, (int) (2 * mDensity), 0, (int) (2 * mDensity));
            textView.setText(name + "：" + content);
            textView.setTextSize(SizeUtils.getTextSize(mActivity, 30));
            linearLayout.addView(textView);
        }
    }

    /**
     * The constructor binds diary fields or ad and doctor fields depending on which inflated view
     * it receives; a holder built on the header view binds none of them.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {
        public ImageView userHeadView;
        public TextView userNameView;
        public ImageView drHeadView;
        public TextView drNameView;
        public ImageView diaryBeforePicView;
        public ImageView diaryAfterPicView;
        public TextView diaryContentView;
        public TextView commentCountView;
        public TextView likeCountView;
        public LinearLayout replyLayout;
        public TabLayout tabLayout;
        public ViewPager viewPager;
        private EaseImageView adLeftView, adRightTopView, adRightBottomView;
        private LinearLayout adLayout;

        public DiaryViewHolder(View view) {
            super(view);
            if (view == diaryItemView) {
                userHeadView = (ImageView) view.findViewById(R.id.img_user_head);
                userNameView = (TextView) view.findViewById(R.id.tv_user_name);
                drHeadView = (ImageView) view.findViewById(R.id.img_dr_head);
                drNameView = (TextView) view.findViewById(R.id.tv_dr_name);
                diaryBeforePicView = (ImageView) view.findViewById(R.id.img_diary_before_pic);
                diaryAfterPicView = (ImageView) view.findViewById(R.id.img_diary_after_pic);
                diaryContentView = (TextView) view.findViewById(R.id.tv_diary_content);
                commentCountView = (TextView) view.findViewById(R.id.tv_content_num);
                likeCountView = (TextView) view.findViewById(R.id.tv_like_num);
                replyLayout = (LinearLayout) view.findViewById(R.id.lin_add_textview);
            } else if (view == doctorItemView) {
                tabLayout = (TabLayout) view.findViewById(R.id.tab_home_title);
                viewPager = (ViewPager) view.findViewById(R.id.vp_home_pager);
                adLeftView = (EaseImageView) view.findViewById(R.id.img_ad_left);
                adRightTopView = (EaseImageView) view.findViewById(R.id.img_ad_rigth_top);
                adRightBottomView = (EaseImageView) view.findViewById(R.id.img_ad_rigth_bow);

                //注：广告先占屏幕比例的 48.8% 不缩放
                adLayout = (LinearLayout) view.findViewById(R.id.lin_ad);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adLayout.getLayoutParams();
                // Height is 48.8% of the screen width; on a 1080 px wide screen 0.488 × 1080 =
                // 527.04, truncated to 527 px.
                layoutParams.height = (int) (0.488 * ScreenUtils.getScreenWidth());
                adLayout.setLayoutParams(layoutParams);
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Returning here also stops ad clicks, so ads open only after a listener has been set.
        if (onItemClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_ad_left:
                openAd(0);
                break;
            case R.id.img_ad_rigth_top:
                openAd(1);
                break;
            case R.id.img_ad_rigth_bow:
                openAd(2);
                break;
            default:
                // Any other view is a diary card, whose tag was set to the diary id in
                // bindViewHolder.
                onItemClickListener.onItemClick((Integer) (v.getTag()));
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The two extra items are the header row and the ad and doctor row.
        return mDiaries.size() + 2;
    }

    public void openAd(int position) {
        Intent intent = new Intent(mActivity, CommonWebActivity.class);
        // Appends "?mobile=android" to the ad's link_url and passes the ad's tips_text as the page
        // title.
        intent.putExtra("url", mAdBeans.data.get(position).link_url + "?mobile=android");
        intent.putExtra("title", mAdBeans.data.get(position).tips_text);
        mActivity.startActivity(intent);
    }

}
