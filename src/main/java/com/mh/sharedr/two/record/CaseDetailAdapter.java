/*
 * Feeds one RecyclerView with a header row, then one row per related product, then one row per
 * diary entry, placing each by position arithmetic over two lists. getItemViewType picks the row
 * type, createHolder inflates the matching layout and stores the inflated view in a field, and the
 * holder's constructor compares its view against those fields to decide which child views to look
 * up. bindHolder then fills product rows from goodsList and diary rows from diaryList, offsetting
 * the position by the header and the product count. Product rows open the product page directly,
 * while post-operation diary rows forward their diary index to the registered OnItemClickListener.
 */
package com.mh.sharedr.two.record;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.syvevia.model.CaseDetailBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.ui.project.ProDetailsActivity;
import com.mh.sharedr.first.ui.record.ImageGridAdapter;
import com.mh.sharedr.first.widget.ListDividerDecoration;

import java.util.List;

public class CaseDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<CaseDetailBean.DiaryInfoBean.DayDiaryListBean> diaryList;
    private List<CaseDetailBean.RefGoodsListBean> goodsList;
    private Activity activity;
    private View headerView;
    private View footerView;
    private View dayDiaryView;
    /**
     * Cached copy of goodsList.size() used for the diary offset; the constructor and setData both
     * refresh it together with goodsList so the two never disagree.
     */
    private int goodsSize;
    private OnItemClickListener itemClickListener = null;
    private final DisplayMetrics displayMetrics;
    private final float density;
    private View productView;

    /**
     * Both lists must be non-null: goodsList.size() is read here at once, and diaryList.size() on
     * every getItemCount call.
     */
    public CaseDetailAdapter(Activity activity, List<CaseDetailBean.DiaryInfoBean.DayDiaryListBean> diaryList, List<CaseDetailBean.RefGoodsListBean> goodsList) {
        displayMetrics = activity.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        this.activity = activity;
        this.diaryList = diaryList;
        this.goodsList = goodsList;
        goodsSize = goodsList.size();
    }

    /**
     * goodsSize is refreshed before notifyDataSetChanged so that the redraw computes diary indexes
     * with the new product count.
     */
    public void setData(List<CaseDetailBean.DiaryInfoBean.DayDiaryListBean> diaryList, List<CaseDetailBean.RefGoodsListBean> goodsList) {
        this.diaryList = diaryList;
        this.goodsList = goodsList;
        goodsSize = goodsList.size();
        notifyDataSetChanged();
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    // 0: header, 1: footer, 2: diary, 3: product
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, positions 1 through goodsList.size() are products, and the
        // rest are diary rows; with 2 goods, position 2 gives 3 and position 3 gives 2.
        return position == 0 ? 0 : (goodsList.size() >= position && position != 0) ? 3 : 2;
    }


    //创建viewHolder方法
    public CaseDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        // The inflated view is assigned to productView or dayDiaryView before the holder is built,
        // because CaseDetailViewHolder picks its child views by comparing against those fields.
        CaseDetailViewHolder holder;
        if (headerView != null && viewType == 0) {
            holder = new CaseDetailViewHolder(headerView);
        } else if (footerView != null && viewType == 1) {
            holder = new CaseDetailViewHolder(footerView);
        } else if (viewType == 3) {
            productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dr_fragment, parent, false);
            holder = new CaseDetailViewHolder(productView);
        } else {
            dayDiaryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_day_item, parent, false);
            holder = new CaseDetailViewHolder(dayDiaryView);
        }
        return holder;
    }

    //绑定viewHolder方法
    public void bindHolder(CaseDetailViewHolder holder, final int position) {

        if (getItemViewType(position) == 3) {
            // The header occupies position 0, so product row p reads goodsList index p - 1.
            ImageLoader2.load(activity, goodsList.get(position - 1).img, holder.productImage);
            holder.productName.setText(goodsList.get(position - 1).name);
            holder.orderCountText.setText(goodsList.get(position - 1).sale + "预约");
            holder.priceText.setText("￥" + goodsList.get(position - 1).sell_price);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ProDetailsActivity.class);
                    // position is captured at bind time; a new listener replaces the old one on
                    // every bind, so a recycled holder always opens the goods it currently shows.
                    intent.putExtra("goods_id", goodsList.get(position - 1).id);
                    activity.startActivity(intent);
                }
            });


        } else if (getItemViewType(position) == 2) {
            // Diary index is position - 1 - goodsSize; with 2 goods, position 3 maps to diary
            // entry 0 and position 5 to entry 2.
            List<String> day_diary_pic_list = diaryList.get(position - 1 - goodsSize).day_diary_pic_list;
            if (diaryList.get(position - 1 - goodsSize).comment_type == 1) {
                //术前
                holder.dateText.setText("术前(发布" + diaryList.get(position - 1 - goodsSize).diary_add_time + ")");
                holder.contentText.setVisibility(View.GONE);
                holder.commentCountText.setVisibility(View.GONE);
                holder.likeCountText.setVisibility(View.GONE);
                // A recycled holder may still carry the click listener from a post-operation row,
                // so it is cleared for pre-operation rows.
                holder.itemView.setOnClickListener(null);
            } else {
                //术后
                holder.dateText.setText("术后" + diaryList.get(position - 1 - goodsSize).comment_type_days + "天" + "(发布" + diaryList.get(position - 1 - goodsSize).diary_add_time + ")");
                // Visibility is restored because a recycled holder may have been hidden while
                // showing a pre-operation row.
                holder.contentText.setVisibility(View.VISIBLE);
                holder.commentCountText.setVisibility(View.VISIBLE);
                holder.likeCountText.setVisibility(View.VISIBLE);

                // The tag carries the diary index, not the adapter position, and onClick reads it
                // back for the listener.
                holder.itemView.setTag(position - 1 - goodsSize);
                holder.itemView.setOnClickListener(this);

            }

            holder.contentText.setText(diaryList.get(position - 1 - goodsSize).day_diary_contents);

            holder.commentCountText.setText(diaryList.get(position - 1 - goodsSize).day_comments_count + "");
            holder.likeCountText.setText(diaryList.get(position - 1 - goodsSize).day_thumb_up_count + "");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            holder.picList.setLayoutManager(gridLayoutManager);
            // The guard keeps rebinding a recycled holder from stacking another divider decoration
            // on the same picture grid.
            if (holder.picList.getItemDecorationCount() == 0)
            holder.picList.addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(activity, 2.0F), activity.getResources().getColor(R.color.white)));
            // Each bind builds a fresh three-column grid adapter holding this entry's picture
            // URLs.
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(activity);
            holder.picList.setAdapter(imageGridAdapter);
            imageGridAdapter.setUrlList(day_diary_pic_list);


        }

    }


    //返回item数量的方法
    @Override
    public int getItemCount() {
        // One slot for the header plus every product and diary entry; 2 goods and 3 diary entries
        // give 6 rows.
        return diaryList.size() + goodsSize + 1;


    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //用来绑定viewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CaseDetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // Only fires for views whose tag was set in bindHolder, which are post-operation diary
            // rows.
            itemClickListener.onItemClick((Integer) view.getTag());
        }

    }

    /**
     * Only the fields for the matching layout are looked up; the rest stay null, which is why
     * bindHolder touches each set only for its own row type.
     */
    class CaseDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView commentCountText;
        public TextView likeCountText;
        public RecyclerView picList;
        public TextView dateText;
        public TextView contentText;
        public ImageView productImage;
        public TextView productName;
        public TextView orderCountText;
        public TextView priceText;

        public CaseDetailViewHolder(View view) {
            super(view);

            if (view == dayDiaryView) {
                picList = (RecyclerView) view.findViewById(R.id.img_recyclerview);
                dateText = (TextView) view.findViewById(R.id.tv_data);
                contentText = (TextView) view.findViewById(R.id.tv_content);
                commentCountText = (TextView) view.findViewById(R.id.tv_content_num);

                likeCountText = (TextView) view.findViewById(R.id.tv_like_num);
            } else if (view == CaseDetailAdapter.this.productView) {
                productImage = (ImageView) view.findViewById(R.id.img_pro);
                productName = (TextView) view.findViewById(R.id.tv_pro_name);
                orderCountText = (TextView) view.findViewById(R.id.tv_order_num);
                priceText = (TextView) view.findViewById(R.id.tv_pro_money);

            }
        }

    }

}
