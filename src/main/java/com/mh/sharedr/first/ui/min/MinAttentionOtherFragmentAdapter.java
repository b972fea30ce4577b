/*
 * Renders followed circles as rows with an image, a name and an introduction, and reports taps by
 * row position. The constructor keeps the list it is given without copying it, so the fragment's
 * initial list and adapter.circles are one object. addCircles appends to that list and redraws.
 * The adapter is the click listener of every row: bindHolder stores the row's position in the view
 * tag, and onClick reads it back for OnItemClickListener.
 */
package com.mh.sharedr.first.ui.min;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hk.syvevia.model.FansUserTagListBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

public class MinAttentionOtherFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    /**
     * Public so the fragment can clear it on refresh and read items by clicked position.
     */
    public List<FansUserTagListBean.CircleListBean> circles;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns a ListHolder.
        bindHolder((ListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    public MinAttentionOtherFragmentAdapter(Activity activity, List<FansUserTagListBean.CircleListBean> circles) {
        this.activity = activity;
        this.circles = circles;
    }

    public void addCircles(List<FansUserTagListBean.CircleListBean> list){
        circles.addAll(list);
        // Redraws the whole list, not only the rows just appended.
        notifyDataSetChanged();
    }

    public ListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.min_attention_fragment_item, null);
        return new ListHolder(view);
    }

    public void bindHolder(ListHolder holder, int position) {
        ImageLoader2.load(activity, circles.get(position).tag_img, R.mipmap.headc,
                holder.circleImg);
        holder.circleName.setText(circles.get(position).tag_name);
        holder.circleContent.setText(circles.get(position).tag_introduction);
        // position is read back in onClick
        holder.itemView.setTag(position);
        // The same adapter instance serves as listener for every row, so there is no per-row
        // listener object.
        holder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return circles.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Relies on the clicked view having passed through bindHolder, which stores an Integer
            // position in its tag.
            itemClickListener.onItemClick((int) v.getTag());
        }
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
            // Field binding happens once per holder; later binds only refill these views.
            ButterKnife.bind(this, itemView);
        }
    }
}
