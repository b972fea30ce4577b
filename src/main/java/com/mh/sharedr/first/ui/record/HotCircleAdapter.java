/*
 * Shows hot circle tags as rows of image and name, and opens CircleContentActivity for the tapped
 * tag. setTagList swaps in the caller's list and refreshes all rows; until it is called the list
 * is empty and nothing is shown. bindHolder loads the tag image with a fallback picture and sets a
 * click listener that copies the tag's fields into the intent extras.
 */
package com.mh.sharedr.first.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.syvevia.model.CircleBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;
import com.mh.sharedr.two.circle.CircleContentActivity;

import java.util.ArrayList;
import java.util.List;

public class HotCircleAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Starts empty, so getItemCount is 0 until setTagList is called.
     */
    private List<CircleBean.HotTagListBean> tagList = new ArrayList<>();

    public HotCircleAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller show up on
     * the next bind.
     */
    public void setTagList(List<CircleBean.HotTagListBean> tagList) {
        this.tagList = tagList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((HotCircleViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public HotCircleViewHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.find_circle_item,null);
        return new HotCircleViewHolder(view);
    }

    public void bindHolder(HotCircleViewHolder holder, final int position) {
        ImageLoader2.load(activity,tagList.get(position).tag_img,R.mipmap.headc,holder.image);
        holder.tagName.setText(tagList.get(position).tag_name);
        // The extras are read from tagList when the row is tapped, using the position captured at
        // bind time. CircleContentActivity receives the id, image, name, follow flag and
        // introduction under these keys.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CircleContentActivity.class);
                intent.putExtra("circle_id",tagList.get(position).tag_id);
                intent.putExtra("circle_img",tagList.get(position).tag_img);
                intent.putExtra("circle_name",tagList.get(position).tag_name);
                intent.putExtra("is_followed",tagList.get(position).is_followed);
                intent.putExtra("circle_content",tagList.get(position).tag_introduction);
                activity.startActivity(intent);
            }
        });
    }

    class HotCircleViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView tagName;

        public HotCircleViewHolder(View v) {
            super(v);
            image = (ImageView)v.findViewById(R.id.img_hot_circle);
            tagName = (TextView)v.findViewById(R.id.tv_hot_circle_name);
        }

    }

}
