/*
 * Lays out one list with three kinds of row: a header view at position 0, a strip of project
 * filter chips, then user diary entries. The project list is taken once from PrefsCache at
 * construction. Position 1 is an "all" chip, and positions 2 to projects.size()+1 map to
 * projects[position-2]. Diary rows start at projects.size()+2, so every diary lookup subtracts
 * that offset. Tapping a chip marks it selected, redraws the rows so the highlight moves, and
 * reports -1 or the project id to the listener; tapping a diary opens AllDayNoteVtActivity with
 * its id.
 */
package com.mh.sharedr.first.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.model.UserDiaryListBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.cache.TagBackgrounds;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;

import java.util.List;

public class RecordDiaryAdapter extends RecyclerView.Adapter {
    private Activity activity;

    private View headerView;

    private View filterView;

    private View diaryView;

    private OnItemClickListener itemClickListener = null;

    /**
     * Layout position of the highlighted chip; it starts at 1, so the "全部" chip is selected first.
     */
    private int selectedPosition = 1;
    /**
     * 获取手机屏幕信息
     */
    private final DisplayMetrics metrics;
    /**
     * 获取手机的屏幕密度，用于分辨率转换
     */
    private final float density;

    /**
     * Fixed at construction from PrefsCache; its size sets where the diary rows begin.
     */
    private final List<ProjectFiltrateModel.DataBean> projects;

    public List<UserDiaryListBean.DiaryListBean> diaries;

    public RecordDiaryAdapter(Activity activity, List<UserDiaryListBean.DiaryListBean> diaries) {
        this.activity = activity;
        this.projects = PrefsCache.getInstance().getProject().getData();
        this.diaries = diaries;
        metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    public void addDiaries(List<UserDiaryListBean.DiaryListBean> moreDiaries) {
        diaries.addAll(moreDiaries);
        this.notifyDataSetChanged();
    }

    // 设置头部view的方法
    public void setHeaderView(View headerView) {
        // The header slot at position 0 is counted by getItemCount whether or not a view is set.
        // inflateHolder hands headerView to the holder for type 0, so it has to be set before that
        // row is created.
        this.headerView = headerView;
        this.notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 projects position 0 is the header (0), positions 1 to 4 are chips
        // (2), and position 5 onward are diaries (3).
        if (position == 0) { // headerType
            return 0;
        } else if (position==0 || position >= projects.size() + 2) {
            return 3; // diaryType
        } else {
            return 2; // filterType
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((RecordDiaryViewHolder) viewHolder, position);
    }

    /**
     * Types 2 and 3 each inflate a new view and store it in filterView or diaryView before
     * building the holder. The holder constructor decides which child views to find by comparing
     * its view against those fields.
     */
    public RecordDiaryViewHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new RecordDiaryViewHolder(headerView);
        } else if (viewType == 2) {
            filterView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.record_pro_item1, viewGroup, false);
            return new RecordDiaryViewHolder(filterView);
        } else {
            diaryView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_fragment_item1, viewGroup, false);
            return new RecordDiaryViewHolder(diaryView);
        }
    }

    public void bindHolder(final RecordDiaryViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            // headerType
        } else if (getItemViewType(position) == 2) {
            // filterType
            if (position == 1) {
                // Position 1 is the "all" chip; the other chips shift by 2 to skip the header and
                // this chip.
                holder.filterText.setText("全部");
            } else {
                holder.filterText.setText(projects.get(position - 2).name);
            }
            holder.filterText.setBackgroundDrawable(activity.getResources().getDrawable(TagBackgrounds.backgrounds[(position - 1) % 20]));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's position at tap time, and
                    // notifyDataSetChanged rebinds the chips so only the new one carries the
                    // highlight.
                    selectedPosition = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        if (position == 1) {
                            // -1 stands for no project filter; otherwise the listener gets the
                            // project's id, not its index.
                            itemClickListener.onItemClick(-1);
                        } else {
                            itemClickListener.onItemClick(projects.get(position - 2).id);
                        }
                    }
                }
            });
            // The selected chip gets the ripple_shape_login background and white text. The others
            // cycle through 20 backgrounds by position, so position 23 uses index 3, and
            // TagBackgrounds.backgrounds needs at least 20 entries.
            if (position == selectedPosition) {
                holder.filterText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ripple_shape_login));
                holder.filterText.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                holder.filterText.setBackgroundDrawable(activity.getResources().getDrawable(TagBackgrounds.backgrounds[(position ) % 20]));
                holder.filterText.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
            }
        } else {
            // diaryType
            ImageLoader2.load(activity, diaries.get(position - projects.size() - 2).head_img, R.mipmap.headc, holder.userHead);
            // The diary index is position minus projects.size() minus 2; with 3 projects, position
            // 6 maps to diaries[1].
            holder.userName.setText(diaries.get(position - projects.size() - 2).nick_name + "\n" + diaries.get(position - projects.size() - 2).add_time);
            holder.doctorName.setText(diaries.get(position - projects.size() - 2).doctor_name + "\n主治医生");
            ImageLoader2.load(activity, diaries.get(position - projects.size() - 2).doctor_head_img, R.mipmap.headc, holder.doctorHead);
            ImageLoader2.load(activity, diaries.get(position - projects.size() - 2).diary_before_pic, holder.beforePic);
            ImageLoader2.load(activity, diaries.get(position - projects.size() - 2).diary_after_pic, holder.afterPic);
            holder.content.setText(diaries.get(position - projects.size() - 2).diary_content.toString());
            holder.commentCount.setText(diaries.get(position - projects.size() - 2).comments_count + "");
            holder.likeCount.setText(diaries.get(position - projects.size() - 2).thumb_up_count + "");
            // Clears the reply lines of whatever diary this recycled holder showed before.
            holder.replyLayout.removeAllViews();
            addReplyViews(holder.replyLayout, diaries.get(position - projects.size() - 2).reply_list);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the diary detail screen keyed by diary_id, which is read at tap time.
                    Intent intent = new Intent(activity, AllDayNoteVtActivity.class);
                    intent.putExtra("diary_id",diaries.get(position - projects.size() - 2).diary_id);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Renders at most three replies as single-line, end-ellipsized lines of "name：content" with
     * 2dp vertical padding; a null list adds nothing.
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

    @Override
    public int getItemCount() {
        // Counts two fixed rows, the header and the "all" chip, plus one per project and one per
        // diary; 3 projects and 4 diaries give 9.
        return projects.size() + diaries.size() + 2;
    }

    class RecordDiaryViewHolder extends RecyclerView.ViewHolder {

        public ImageView userHead;
        public TextView userName;
        public ImageView doctorHead;
        public TextView doctorName;
        public ImageView beforePic;
        public ImageView afterPic;
        public TextView content;
        public TextView filterText;
        public TextView commentCount;
        public TextView likeCount;
        public LinearLayout replyLayout;

        public RecordDiaryViewHolder(View v) {
            super(v);
            // The header view matches neither field, so its holder keeps every field null, and
            // bindHolder does nothing for it.
            if (v == filterView) {
                filterText = (TextView) v.findViewById(R.id.tv_pro_item);
            } else if (v == diaryView) {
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

}
