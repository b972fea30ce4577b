/*
 * Shows a circle's diary entries in a RecyclerView, one row per element of a list it shares with
 * its caller. Each row shows doctor and user info, before and after pictures, comment and like
 * counts, and up to three reply lines built at bind time. Rows are inflated from
 * home_fragment_item, and the view holder looks up child views only when it is handed the view
 * just inflated, which is stored in the itemView field right before construction. Each row keeps
 * its diary id as its tag and routes clicks to the adapter itself, which passes the id on to the
 * listener set through setOnItemClickListener.
 */
package com.mh.sharedr.two.circle;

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

import com.hk.syvevia.model.CircleDetailBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

/**
 * 功能：圈子笔记本Adapter
 */

public class CircleNoteBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    //头部View
    private View headerView;
    //底部View
    private View footerView;
    /**
     * Used for image loading, for resources, and as the context for the reply TextViews.
     */
    private Activity activity;
    /**
     * Density is read once here, so that addReplyViews can turn dp padding into pixels.
     */
    private final DisplayMetrics displayMetrics;
    private final float density;//密度
    /**
     * Kept by reference, so the list passed in is the one addDiaries grows, and the caller's list
     * grows with it.
     */
    public List<CircleDetailBean.DiaryListBean> diaryList;

    /**
     * Last inflated row view; DiaryViewHolder compares its argument against this to decide whether
     * to find child views.
     */
    private View itemView;
    /**
     * Null until setOnItemClickListener is called; row clicks are ignored while it is null.
     */
    private OnItemClickListener itemClickListener  = null;

    //0是头部View
    private static final int VIEW_TYPE_HEADER = 0;
    //1是底部View
    private static final int VIEW_TYPE_BOTTOM = 1;
    //2是内容ITEM
    private static final int VIEW_TYPE_ITEM = 2;

    public CircleNoteBookAdapter(Activity activity, List<CircleDetailBean.DiaryListBean> diaryList) {
        this.activity = activity;
        this.diaryList = diaryList;
        displayMetrics = activity.getResources().getDisplayMetrics();
        density = displayMetrics.density;
    }

    /**
     * 加载更多数据 显示数据
     * @param diaryList
     */
    public void addDiaries(List<CircleDetailBean.DiaryListBean> diaryList) {
        // New elements go into the list held since construction; the argument list itself is not
        // kept. notifyDataSetChanged rebinds every row, not just the appended range.
        this.diaryList.addAll(diaryList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Count equals the list size, so each adapter position is used directly as a diary index.
        return diaryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports VIEW_TYPE_ITEM, so every holder comes from the inflation branch
        // and is filled by the item case in bindItemViewHolder.
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns a DiaryViewHolder on every branch.
        bindItemViewHolder((DiaryViewHolder) holder, position);
    }

    public DiaryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        DiaryViewHolder holder;
        // The header or footer view is used only when it has been set and the type matches;
        // otherwise the code falls through to inflating a row.
        if (headerView != null && viewType == VIEW_TYPE_HEADER) {
            holder = new DiaryViewHolder(headerView);
        } else if (footerView != null && viewType == VIEW_TYPE_BOTTOM) {
            holder = new DiaryViewHolder(footerView);
        } else {
            // The field must be set before the holder constructor runs, because the constructor
            // compares its argument with it. Passing false leaves attaching the view to
            // RecyclerView.
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.home_fragment_item, parent, false);
            holder = new DiaryViewHolder(itemView);
        }

        return holder;
    }

    public void bindItemViewHolder(DiaryViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                break;
            case VIEW_TYPE_BOTTOM:
                break;
            case VIEW_TYPE_ITEM:
                // The doctor's name goes on the first line and a fixed title on the second.
                holder.drNameText.setText(diaryList.get(position).doctor_name + "\n" +
                        "主治医生");
                ImageLoader2.load(activity, diaryList.get(position).doctor_head_img,
                        R.mipmap.headc, holder.drHeadImg);
                ImageLoader2.load(activity, diaryList.get(position).head_img,
                        R.mipmap.headc, holder.userHeadImg);
                ImageLoader2.load(activity, diaryList.get(position).diary_before_pic,
                        holder.beforePicImg);
                ImageLoader2.load(activity, diaryList.get(position).diary_after_pic,
                        holder.afterPicImg);
                holder.diaryContentText.setText(diaryList.get(position).diary_content.toString());
                holder.userNameText.setText(diaryList.get(position).nick_name + "\n" +
                        diaryList.get(position).add_time);

                // Appending "" turns the count into text; setText with a bare int would treat it
                // as a string resource id.
                holder.contentNumText.setText(diaryList.get(position).comments_count + "");
                holder.likeNumText.setText(diaryList.get(position).thumb_up_count + "");
                // A recycled row still holds the reply views from its earlier bind, so they are
                // cleared before adding new ones.
                holder.addTextViewLayout.removeAllViews();
                addReplyViews(holder.addTextViewLayout,diaryList.get(position).reply_list);

                // The tag is read back in onClick and cast to Integer.
                holder.itemView.setTag(diaryList.get(position).diary_id);
                holder.itemView.setOnClickListener(this);
                break;
        }
    }

    /**
     * Builds one single-line, end-ellipsized TextView per reply, for the first three replies only.
     * For example, five replies give three lines. The padding is 2 dp above and below, so at
     * density 3.0 it is 6 px each.
     */
    private void addReplyViews(LinearLayout linearLayout,  List<CircleDetailBean.DiaryListBean.ReplyListBean> reply_list) {
        for (int i = 0; i < reply_list.size(); i++) {
            if (i < 3) {
                String comment_user_name = reply_list.get(i).comment_user_name;
                String contents = reply_list.get(i).contents;
                TextView textView = new TextView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(0, (int) (density * 2.0f), 0, (int) (density * 2.0f));
                textView.setText(comment_user_name + "：" + contents);
                textView.setTextSize(SizeUtils.getTextSize(activity, 30.0f));
                linearLayout.addView(textView);
            }
        }
    }

    /**
     * Holds the child views of one row; for a header or footer view every field stays null.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {

        public ImageView userHeadImg;
        public TextView dataText;
        public TextView userNameText;
        public ImageView drHeadImg;
        public TextView drNameText;
        public ImageView beforePicImg;
        public ImageView afterPicImg;
        public TextView diaryContentText;
        public TextView proNameText;
        public LinearLayout linGone;
        public TextView contentNumText;
        public TextView likeNumText;
        public LinearLayout addTextViewLayout;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            // Only the freshly inflated row gets the lookups, since it is the only view equal to
            // the adapter's itemView field.
            if (itemView == CircleNoteBookAdapter.this.itemView) {
                userHeadImg = (ImageView) itemView.findViewById(R.id.img_user_head);
                dataText = (TextView) itemView.findViewById(R.id.tv_data);
                userNameText = (TextView) itemView.findViewById(R.id.tv_user_name);
                drHeadImg = (ImageView) itemView.findViewById(R.id.img_dr_head);
                drNameText = (TextView) itemView.findViewById(R.id.tv_dr_name);
                beforePicImg = (ImageView) itemView.findViewById(R.id.img_diary_before_pic);
                afterPicImg = (ImageView) itemView.findViewById(R.id.img_diary_after_pic);
                diaryContentText = (TextView) itemView.findViewById(R.id.tv_diary_content);
                proNameText = (TextView) itemView.findViewById(R.id.tv_pro_name);
                linGone = (LinearLayout) itemView.findViewById(R.id.lin_gone);
                contentNumText = (TextView) itemView.findViewById(R.id.tv_content_num);
                likeNumText = (TextView) itemView.findViewById(R.id.tv_like_num);
                addTextViewLayout = (LinearLayout) itemView.findViewById(R.id.lin_add_textview);

                // The date and project-name views are hidden on every inflated row.
                dataText.setVisibility(View.GONE);
                proNameText.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The adapter is the click listener for every row and takes the diary id from the clicked
     * view's tag.
     */
    @Override
    public void onClick(View v) {
        if(itemClickListener!=null){

            // The Integer tag is unboxed to an int for onItemClick.
            itemClickListener.onItemClick((Integer) v.getTag());

        }
    }
}
