/*
 * Lists hot doctors in a RecyclerView, one row per entry of the doctors list, showing the head
 * image, name, reservation and case counts, and up to three specialty tags. Every row uses one
 * layout, whose views ListHolder binds through ButterKnife. A tapped row passes the doctor's id,
 * not its position, to the listener set with setOnItemClickListener; with no listener, taps do
 * nothing. setDoctors swaps the list and refreshes every row.
 */
package com.mh.sharedr.first.ui.doctor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hk.syvevia.model.DrListModel;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;

import java.util.List;

public class HotDrAdapter extends RecyclerView.Adapter {
    /**
     * Screen density, used to turn the dp margins and padding of tags into pixels.
     */
    private final float density;
    private final DisplayMetrics displayMetrics;
    private List<DrListModel.HotDoctorListBean> doctors;
    private Activity activity;
    private View itemLayout;
    private OnItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListHolder listHolder = (ListHolder) holder;
        bindHolder(listHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HotDrAdapter(Activity activity, List<DrListModel.HotDoctorListBean> doctors) {
        this.activity = activity;
        this.doctors = doctors;
        displayMetrics = activity.getResources().getDisplayMetrics();
        density = displayMetrics.density;
    }

    public void setDoctors(List<DrListModel.HotDoctorListBean> doctors) {
        this.doctors = doctors;
        notifyDataSetChanged();
    }

    public ListHolder createHolder(ViewGroup viewGroup, int viewType) {
        itemLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_view_pager_fragment_item, viewGroup, false);
        return new ListHolder(itemLayout);
    }

    public void bindHolder(ListHolder holder, final int position) {
        // The listener is set again on every bind so that the captured position matches the doctor
        // shown now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(doctors.get(position).id);
                }
            }
        });
        holder.mTvName.setText(doctors.get(position).doctor_name);
        // Reservation count and case count share one TextView, separated by spaces.
        holder.mTvCaseNum.setText(doctors.get(position).reserve_count + "预约   " + doctors.get(position).case_count + "案例");
        ImageLoader2.load(activity, doctors.get(position).head_img,R.mipmap.headc, holder.mImgHead);
        // Cleared first because a recycled row still holds the tags of its previous doctor.
        holder.mLinearLayout.removeAllViews();
        addTags(holder.mLinearLayout, doctors.get(position).expert_in_category_name);
    }

    /**
     * Adds at most three tag TextViews, each with the shape_tag background, and skips the
     * remaining names. The list must not be null.
     */
    private void addTags(LinearLayout layout, List<String> strings) {
        //处理标签数显示
        for (int i = 0; i < strings.size(); i++) {
            if (i < 3) {
                String tagName = strings.get(i);
                TextView tvTagName = new TextView(activity);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParam.gravity = Gravity.CENTER;
                // 4 dp on the left and right; at density 2.0 that is 8 px on each side.
                layoutParam.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
                tvTagName.setLayoutParams(layoutParam);
                tvTagName.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
                tvTagName.setBackgroundResource(R.drawable.shape_tag);
                // 5 dp at the sides and 3 dp at the top and bottom; at density 2.0 that is 10 px
                // and 6 px.
                tvTagName.setPadding((int) (5 * density), (int) (3 * density), (int) (5 * density), (int) (3 * density));
                tvTagName.setText(tagName);
                tvTagName.setTextSize(SizeUtils.getTextSize(activity, 24f));
                layout.addView(tvTagName);  //添加TextView实例
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    /**
     * Fields are filled by ButterKnife.bind, so their ids must exist in the item layout.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView mImgHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_case_num)
        TextView mTvCaseNum;
        @BindView(R.id.lin_add_view)
        LinearLayout mLinearLayout;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the id field of the tapped HotDoctorListBean.
     */
    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
