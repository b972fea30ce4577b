/*
 * Shows doctors in a RecyclerView, one inflated row per entry, and reports taps on rows to a
 * listener. The adapter holds the caller's list by reference. onCreateViewHolder inflates a row
 * and binds its views through ListHolder, onBindViewHolder fills them from the entry at that
 * position, and addDoctors appends entries and redraws. Each bound row stores its position as a
 * view tag, so onClick can hand that position to the listener.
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
import com.hk.syvevia.utils.SpanUtils;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

public class DrListAdapter extends RecyclerView.Adapter<DrListAdapter.ListHolder> implements View.OnClickListener{
    private Activity activity;
    /**
     * This is the list object the caller passed in, not a copy. addDoctors grows it in place, and
     * getItemCount reads its size.
     */
    public List<DrListModel.DoctorListBean> doctors ;
    private View currentItemView;
    private OnItemClickListener itemClickListener = null;
    private final DisplayMetrics displayMetrics;
    /**
     * Converts dp values to pixels in addTags. For example, a 4dp margin at density 2.0 becomes
     * 8px.
     */
    private final float density;

    @Override
    public void onBindViewHolder(DrListAdapter.ListHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public DrListAdapter.ListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateItemHolder(viewGroup, viewType);
    }

    public DrListAdapter(Activity activity,List<DrListModel.DoctorListBean> drList) {
        this.activity = activity;
        this.doctors = drList;
        this.displayMetrics = activity.getResources().getDisplayMetrics();
        this.density = displayMetrics.density;
    }

    /**
     * Redraws every row, because it calls notifyDataSetChanged rather than a range insert.
     */
    public void addDoctors(List<DrListModel.DoctorListBean> list){
        doctors.addAll(list);
        notifyDataSetChanged();
    }

    public DrListAdapter.ListHolder inflateItemHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and the RecyclerView
        // attaches the row itself.
        currentItemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dr_fragment_item, viewGroup, false);
        return new ListHolder(currentItemView);
    }

    public void bindItem(DrListAdapter.ListHolder holder, int position) {
        ImageLoader2.load(activity, doctors.get(position).head_img, R.mipmap.headc, holder.mImgDrHead);
        // With no hospital names (null or empty), the name line shows only the doctor name.
        // Otherwise it adds the first hospital name in grey at 0.8 of the text size.
        if (doctors.get(position).hospital_name == null || doctors.get(position).hospital_name.size() == 0) {
            holder.mTvDrName.setText(SpanUtils.getBuilder("")
                    .append(" " + doctors.get(position).doctor_name).setProportion(1f)
                    .create());
        } else {
            holder.mTvDrName.setText(SpanUtils.getBuilder("")
                    .append(" " + doctors.get(position).doctor_name).setProportion(1f)
                    .append("  " + doctors.get(position).hospital_name.get(0)).setForegroundColor(activity.getResources().getColor(R.color.color_9b9b9b)).setProportion(0.8f)
                    .create());
        }
        holder.mTvDrCase.setText(" "+doctors.get(position).case_count+"\n案例");
        holder.mTvDrOrder.setText(" "+doctors.get(position).reserve_count+"\n预约");
        //数据改变后，重新加，必须重置加载数据
        holder.mLinDrTag.removeAllViews();
        // Rows are recycled, so the old tags are removed first, and only then are the current
        // entry's tags added.
        addTags(holder.mLinDrTag,doctors.get(position).expert_in_category_name);
        holder.mTvDrAddress.setText(" 常住地 :"+doctors.get(position).city_name);

        // The tag holds the adapter position at bind time, not a doctor id, and onClick reads it
        // back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }
    //添加多个标签
    private void addTags(LinearLayout layout, List<String> list) {

        // No more than three tags are added. For example, a five-item list yields views for items
        // 0, 1 and 2 only.
        for (int i = 0; i < list.size() && i<3; i++) {
            String tagText = list.get(i);
            TextView textView = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // Margins of 4dp and padding of 5dp horizontally and 3dp vertically become pixels:
            // each is multiplied by density, then truncated to int.
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            textView.setLayoutParams(params);
            textView.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
            textView.setBackgroundResource(R.drawable.shape_tag);
            textView.setPadding((int) (5 * density), (int) (3 * density)
                    , (int) (5 * density), (int) (3 * density));
            textView.setText(tagText);
            textView.setTextSize(SizeUtils.getTextSize(activity, 24f));
            layout.addView(textView);
        }
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set. The tag is cast back to the int position
        // stored in bindItem.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((int)v.getTag());
        }
    }
    @Override
    public int getItemCount() {
        return doctors.size();
    }

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_dr_head)
        ImageView mImgDrHead;
        @BindView(R.id.tv_dr_name)
        TextView mTvDrName;
        @BindView(R.id.tv_dr_case)
        TextView mTvDrCase;
        @BindView(R.id.tv_dr_order)
        TextView mTvDrOrder;
        @BindView(R.id.lin_dr_tag)
        LinearLayout mLinDrTag;
        @BindView(R.id.tv_dr_address)
        TextView mTvDrAddress;
        @BindView(R.id.img_tj)
        ImageView mImgTj;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
}
