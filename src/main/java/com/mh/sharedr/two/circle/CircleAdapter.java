/*
 * Adapts a list of usual circle tags for a RecyclerView, with one header view at position 0 and
 * tag rows after it. An adapter position maps to a tagList index by subtracting one. Each row
 * stores that index as its view tag, so onClick can pass it to the OnItemClickListener. addTags
 * appends and redraws everything, and the list it grows is the one passed to the constructor.
 */
package com.mh.sharedr.two.circle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hk.syvevia.model.CircleBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Public so CircleActivity can read and clear it; each index is one less than its adapter
     * position.
     */
    public List<CircleBean.UsualTagListBean> tagList;
    private Activity activity;
    private View headerView;
    private View secondHeaderView;
    /**
     * Holds the most recently inflated row so ListHolder can tell a row from a header; every
     * inflation overwrites it.
     */
    private View circleItemView;
    private OnItemClickListener itemClickListener = null;

    public CircleAdapter(Activity activity, List<CircleBean.UsualTagListBean> list) {
        this.activity = activity;
        this.tagList = list;
    }

    public void addTags(List<CircleBean.UsualTagListBean> list) {
        tagList.addAll(list);
        notifyDataSetChanged();
    }

    public void addHeader(View view) { // 给适配器设置头部
        headerView = view;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // 这里根据头部还是数据返回类型
        if (position == 0)
            return 0;
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ListHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // the header occupies position 0, data items follow it
        return tagList.size() + 1;
    }

    public ListHolder createHolder(ViewGroup parent, int viewType) {
        ListHolder holder;
        // With no header set, viewType 0 falls through to an ordinary inflated row.
        if (headerView != null && viewType == 0) {
            holder = new ListHolder(headerView);
        } else if (secondHeaderView != null && viewType == 1) {
            holder = new ListHolder(secondHeaderView);
        } else {
            circleItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_item, parent, false);
            holder = new ListHolder(circleItemView);
        }
        return holder;
    }

    public void bindHolder(ListHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            // Example: adapter position 3 shows tagList index 2, and that index is stored as the
            // view tag for onClick.
            ImageLoader2.load(activity, tagList.get(position - 1).tag_img, R.mipmap.headc, holder.circleImg);
            holder.circleName.setText(tagList.get(position - 1).tag_name);
            holder.circleContent.setText(tagList.get((position - 1)).tag_introduction);
            holder.itemView.setTag(position - 1);
            holder.itemView.setOnClickListener(this);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null)
            itemClickListener.onItemClick((int) v.getTag());

    }

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.circle_img)
        ImageView circleImg;
        @BindView(R.id.circle_name)
        TextView circleName;
        @BindView(R.id.circle_content)
        TextView circleContent;
        @BindView(R.id.tv_attention)
        TextView tvAttention;

        public ListHolder(View itemView) {
            super(itemView);
            // Header views are not bound, so their four fields stay null; bindHolder touches them
            // only for viewType 2.
            if (itemView == circleItemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
