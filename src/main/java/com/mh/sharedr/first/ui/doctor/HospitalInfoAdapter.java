/*
 * Shows a hospital profile in a RecyclerView: position 0 is a header with logo, name, address and
 * introduction, and each later position is one category with its name and icon. getItemViewType
 * picks the row kind. createHolder then inflates the matching layout and stores it in headerView
 * or categoryItemView just before building the holder, whose constructor compares against those
 * fields to find its child views. Taps on category rows pass the zero-based category index to the
 * OnItemClickListener.
 */
package com.mh.sharedr.first.ui.doctor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.syvevia.model.HospitalInfoBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.CategoryIconMapper;
import com.mh.sharedr.first.listener.OnItemClickListener;

/**
 * 科室信息适配器
 */
public class HospitalInfoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Activity activity;
    private OnItemClickListener itemClickListener = null;
    /**
     * Must be non-null before layout, since getItemCount reads it. available_categorys_name needs
     * at least as many entries as available_categorys, because binding reads names by the same
     * index.
     */
    private HospitalInfoBean.HospitalProfileBean profile;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HospitalInfoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HospitalInfoAdapter(Activity activity, HospitalInfoBean.HospitalProfileBean profile) {
        this.activity = activity;
        this.profile = profile;
    }

    public void setProfile(HospitalInfoBean.HospitalProfileBean profile) {
        this.profile = profile;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //0x000003 是HospitalInfo 头部的类型
        if (position == 0) {
            return 0x000003;
        } else {
            // 0x000002 equals 2, the value createHolder tests for the category layout.
            return 0x000002;
        }
    }

    public HospitalInfoHolder createHolder(ViewGroup parent, int viewType) {
        HospitalInfoHolder holder;
        // A view type of 2 gets the category layout and anything else gets the header layout.
        if (viewType == 2) {
            // Set before the holder is built, because the holder constructor picks which child
            // views to look up by comparing its view with this field.
            categoryItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.record_pro_item, parent, false);
            holder = new HospitalInfoHolder(categoryItemView);
        } else {
            headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hospital_info_head, parent, false);
            holder = new HospitalInfoHolder(headerView);
        }
        return holder;
    }

    public void bindHolder(HospitalInfoHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            // Indices shift by one for the header, so position 1 shows category name 0 and
            // position 3 shows name 2.
            holder.categoryText.setText(profile.available_categorys_name.get(position - 1));
            holder.categoryIcon.setImageDrawable(activity.getResources().getDrawable(
                    CategoryIconMapper
                            .getIconRes(profile.available_categorys_name.get(position - 1))));
            // The tag holds the category index, not the adapter position, so a tap on position 3
            // reports 2.
            holder.itemView.setTag(position - 1);
            holder.itemView.setOnClickListener(this);
            // Undoes the GONE set in the holder constructor, so a category row is hidden only
            // until its first bind.
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            ImageLoader2.load(activity, profile.logo, R.mipmap.headc, holder.headImage);
            holder.hospitalName.setText(profile.hospital_name);
            holder.addressText.setText(profile.address);
            holder.introText.setText("医院简介     " + profile.introduction);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Taps are ignored while no listener is registered.
            itemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty category list still shows the header alone.
        return profile.available_categorys.size() + 1;
    }

    private View headerView;
    private View categoryItemView;

    class HospitalInfoHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView hospitalName;
        public TextView addressText;
        public TextView introText;
        public TextView categoryText;
        public ImageView categoryIcon;

        public HospitalInfoHolder(View itemView) {
            super(itemView);

            // Identity comparison works because createHolder assigns the field right before
            // calling this constructor; a view matching neither field leaves every view field
            // null.
            if (itemView == categoryItemView) {
                //将分类item先隐藏
                categoryItemView.setVisibility(View.GONE);
                categoryText = (TextView) itemView.findViewById(R.id.tv_pro_item);
                categoryIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            } else if (itemView == headerView) {
                headImage = (ImageView) itemView.findViewById(R.id.img_head);
                hospitalName = (TextView) itemView.findViewById(R.id.hosp_name);
                addressText = (TextView) itemView.findViewById(R.id.tv_hosp_address);
                introText = (TextView) itemView.findViewById(R.id.tv_dr_data);
            }
        }
    }
}
