/*
 * Shows diary entries as RecyclerView rows, each with a doctor name and avatar, the author's
 * avatar, name and time, before and after pictures, the entry text and up to three replies.
 * getItemViewType returns 2 for every position, so createDiaryViewHolder inflates
 * home_fragment_item for each row and bindDiaryViewHolder fills it from the entry at the same
 * index in diaries. The view holder looks up its child views only when its root is the view this
 * adapter inflated last, which holds because each holder is built straight after its inflation.
 * Row clicks report the bound position to the listener given to setOnItemClickListener, and
 * addDiaries appends a page and redraws all rows.
 */
package com.mh.sharedr.first.ui.min;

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

public class DiaryListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Most recent row inflated by createDiaryViewHolder; the DiaryViewHolder constructor compares
     * its root with this reference to decide whether to look up the row's child views.
     */
    private View inflatedView;
    private View footerView;
    private View headerView;
    /**
     * The adapter keeps the caller's list itself, not a copy, so addDiaries grows the caller's
     * list, and outside changes to it show only after a notify call.
     */
    public List<UserDiaryListBean.DiaryListBean> diaries;
    private final DisplayMetrics displayMetrics;
    /**
     * Pixels per density-independent pixel, read once in the constructor; reply rows multiply it
     * by 2 for their top and bottom padding, e.g. 6 px each at a density of 3.
     */
    private final float density;
    private OnItemClickListener itemClickListener = null;

    public DiaryListAdapter(Activity activity, List<UserDiaryListBean.DiaryListBean> diaries) {
        this.activity = activity;
        this.diaries = diaries;
        this.displayMetrics = activity.getResources().getDisplayMetrics();
        this.density = displayMetrics.density;
    }

    /**
     * Appends the next page to the end of diaries and rebinds every row; the list passed in must
     * not be null, since addAll throws on null.
     */
    public void addDiaries(List<UserDiaryListBean.DiaryListBean> list) {
        this.diaries.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDiaryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns DiaryViewHolder instances.
        bindDiaryViewHolder((DiaryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {

        // The count is exactly the number of entries, with no extra rows for a header or footer.
        return diaries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, the only type bindDiaryViewHolder fills.
        return 2;
    }

    public DiaryViewHolder createDiaryViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == 0) return new DiaryViewHolder(headerView);
        if (footerView != null && viewType == 1) return new DiaryViewHolder(footerView);
        // The new row is stored before the holder is built, because the DiaryViewHolder
        // constructor only looks up child views when its root is this same view.
        this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_item, parent, false);
        return new DiaryViewHolder(this.inflatedView);
    }

    public void bindDiaryViewHolder(final DiaryViewHolder holder, final int position) {
        if (getItemViewType(position) == 2) {
            holder.drNameText.setText(this.diaries.get(position).doctor_name + "\n主治医生");
            ImageLoader2.load(activity, this.diaries.get(position).doctor_head_img, R.mipmap.headc, holder.drHeadImage);
            ImageLoader2.load(activity, this.diaries.get(position).head_img, R.mipmap.headc, holder.imageUserHead);
            ImageLoader2.load(activity, this.diaries.get(position).diary_before_pic, holder.beforePicImage);
            ImageLoader2.load(activity, this.diaries.get(position).diary_after_pic, holder.afterPicImage);
            holder.contentText.setText(this.diaries.get(position).diary_content.toString());
            holder.userNameText.setText((this.diaries.get(position).nick_name) + "\n" + this.diaries.get(position).add_time);

            // Holders are recycled, so the reply rows of the entry this holder showed before are
            // removed first, or they would pile up under the new entry.
            holder.addTextLayout.removeAllViews();
            // A null reply_list adds no rows.
            addReplyViews(holder.addTextLayout, this.diaries.get(position).reply_list);

            // A new listener is set on each bind and keeps the position of that bind;
            // itemClickListener is read only at click time, so it can be set after rows are bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }

    }

    // shows at most three replies under a diary entry
    private void addReplyViews(LinearLayout view, List<UserDiaryListBean.DiaryListBean.ReplyListBean> replyList) {
        // The loop ends at the list's end or after index 2, whichever comes first: five replies
        // give three rows, two give two, and a null or empty list gives none.
        for (int i = 0; replyList != null && i < replyList.size() && i < 3; i++) {
            String user_name = replyList.get(i).comment_user_name;
            String contents = replyList.get(i).contents;

            // Each reply row is a TextView built in code, one line high and cut with an ellipsis
            // at the end when too long.
            TextView addView = new TextView(activity);

            addView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
            addView.setSingleLine(true);
            addView.setEllipsize(TextUtils.TruncateAt.END);
            addView.setPadding(0,(int)(density*2),0,(int)(density*2));
            // Replier name and reply text joined by a full-width colon.
            addView.setText(user_name+"："+contents);
            addView.setTextSize(SizeUtils.getTextSize(activity,30));
            view.addView(addView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds a row's child views; every field stays null for a root other than inflatedView, and
     * dataText and proNameText are hidden in each inflated row because the binder never fills
     * them.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageUserHead;
        public TextView dataText;
        public TextView userNameText;
        public ImageView drHeadImage;
        public TextView drNameText;
        public ImageView beforePicImage;
        public ImageView afterPicImage;
        public TextView contentText;
        public TextView proNameText;
        public LinearLayout goneLayout;
        public LinearLayout addTextLayout;


        public DiaryViewHolder(View root) {
            super(root);
            // Identity check against the last inflated row; header and footer roots skip these
            // lookups and keep every field null.
            if (root == DiaryListAdapter.this.inflatedView) {
                imageUserHead = (ImageView) root.findViewById(R.id.img_user_head);
                dataText = (TextView) root.findViewById(R.id.tv_data);
                userNameText = (TextView) root.findViewById(R.id.tv_user_name);
                drHeadImage = (ImageView) root.findViewById(R.id.img_dr_head);
                drNameText = (TextView) root.findViewById(R.id.tv_dr_name);
                beforePicImage = (ImageView) root.findViewById(R.id.img_diary_before_pic);
                afterPicImage = (ImageView) root.findViewById(R.id.img_diary_after_pic);
                contentText = (TextView) root.findViewById(R.id.tv_diary_content);
                proNameText = (TextView) root.findViewById(R.id.tv_pro_name);
                goneLayout = (LinearLayout) root.findViewById(R.id.lin_gone);
                addTextLayout = (LinearLayout) root.findViewById(R.id.lin_add_textview);
                dataText.setVisibility(View.GONE);
                proNameText.setVisibility(View.GONE);
            }
        }
    }
}
