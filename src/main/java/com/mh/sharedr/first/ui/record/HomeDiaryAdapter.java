/*
 * Binds a list of user diary entries into RecyclerView rows inflated from home_fragment_item. The
 * adapter works on the caller's list directly, so addDiaries appends to it and then refreshes
 * every row. getItemViewType reports 2 for every position, so each holder takes the diary branch
 * of inflateHolder and bindHolder. The holder constructor recognises a diary row by comparing its
 * view with the diaryView field that inflateHolder set just before. Each bind fills in the author,
 * doctor, before and after pictures, text and counters, then rebuilds up to three reply lines and
 * attaches the item click.
 */
package com.mh.sharedr.first.ui.record;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.syvevia.model.UserDiaryListBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

public class HomeDiaryAdapter extends RecyclerView.Adapter {
    private Activity activity;

    private View headerView;
    private View footerView;
    private View diaryView;

    private OnItemClickListener itemClickListener = null;

    /**
     * 获取手机屏幕信息
     */
    private final DisplayMetrics metrics;
    /**
     * 获取手机的屏幕密度，用于分辨率转换
     */
    private final float density;

    /**
     * Shared with the caller, not copied here; getItemCount and bindHolder read it by position,
     * and addDiaries appends to it.
     */
    public List<UserDiaryListBean.DiaryListBean> diaries;

    public HomeDiaryAdapter(Activity activity, List<UserDiaryListBean.DiaryListBean> diaries) {
        this.activity = activity;
        this.diaries = diaries;
        metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    /**
     * Appends onto the same list the caller passed in, then redraws all rows because the inserted
     * range is not reported on its own.
     */
    public void addDiaries(List<UserDiaryListBean.DiaryListBean> moreDiaries) {
        diaries.addAll(moreDiaries);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 2; // diaryType
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((HomeDiaryViewHolder) viewHolder, position);
    }

    /**
     * The header and footer branches need both a stored view and a type of 0 or 1. Since
     * getItemViewType answers 2 every time, the diary layout is inflated for each new holder.
     */
    public HomeDiaryViewHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        if (headerView != null && viewType == 0) {
            return new HomeDiaryViewHolder(headerView);
        } else if (footerView != null && viewType == 1) {
            return new HomeDiaryViewHolder(footerView);
        } else {
            // diaryView must be assigned before the holder is built, because the
            // HomeDiaryViewHolder constructor looks up child views only when its argument is this
            // same object.
            diaryView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_fragment_item, viewGroup, false);
            return new HomeDiaryViewHolder(diaryView);
        }
    }

    public void bindHolder(final HomeDiaryViewHolder holder, final int position) {
        if (getItemViewType(position) == 2) {
            // diaryType
            holder.userName.setText(diaries.get(position).nick_name + "\n" + diaries.get(position).add_time);
            ImageLoader2.load(activity, diaries.get(position).head_img, R.mipmap.headc, holder.userHead);
            holder.doctorName.setText(diaries.get(position).doctor_name + "\n主治医生");
            ImageLoader2.load(activity, diaries.get(position).doctor_head_img, R.mipmap.headc, holder.doctorHead);
            ImageLoader2.load(activity, diaries.get(position).diary_before_pic, holder.beforePic);
            ImageLoader2.load(activity, diaries.get(position).diary_after_pic, holder.afterPic);
            holder.content.setText(diaries.get(position).diary_content.toString());
            holder.dateText.setText(diaries.get(position).add_time);
            holder.commentCount.setText(diaries.get(position).comments_count + "");
            holder.likeCount.setText(diaries.get(position).thumb_up_count + "");
            // Holders are recycled, so reply lines left from the diary bound earlier must be
            // cleared first, or they would pile up under the new ones.
            holder.replyLayout.removeAllViews();
            addReplyViews(holder.replyLayout, diaries.get(position).reply_list);
            // position is captured as final, so the listener reports the index this row had when
            // it was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Adds one single-line, end-ellipsized TextView per reply, stopping at the smaller of the list
     * size and 3. Five replies give three lines, and a null or empty list adds nothing.
     */
    private void addReplyViews(LinearLayout replyLayout, List<UserDiaryListBean.DiaryListBean.ReplyListBean> reply_list) {
        int count = 0;
        while (reply_list != null && count < reply_list.size() && count < 3) {
            String userName = reply_list.get(count).comment_user_name;
            String content = reply_list.get(count).contents;
            TextView contentTv = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentTv.setLayoutParams(layoutParams);
            contentTv.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
            contentTv.setSingleLine(true);
            contentTv.setEllipsize(TextUtils.TruncateAt.END);
            // Top and bottom padding of 2dp is converted to pixels and truncated; for example,
            // density 2.75 gives 5.5 and so 5px.
            contentTv.setPadding(0,(int) (density * 2), 0,(int) (density * 2));
            // Name and content are joined by a full-width colon.
            contentTv.setText(userName + "：" + content);
            contentTv.setTextSize(SizeUtils.getTextSize(activity, 30.0F));
            replyLayout.addView(contentTv);
            count++;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return diaries.size();
    }

    class HomeDiaryViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public ImageView userHead;
        public TextView userName;
        public ImageView doctorHead;
        public TextView doctorName;
        public ImageView beforePic;
        public ImageView afterPic;
        public TextView content;
        public TextView proName;
        public LinearLayout goneLayout;
        public TextView commentCount;
        public TextView likeCount;
        public LinearLayout replyLayout;

        public HomeDiaryViewHolder(View v) {
            super(v);
            // Only the diary layout is searched for child views; any other view leaves every field
            // null.
            if (v == diaryView) {
                userHead = (ImageView) v.findViewById(R.id.img_user_head);
                dateText = (TextView) v.findViewById(R.id.tv_data);
                userName = (TextView) v.findViewById(R.id.tv_user_name);
                doctorHead = (ImageView) v.findViewById(R.id.img_dr_head);
                doctorName = (TextView) v.findViewById(R.id.tv_dr_name);
                beforePic = (ImageView) v.findViewById(R.id.img_diary_before_pic);
                afterPic = (ImageView) v.findViewById(R.id.img_diary_after_pic);
                content = (TextView) v.findViewById(R.id.tv_diary_content);
                proName = (TextView) v.findViewById(R.id.tv_pro_name);
                goneLayout = (LinearLayout) v.findViewById(R.id.lin_gone);
                commentCount = (TextView) v.findViewById(R.id.tv_content_num);
                likeCount = (TextView) v.findViewById(R.id.tv_like_num);
                replyLayout = (LinearLayout) v.findViewById(R.id.lin_add_textview);

                // The date view is hidden because bindHolder puts the date under the user name,
                // and goneLayout is made visible whatever the layout file sets.
                dateText.setVisibility(View.GONE);
                proName.setVisibility(View.GONE);
                goneLayout.setVisibility(View.VISIBLE);
            }
        }

    }

}
