/*
 * Shows hospitals in a RecyclerView and reports the hospital id of a tapped row to a
 * HospitalItemClickListener. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder from the caller's list. The adapter keeps that list by reference and grows it
 * through addHospitals. Unlike the doctor adapter, the click tag here is the hospital id rather
 * than the row position.
 */
package com.mh.sharedr.first.ui.doctor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hk.syvevia.model.AllHosptilListBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;

import java.util.List;

public class HosListAdapter extends RecyclerView.Adapter<HosListAdapter.ListHolder> implements View.OnClickListener {
    private Activity activity;
    private View currentItemView;
    /**
     * This list is shared with its owner. HospitalActivity clears it directly and then calls
     * notifyDataSetChanged itself.
     */
    public List<AllHosptilListBean.HospitalListBean> hospitals;
    private HosListAdapter.HospitalItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(HosListAdapter.ListHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public HosListAdapter.ListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateItemHolder(viewGroup, viewType);
    }

    public HosListAdapter(Activity activity, List<AllHosptilListBean.HospitalListBean> hosList) {
        this.activity = activity;
        this.hospitals = hosList;
    }
    /**
     * Appends entries to the shared list and redraws all rows.
     */
    public void addHospitals(List<AllHosptilListBean.HospitalListBean> list) {
        hospitals.addAll(list);
        notifyDataSetChanged();
    }

    public HosListAdapter.ListHolder inflateItemHolder(ViewGroup viewGroup, int viewType) {
        currentItemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.hsp_fragment_item, viewGroup, false);
        return new HosListAdapter.ListHolder(currentItemView);
    }

    public void bindItem(HosListAdapter.ListHolder holder, int position) {
        // The tag is the hospital id, so a tap reports which hospital was chosen whatever the
        // row's current position.
        holder.itemView.setTag(hospitals.get(position).id);
        holder.itemView.setOnClickListener(this);
        ImageLoader2.load(activity, hospitals.get(position).logo, R.mipmap.ic_launcher, holder.mImgDrHead);
        holder.mTvDrName.setText(hospitals.get(position).hospital_name);
        holder.mTvDrCase.setText("医院性质  : " + hospitals.get(position).hospital_type_name);
        // The address line shows the address, two spaces, then the hospital name.
        holder.mTvDrAddress.setText("地址 : "+ hospitals.get(position).address+"  "+hospitals.get(position).hospital_name);
    }
    public void setOnItemClickListener(HosListAdapter.HospitalItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Nothing happens until a listener is set. The tag from bindItem is cast back to int
            // and passed on as the hospital id.
            itemClickListener.inflateLayout((int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return hospitals.size();
    }

    /**
     * ButterKnife.bind fills these fields. All five ids must exist in hsp_fragment_item, or
     * creating a row throws.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_dr_head)
        ImageView mImgDrHead;
        @BindView(R.id.tv_dr_name)
        TextView mTvDrName;
        @BindView(R.id.tv_dr_case)
        TextView mTvDrCase;
        @BindView(R.id.lin_dr_tag)
        LinearLayout mLinDrTag;
        @BindView(R.id.tv_dr_address)
        TextView mTvDrAddress;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
    /**
     * Receives the hospital id of a tapped row. HospitalActivity implements it to open the detail
     * screen.
     */
    public interface HospitalItemClickListener{
        void inflateLayout(int hospitalId);

    }

}
