/*
 * Feeds a RecyclerView from a list of image path strings, each row showing the image and a remove
 * control, with room for an optional header view and footer view around the rows. getItemCount and
 * getItemViewType agree on the layout: type 0 is the header at position 0, type 1 is the footer in
 * the last slot, and type 2 is a photo row. Binding a photo row stores its position as the tag of
 * the remove area and makes the adapter its click listener. A tap then flows through onClick to
 * OnItemClickListener.inflateLayout with that position.
 */
package com.mh.sharedr.first.ui.record;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    private Activity activity;
    public List<String> items;
    private View headerView;
    private View footerView;
    public boolean clickEnabled = false;
    private OnItemClickListener itemClickListener = null;


    public PhotoAdapter(Activity activity, List<String> result) {
        this.activity = activity;
        this.items = result;
    }

    public void addItems(List<String> datas) {
        this.items.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Sets the footer and reports an insert at the new last slot. With three items and no header,
     * getItemCount becomes 4, so index 3 is announced.
     */
    public void addFooter(View view) {
        footerView = view;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * With neither extra view every position is a photo row. Otherwise the header check runs
     * first, so position 0 stays type 0 even when the list is empty and both views exist; the
     * footer then sits at position 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView == null && footerView == null) {
            return 2;
        }
        if (headerView != null && position == 0) {
            return 0;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (headerView != null && viewType == 0) {
            holder = new PhotoViewHolder(headerView);
        } else if (footerView != null && viewType == 1) {
            holder = new PhotoViewHolder(footerView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_note_list, null);
            holder = new PhotoViewHolder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only photo rows are bound here; the header and footer views are handed in already built
        // and are left as they are.
        if (getItemViewType(position) == 2) {
            if (holder instanceof PhotoViewHolder) {
                ((PhotoViewHolder) holder).removeButton.setVisibility(View.VISIBLE);
                ((PhotoViewHolder) holder).removeLayout.setOnClickListener(this);
                ((PhotoViewHolder) holder).removeLayout.setTag(position);
                ImageLoader2.loadImage(activity, items.get(position), R.mipmap.add_img, R.mipmap.add_img, ((PhotoViewHolder) holder).image);
            }
        } else if (getItemViewType(position) == 0) {

        } else if (getItemViewType(position) == 1) {

        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView removeButton;
        public RelativeLayout removeLayout;

        public PhotoViewHolder(View view) {
            super(view);
            // Header and footer views skip these lookups, so their image and remove fields stay
            // null; onBindViewHolder reads those fields only for type 2 rows.
            if (view == headerView) return;
            if (view == footerView) return;
            image = (ImageView) view.findViewById(R.id.list_add_img);
            removeButton = (ImageView) view.findViewById(R.id.img_remove);
            removeLayout = (RelativeLayout) view.findViewById(R.id.re_remove);
        }

    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The tag must be the Integer position stored in onBindViewHolder. Nothing happens when no
     * listener has been registered.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.inflateLayout((Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void inflateLayout(int position);
    }

    /**
     * Adds one slot for each extra view present: five photos with only a footer give 6, and five
     * photos with both views give 7.
     */
    @Override
    public int getItemCount() {
        if (headerView == null && footerView == null) {
            return items.size();
        } else if (headerView == null && footerView != null) {
            return items.size() + 1;
        } else if (headerView != null && footerView == null) {
            return items.size() + 1;
        } else {
            return items.size() + 2;
        }
    }

}
