/*
 * Builds one RecyclerView list for a doctor's home page from a single DoctorHomeBean. Position 0
 * is a header. The next hot_reserve_list.size() rows are bookable items, and every row after them
 * is a diary entry from wonderful_diary_list. setData caches both list sizes, and getItemViewType,
 * getItemCount and the index arithmetic in bindHolder all work from those cached counts rather
 * than from the lists. createHolder stores each freshly inflated row view in a field so the holder
 * constructor can tell, by identity, which child views to look up. Row clicks open the product
 * detail, diary detail or note-writing screen, passing the matching id as an intent extra.
 */
package com.mh.sharedr.first.ui.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.syvevia.model.DoctorHomeBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.mh.sharedr.first.ui.record.ToDrNoteActivity;
import com.mh.sharedr.two.record.AllDayNoteVtActivity;

import java.util.List;

public class DoctorHomeAdapter extends RecyclerView.Adapter {
    /**
     * Screen density, used to convert the dp padding of reply lines into pixels.
     */
    private final float density;
    private final DisplayMetrics displayMetrics;
    private DoctorHomeBean data;
    private Activity activity;
    private View headerView;
    /**
     * reserveItemView and diaryItemView hold only the most recently inflated row of each kind, and
     * every createHolder call overwrites them.
     */
    private View reserveItemView;
    private View diaryItemView;
    /**
     * Both counts stay 0 until setData runs, so until then getItemCount is 1 and only the header
     * row exists.
     */
    private int hotReserveCount = 0;
    private int diaryCount = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns DoctorHomeViewHolder.
        DoctorHomeViewHolder homeViewHolder = (DoctorHomeViewHolder) holder;
        bindHolder(homeViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Keeps the bean as given but does not compute the counts, so no reserve or diary rows appear
     * until setData is called.
     */
    public DoctorHomeAdapter(Activity activity, DoctorHomeBean data) {
        this.activity = activity;
        this.data = data;
        displayMetrics = activity.getResources().getDisplayMetrics();
        density = displayMetrics.density;
    }

    /**
     * Caches the two list sizes that all position math uses, so both lists must be non-null. No
     * notify call is made here.
     */
    public void setData(DoctorHomeBean data){
        this.data = data;
        hotReserveCount = this.data.hot_reserve_list.size();
        diaryCount = this.data.wonderful_diary_list.size();
    }

    /**
     * Only position 0 is refreshed, because the header holder is built around this exact view.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        //判断是属于Item的哪种类型
        int dataItemCount = hotReserveCount;
        // With hotReserveCount 3, position 0 is the header (type 0), positions 1 to 3 are reserve
        // rows (type 1), and position 4 onward are diary rows (type 2).
        if (position == 0) {
            return 0;
        } else if (position <= dataItemCount && position != 0) {
            return 1;
        }
        return 2;
    }

    public DoctorHomeViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        DoctorHomeViewHolder homeViewHolder;
        // Without a header view, type 0 falls through to the diary layout below.
        if (headerView != null && viewType == 0) {
            return new DoctorHomeViewHolder(headerView);
        }
        if (viewType == 1) {
            // reserveItemView and diaryItemView record the view just inflated. The holder constructor
            // compares itemView against them to decide which children to look up, so each field
            // must be set before the holder is created.
            reserveItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dr_fragment, viewGroup, false);
            homeViewHolder = new DoctorHomeViewHolder(reserveItemView);
        } else {
            diaryItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_fragment_item, viewGroup, false);
            homeViewHolder = new DoctorHomeViewHolder(diaryItemView);
        }
        return homeViewHolder;
    }

    /**
     * Reserve rows read hot_reserve_list at position - 1 to skip the header. Diary rows read
     * wonderful_diary_list at position - 1 - hotReserveCount, so with 3 reserve rows, position 4
     * maps to diary index 0. Each click listener captures the position passed at bind time.
     */
    public void bindHolder(DoctorHomeViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            ImageLoader2.load(activity, data.hot_reserve_list.get(position - 1).img, holder.hotReserveImage);
            holder.proName.setText(data.hot_reserve_list.get(position - 1).name);
            holder.orderNum.setText(data.hot_reserve_list.get(position - 1).sale + "预约");
            holder.proMoney.setText("￥" + data.hot_reserve_list.get(position - 1).sell_price);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProDetailsActivity.class);
                    intent.putExtra("goods_id", data.hot_reserve_list.get(position - 1).id);
                    activity.startActivity(intent);
                }
            });
        } else if (getItemViewType(position) == 2) {
            // the stub can only be inflated once per holder
            if (position == hotReserveCount + 1 && holder.stub.getParent() != null) {
                holder.stub.inflate().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The inflated view opens the note screen with the id from doctor_info.
                        Intent noteIntent = new Intent(new Intent(activity, ToDrNoteActivity.class));
                        noteIntent.putExtra("doctor_id", data.doctor_info.id);
                        activity.startActivity(noteIntent);
                    }
                });
            }
            // A recycled holder keeps the inflated view, so it shows only at the first diary.
            holder.stub.setVisibility(position == hotReserveCount + 1 ? View.VISIBLE : View.GONE);
            //用户头像
            ImageLoader2.load(activity, data.wonderful_diary_list.get(position - 1 - hotReserveCount).head_img, R.mipmap.headc, holder.userHead);
            //用户名
            holder.userName.setText(data.wonderful_diary_list.get(position - 1 - hotReserveCount).nick_name + "\n" + data.wonderful_diary_list.get(position - 1 - hotReserveCount).add_time);
            //医生姓名
            holder.drName.setText(data.wonderful_diary_list.get(position - 1 - hotReserveCount).doctor_name + "\n" + data.wonderful_diary_list.get(position - 1 - hotReserveCount).doctor_posts);
            //医生头像
            ImageLoader2.load(activity, data.wonderful_diary_list.get(position - 1 - hotReserveCount).doctor_head_img, R.mipmap.headc, holder.drHead);
            //整容前片
            ImageLoader2.load(activity, data.wonderful_diary_list.get(position - 1 - hotReserveCount).diary_before_pic, holder.beforePic);
            //整容后片
            ImageLoader2.load(activity, data.wonderful_diary_list.get(position - 1 - hotReserveCount).diary_after_pic, holder.afterPic);
            //日记内容
            holder.diaryContent.setText(data.wonderful_diary_list.get(position - 1 - hotReserveCount).diary_content);
            //评论数量/点赞数量
            holder.commentCount.setText("" + data.wonderful_diary_list.get(position - 1 - hotReserveCount).comments_count);
            holder.likeCount.setText("" + data.wonderful_diary_list.get(position - 1 - hotReserveCount).thumb_up_count);
            // Cleared first because a recycled holder still holds the reply TextViews of the diary
            // it showed before.
            holder.replyContainer.removeAllViews();
            //显示回复
            addReplies(holder.replyContainer, data.wonderful_diary_list.get(position - 1 - hotReserveCount).reply_list);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, AllDayNoteVtActivity.class);
                    intent.putExtra("diary_id", data.wonderful_diary_list.get(position - 1 - hotReserveCount).diary_id);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds one single-line, end-ellipsized TextView per reply, in "name：content" form, for at most
     * the first three replies. Later replies are looped over but skipped, and a null list adds
     * nothing.
     */
    private void addReplies(LinearLayout container, List<DoctorHomeBean.WonderfulDiaryListBean.ReplyListBean> reply_list) {
        //处理回复数显示
        for (int i = 0; reply_list != null && i < reply_list.size(); i++) {
            if (i < 3) {
                String replyer = reply_list.get(i).comment_user_name;
                String reply = reply_list.get(i).contents;
                //创建一个TextView
                TextView textView = new TextView(activity);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParam);
                //设置TextView中的属性
                textView.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Vertical padding of 2 dp; at density 3.0 that is 6 px at the top and 6 px at the
                // bottom.
                textView.setPadding(0, (int) (2 * density), 0, (int) (2 * density));
                //设置TextView显示文字
                textView.setText(replyer + "：" + reply);
                //设置TextView文字大小
                textView.setTextSize(SizeUtils.getTextSize(activity, 30f));
                container.addView(textView);  //添加TextView实例
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header plus every reserve and diary row; with 2 reserve items and 5 diaries, that is
        // 8.
        return hotReserveCount + 1 + diaryCount;
    }

    /**
     * Only the fields for the layout the itemView came from are set, and the rest stay null. A
     * header holder matches neither layout, so it gets none.
     */
    class DoctorHomeViewHolder extends RecyclerView.ViewHolder {
        public ImageView hotReserveImage;
        public TextView proName;
        public TextView orderNum;
        public TextView proMoney;
        public ViewStub stub;
        public ImageView userHead;
        public TextView userName;
        public ImageView drHead;
        public TextView drName;
        public ImageView beforePic;
        public ImageView afterPic;
        public TextView diaryContent;
        public TextView commentCount;
        public TextView likeCount;
        public LinearLayout replyContainer;

        public DoctorHomeViewHolder(View itemView) {
            super(itemView);
            // Identity comparison against the view createHolder just stored, which is why that
            // field must be set before the holder is constructed.
            if (itemView == reserveItemView) {
                hotReserveImage = (ImageView) itemView.findViewById(R.id.img_pro);
                proName = (TextView) itemView.findViewById(R.id.tv_pro_name);
                orderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
                proMoney = (TextView) itemView.findViewById(R.id.tv_pro_money);
            }
            if (itemView == diaryItemView) {
                stub = (ViewStub) itemView.findViewById(R.id.stub);
                userHead = (ImageView) itemView.findViewById(R.id.img_user_head);
                userName = (TextView) itemView.findViewById(R.id.tv_user_name);
                drHead = (ImageView) itemView.findViewById(R.id.img_dr_head);
                drName = (TextView) itemView.findViewById(R.id.tv_dr_name);
                beforePic = (ImageView) itemView.findViewById(R.id.img_diary_before_pic);
                afterPic = (ImageView) itemView.findViewById(R.id.img_diary_after_pic);
                diaryContent = (TextView) itemView.findViewById(R.id.tv_diary_content);
                commentCount = (TextView) itemView.findViewById(R.id.tv_content_num);
                likeCount = (TextView) itemView.findViewById(R.id.tv_like_num);
                replyContainer = (LinearLayout) itemView.findViewById(R.id.lin_add_textview);
            }
        }
    }
}
