/*
 * Lists doctors in a RecyclerView, one row each with head image, name, a reservation and case
 * count line, and up to three specialty tags added in code. createListHolder inflates the row
 * layout and ButterKnife binds the ListHolder fields; bindListHolder then fills them from mDoctors
 * by position. A click on a row reports that doctor's id to the listener set through
 * setOnItemClickListener.
 */
package com.mh.sharedr.first.ui.home;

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

import com.hk.syvevia.model.HomeHeadModel;
import com.hk.syvevia.utils.ImageLoader2;
import com.hk.syvevia.utils.SizeUtils;
import com.mh.sharedr.R;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private OnItemClickListener mItemClickListener = null;
    private View mItemView;
    /**
     * Row count and row data both come from this list, which is kept as passed to the constructor.
     */
    ArrayList<HomeHeadModel.IndexEliteCategoryBean.DoctorListBean> mDoctors;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindListHolder((ListHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createListHolder(viewGroup, viewType);
    }

    public interface OnItemClickListener {
        void onItemClick(int doctorId);
    }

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

    private final DisplayMetrics mMetrics;
    private final float mDensity;

    public HomeViewPagerFragmentAdapter(Activity activity, ArrayList<HomeHeadModel.IndexEliteCategoryBean.DoctorListBean> mDoctors) {
        this.mActivity = activity;
        this.mDoctors = mDoctors;
        mMetrics = activity.getResources().getDisplayMetrics();
        mDensity = mMetrics.density;
    }

    public ListHolder createListHolder(ViewGroup viewGroup, int viewType) {
        mItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_view_pager_fragment_item, viewGroup, false);
        return new ListHolder(mItemView);
    }

    /**
     * Registers the click handler and fills the row on every bind, clearing old tag views first
     * because holders are recycled.
     */
    public void bindListHolder(ListHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // Hands the listener the doctor's id, not the adapter position.
                    mItemClickListener.onItemClick(mDoctors.get(position).id);
                }
            }
        });


        holder.mTvName.setText(mDoctors.get(position).doctor_name);
        // For example, reserve_count 12 and case_count 5 give "12预约   5案例".
        holder.mTvCaseNum.setText(mDoctors.get(position).reserve_count + "预约   " + mDoctors.get(position).case_count + "案例");
        ImageLoader2.load(mActivity, mDoctors.get(position).head_img, R.mipmap.headc, holder.mImgHead);
        //动态添加控件
        holder.mLinearLayout.removeAllViews();
        addTags(holder.mLinearLayout, mDoctors.get(position).expert_in_category_name);
    }

    /**
     * 动态添加子视图
     * linearLayout 需要添加子视图的布局
     * tags 子视图中文案
     *
     * @param linearLayout
     * @param tags
     */
    private void addTags(LinearLayout linearLayout, List<String> tags) {
        // At most the first three tags are shown.
        for (int i = 0; i < tags.size() && i < 3; i++) {
            String text = tags.get(i);
            TextView textView = new TextView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // A 4 dp margin on both sides separates the tags; at density 3.0 this is 12 px.
            params.setMargins((int) (4 * mDensity), 0, (int) (4 * mDensity), 0);
            textView.setLayoutParams(params);
            textView.setTextColor(mActivity.getResources().getColor(R.color.color_9b9b9b));
            textView.setBackgroundResource(R.drawable.shape_tag);
            textView.setPadding((int) (5 * mDensity), (int) (3 * mDensity), (int) (5 * mDensity), (int) (3 * mDensity));
            textView.setText(text);
            textView.setTextSize(SizeUtils.getTextSize(mActivity, 24));
            linearLayout.addView(textView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDoctors.size();
    }
}
