/*
 * RecyclerView adapter for user rows. Each row shows a head image loaded through ImageLoader2 with
 * a placeholder, plus a nick name, and stores the user's member_id as its tag. One
 * OnClickListener, the adapter itself, serves every row and forwards that tag to the listener set
 * by setOnItemClickListener, while addUsers appends a page and redraws.
 */
package com.mh.sharedr.first.ui.min;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.syvevia.model.MinFansListBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

/**
 * Rows of users (fans or followed users). A tap hands the row's member_id to the listener.
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ListHolder> implements View.OnClickListener {
    /**
     * Used only as the context for image loading.
     */
    private Activity activity;
    /**
     * Public because the screens clear it on refresh. It is the list the constructor received.
     */
    public List<MinFansListBean.UserListBean> users;
    private OnItemClickListener itemClickListener;

    public FansAdapter(Activity activity, List<MinFansListBean.UserListBean> users) {
        this.activity = activity;
        this.users = users;
    }

    /**
     * Appends to users and redraws the whole list. Callers clear users themselves before a fresh
     * first page.
     */
    public void addUsers(List<MinFansListBean.UserListBean> list) {
        users.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.min_fans_item, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        // The placeholder resource is passed to ImageLoader2.load together with the head_img
        // address.
        ImageLoader2.load(activity, users.get(position).head_img, R.mipmap.headc, holder.imgHead);
        holder.tvName.setText(users.get(position).nick_name);
        // The member id is read back in onClick.
        holder.itemView.setTag(users.get(position).member_id);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are ignored. The tag is unboxed, so it must be the Integer
        // set from member_id at bind time.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((int) v.getTag());
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {
        ImageView imgHead;
        TextView tvName;

        public ListHolder(View itemView) {
            super(itemView);
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
