package com.mh.sharedr.first.ui.min;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.syvevia.model.DrListModel;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;

import java.util.List;

/**
 * Doctor rows (followed doctors, doctor search results) in the dr_fragment_item layout. A tap hands
 * the row's position in dataList to the listener.
 */
public class CollectDrFragmentAdapter extends RecyclerView.Adapter<CollectDrFragmentAdapter.ListHolder> implements View.OnClickListener {
    private Activity activity;
    /**
     * Public because the callers read and clear it. It is the list the constructor received.
     */
    public List<DrListModel.DoctorListBean> dataList;
    private OnItemClickListener itemClickListener;

    public CollectDrFragmentAdapter(Activity activity, List<DrListModel.DoctorListBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    /**
     * Appends one page; callers clear dataList first when they start again from page 1.
     */
    public void setData(List<DrListModel.DoctorListBean> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dr_fragment_item, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        DrListModel.DoctorListBean doctor = dataList.get(position);
        ImageLoader2.load(activity, doctor.head_img, R.mipmap.headc, holder.imgDrHead);
        if (doctor.hospital_name == null || doctor.hospital_name.size() == 0) {
            holder.tvDrName.setText(" " + doctor.doctor_name);
        } else {
            holder.tvDrName.setText(" " + doctor.doctor_name + "  " + doctor.hospital_name.get(0));
        }
        holder.tvDrCase.setText(" " + doctor.case_count + "\n案例");
        holder.tvDrOrder.setText(" " + doctor.reserve_count + "\n预约");
        holder.linDrTag.removeAllViews();
        for (int i = 0; i < doctor.expert_in_category_name.size() && i < 3; i++) {
            TextView textView = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.setMargins(SizeUtils.dp2px(activity, 4), 0, SizeUtils.dp2px(activity, 4), 0);
            textView.setLayoutParams(params);
            textView.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
            textView.setBackgroundResource(R.drawable.shape_tag);
            textView.setText(doctor.expert_in_category_name.get(i));
            holder.linDrTag.addView(textView);
        }
        holder.tvDrAddress.setText(" 常住地 :" + doctor.city_name);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick((int) v.getTag());
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {
        ImageView imgDrHead;
        TextView tvDrName;
        TextView tvDrCase;
        TextView tvDrOrder;
        LinearLayout linDrTag;
        TextView tvDrAddress;

        public ListHolder(View itemView) {
            super(itemView);
            imgDrHead = (ImageView) itemView.findViewById(R.id.img_dr_head);
            tvDrName = (TextView) itemView.findViewById(R.id.tv_dr_name);
            tvDrCase = (TextView) itemView.findViewById(R.id.tv_dr_case);
            tvDrOrder = (TextView) itemView.findViewById(R.id.tv_dr_order);
            linDrTag = (LinearLayout) itemView.findViewById(R.id.lin_dr_tag);
            tvDrAddress = (TextView) itemView.findViewById(R.id.tv_dr_address);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
