/*
 * Supplies a RecyclerView with a fixed three rows: position 0 uses the header view when one is
 * set, and the other positions use a freshly inflated discuss_item layout. createHolder stores
 * each inflated row in defaultView so the holder constructor can recognise it by identity and look
 * up the name, content and picture-list views; header holders keep those fields null. Item clicks
 * forward the clicked view's Integer tag to the registered OnItemClickListener when one is set.
 */
package com.mh.sharedr.two.record;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

public class DiscussAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Activity activity;
    private View headerView;
    private View footerView;
    private View defaultView;
    private OnItemClickListener itemClickListener = null;


    public DiscussAdapter(Activity activity) {
        this.activity = activity;


    }


    // 0: header, 2: discussion item
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 2;
    }


    //创建viewHolder方法
    public DiscussViewHolder createHolder(ViewGroup parent, int viewType) {
        DiscussViewHolder holder;
        // When no header view has been set, type 0 reaches the else branch and gets a discuss_item
        // row like the others.
        if (headerView != null && viewType == 0) {
            holder = new DiscussViewHolder(headerView);
        } else if (footerView != null && viewType == 1) {
            holder = new DiscussViewHolder(footerView);
        } else {
            // Assigned before the holder is built, because DiscussViewHolder compares its view
            // against this field to know which child views to find.
            defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discuss_item, parent, false);
            holder = new DiscussViewHolder(defaultView);

        }
        return holder;
    }

    //绑定viewHolder方法
    public void bindHolder(DiscussViewHolder holder, final int position) {

        if (getItemViewType(position) == 2) {


        }

    }


    //返回item数量的方法
    @Override
    public int getItemCount() {
        return 3;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    //用来绑定viewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DiscussViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onClick(View view) {
        // Without a registered listener the click is ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((Integer) view.getTag());
        }

    }

    class DiscussViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView contentText;

        public RecyclerView picList;

        public DiscussViewHolder(View view) {
            super(view);

            // The holder is built right after inflation, so this identity check holds for
            // discussion rows and fails for the header view.
            if (view == defaultView) {
                nameText = (TextView) view.findViewById(R.id.tv_name);
                contentText = (TextView) view.findViewById(R.id.tv_content);
                picList = (RecyclerView) view.findViewById(R.id.recyclerview);
            }

        }

    }

}
