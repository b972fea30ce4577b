/*
 * Shows a list of projects as rows with an image, name, order count and price, and reports row
 * taps by position. The adapter keeps the list passed to its constructor as projects. Callers such
 * as DrProjectFragment change that list directly and then notify the adapter. One click handler,
 * the adapter itself, serves every row and reads the position back from the row's tag.
 */
package com.mh.sharedr.first.ui.project;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hk.syvevia.model.DrProListBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;

import java.util.List;

public class DrViewPagerFragmentAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Holds only the most recently inflated row view.
     */
    private View inflatedView;
    private Activity activity;
    /**
     * This is the same list object the caller passed in, so outside changes appear here once the
     * adapter is notified.
     */
    public List<DrProListBean.ProjListBean> projects;
    private DrViewPagerFragmentAdapter.OnItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((DrViewPagerFragmentAdapter.ListHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public DrViewPagerFragmentAdapter(Activity activity, List<DrProListBean.ProjListBean> list) {
        this.activity = activity;
        this.projects = list;
    }


    /**
     * Appends to the current rows and redraws all of them. Callers that want to replace the rows
     * clear projects first.
     */
    public void addProjects(List<DrProListBean.ProjListBean> list) {
        this.projects.addAll(list);
        notifyDataSetChanged();
    }

    public DrViewPagerFragmentAdapter.ListHolder createHolder(ViewGroup viewGroup, int viewType) {
        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dr_fragment, viewGroup, false);
        return new ListHolder(inflatedView);
    }

    public void bindHolder(DrViewPagerFragmentAdapter.ListHolder listHolder, int position) {
        // The tag records the position at bind time, and onClick reads it back. Rebinding a
        // recycled row overwrites the tag with the new position.
        listHolder.itemView.setTag(position);
        listHolder.itemView.setOnClickListener(this);
        ImageLoader2.load(activity, projects.get(position).img, listHolder.mImgPro);
        listHolder.mTvProName.setText(projects.get(position).name);
        listHolder.mTvOrderNum.setText("预约数   " + projects.get(position).sale);
        listHolder.mTvProMoney.setText("￥" + projects.get(position).sell_price);
    }

    public void setOnItemClickListener(DrViewPagerFragmentAdapter.OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        if (this.itemClickListener != null) {
            // Taps are ignored until a listener has been set.
            this.itemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_pro)
        ImageView mImgPro;
        @BindView(R.id.tv_pro_name)
        TextView mTvProName;
        @BindView(R.id.tv_order_num)
        TextView mTvOrderNum;
        @BindView(R.id.tv_pro_money)
        TextView mTvProMoney;

        public ListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
