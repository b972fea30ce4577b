/*
 * Shows a list of circle tags as RecyclerView cells, each with a name and an image, and reports
 * taps by adapter position. onBindViewHolder stores each cell's position in its item view tag and
 * makes the adapter itself the click listener. onClick reads that tag back and passes it to the
 * OnItemClickListener given through setOnItemClickListener. updateData swaps in a new list
 * reference and redraws every cell.
 */
package com.mh.sharedr.two.otherhome;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.syvevia.model.FansUserTagListBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

public class CircleTagAdapter extends RecyclerView.Adapter<CircleTagAdapter.CircleTagViewHolder> implements View.OnClickListener{
    /**
     * Held by reference, not copied, so later changes to the caller's list appear on the next
     * redraw; a null list makes getItemCount throw.
     */
    public List<FansUserTagListBean.CircleListBean> circleList;
    private OnItemClickListener itemClickListener;
    private Activity activity;

    public CircleTagAdapter(Activity activity, List<FansUserTagListBean.CircleListBean> circleList) {
        this.activity = activity;
        this.circleList=circleList;
    }
    public void updateData(List<FansUserTagListBean.CircleListBean> circleList){
        this.circleList=circleList;
        notifyDataSetChanged();
    }
    @Override
    public CircleTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_attention_fragment_item, null);
        CircleTagViewHolder holder=new CircleTagViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CircleTagViewHolder holder,  int position) {
        holder.nameText.setText(circleList.get(position).tag_name);
        // R.mipmap.headc is passed as the fallback image for the cell while tag_img loads.
        ImageLoader2.load(activity,circleList.get(position).tag_img,R.mipmap.headc,holder.headImage);
        // The tag is rewritten on every bind, so a recycled view always carries its current
        // position rather than the one it was first created for.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return circleList.size();
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    @Override
    public void onClick(View v) {
        // A tap that comes before any listener is set is ignored.
        if(itemClickListener!=null){
            itemClickListener.onItemClick((int) v.getTag());
        }

    }

    public class CircleTagViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView headImage;
        public CircleTagViewHolder(View view) {
            super(view);
            nameText=(TextView)view.findViewById(R.id.tv_cicle_name);
            headImage=(ImageView)view.findViewById(R.id.img_cicle_head);


        }
    }


}
