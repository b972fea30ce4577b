/*
 * Binds a list of diary entries into rows inflated from home_fragment_item and reports taps by
 * position to an optional OnItemClickListener. Every row has the same type, so each new holder
 * inflates the same layout and looks up all its child views. Instead of one listener per row, the
 * adapter itself is the click listener for all rows: bindHolder stores the row's position as the
 * view's tag, and onClick reads it back. addDiaries appends to the caller's list and refreshes
 * every row.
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

import com.hk.syvevia.model.ToDrNoteBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

public class ToDrNoteAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Activity activity;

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
     * The caller's list, not a copy; the item count and bind lookups read from it directly.
     */
    public List<ToDrNoteBean.DiaryListBean> diaries;

    public ToDrNoteAdapter(Activity activity, List<ToDrNoteBean.DiaryListBean> diaries) {
        this.activity = activity;
        this.diaries = diaries;
        metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    /**
     * The list passed to the constructor must accept additions, and the whole list is redrawn
     * afterwards.
     */
    public void addDiaries(List<ToDrNoteBean.DiaryListBean> moreDiaries) {
        diaries.addAll(moreDiaries);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ToDrNoteViewHolder) viewHolder, position);
    }

    public ToDrNoteViewHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not consulted; each holder gets its own new inflation.
        diaryView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_fragment_item, viewGroup, false);
        return new ToDrNoteViewHolder(diaryView);
    }

    public void bindHolder(final ToDrNoteViewHolder holder, final int position) {
        ImageLoader2.load(activity, diaries.get(position).head_img, R.mipmap.headc, holder.userHead);
        // Name and add time are shown on two lines in one view.
        holder.userName.setText(diaries.get(position).nick_name + "\n" + diaries.get(position).add_time);
        holder.doctorName.setText(diaries.get(position).doctor_name + "\n主治医生");
        ImageLoader2.load(activity, diaries.get(position).doctor_head_img, R.mipmap.headc, holder.doctorHead);
        ImageLoader2.load(activity, diaries.get(position).diary_before_pic, holder.beforePic);
        ImageLoader2.load(activity, diaries.get(position).diary_after_pic, holder.afterPic);
        holder.content.setText(diaries.get(position).diary_content);
        holder.commentCount.setText(diaries.get(position).comments_count + "");
        holder.likeCount.setText(diaries.get(position).thumb_up_count + "");
        // Recycled holders still carry the previous diary's reply lines, so those are removed
        // first.
        holder.replyLayout.removeAllViews();
        addReplyViews(holder.replyLayout, diaries.get(position).reply_list);
        // The tag carries the position that onClick reads back. It is reset on every bind, so a
        // recycled view reports its current row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Renders up to three replies as single-line TextViews ending in an ellipsis: a list of 5
     * gives 3 lines and a null list gives none. Padding is 2dp, converted with the screen density
     * and truncated to whole pixels.
     */
    private void addReplyViews(LinearLayout replyLayout, List<ToDrNoteBean.DiaryListBean.ReplyListBean> reply_list) {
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
            contentTv.setPadding(0,(int) (density * 2), 0,(int) (density * 2));
            contentTv.setText(userName + "：" + content);
            contentTv.setTextSize(SizeUtils.getTextSize(activity, 30.0F));
            replyLayout.addView(contentTv);
            count++;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Shared by every row, and taps are ignored when no listener is set. The tag is unboxed to an
     * int, so it must be the Integer stored in bindHolder.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return diaries.size();
    }

    class ToDrNoteViewHolder extends RecyclerView.ViewHolder {

        public ImageView userHead;
        public TextView userName;
        public ImageView doctorHead;
        public TextView doctorName;
        public ImageView beforePic;
        public ImageView afterPic;
        public TextView content;
        public TextView commentCount;
        public TextView likeCount;
        public LinearLayout replyLayout;

        /**
         * Looks up child views without any check, since every holder wraps the home_fragment_item
         * layout.
         */
        public ToDrNoteViewHolder(View v) {
            super(v);
                userHead = (ImageView) v.findViewById(R.id.img_user_head);
                userName = (TextView) v.findViewById(R.id.tv_user_name);
                doctorHead = (ImageView) v.findViewById(R.id.img_dr_head);
                doctorName = (TextView) v.findViewById(R.id.tv_dr_name);
                beforePic = (ImageView) v.findViewById(R.id.img_diary_before_pic);
                afterPic = (ImageView) v.findViewById(R.id.img_diary_after_pic);
                content = (TextView) v.findViewById(R.id.tv_diary_content);
                commentCount = (TextView) v.findViewById(R.id.tv_content_num);
                likeCount = (TextView) v.findViewById(R.id.tv_like_num);
                replyLayout = (LinearLayout) v.findViewById(R.id.lin_add_textview);
        }

    }

}
