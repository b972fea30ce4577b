/*
 * Renders system messages as rows, each showing a title, time and content, plus a dot while the
 * message is unread. Tapping a row opens the message's detail page in CommonWebActivity with the
 * current user's ID and access token appended to the URL. The list is shared by reference with the
 * constructor's caller and grows through addMessages. Callers that clear it directly must call
 * notifyDataSetChanged themselves.
 */
package com.mh.sharedr.first.ui.min;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hk.syvevia.model.MsgListBean;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.CommonWebActivity;

import java.util.List;

public class MinMessageAdapter extends RecyclerView.Adapter {
    /**
     * Public so the activity can clear it and read its size; it is the same list object passed to
     * the constructor.
     */
    public List<MsgListBean.SysMsgListBean> messages;
    private Activity activity;
    /**
     * Overwritten on every inflation, so it holds only the most recently created row.
     */
    private View currentItemView;

    public MinMessageAdapter(Activity activity, List<MsgListBean.SysMsgListBean> messages) {
        this.messages = messages;
        this.activity = activity;
    }

    /**
     * Appends without checking for duplicates, then redraws every row.
     */
    public void addMessages(List<MsgListBean.SysMsgListBean> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ListHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        currentItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.min_message, parent, false);
        return new ListHolder(currentItemView);
    }

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.img_dot)
        ImageView imgDot;
        @BindView(R.id.msg_title)
        TextView msgTitle;
        @BindView(R.id.modify_time)
        TextView modifyTime;
        @BindView(R.id.msg_content)
        TextView msgContent;

        public ListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory used by this adapter.
        bindHolder((ListHolder) holder, position);

    }

    public void bindHolder(final ListHolder holder, final int position) {
        holder.msgTitle.setText(messages.get(position).msg_title);
        holder.modifyTime.setText(messages.get(position).modify_time);
        holder.msgContent.setText(messages.get(position).msg_content);
        // is_read 0 shows the dot; any other value hides it with GONE, so the dot takes no space.
        holder.imgDot.setVisibility(messages.get(position).is_read == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommonWebActivity.class);
                // Parameters are appended with "&", so msg_detail_url must already carry a query
                // string. For example, "page?id=5" becomes "page?id=5&user_id=…&access_token=…".
                // The user is read from PrefsCache at tap time.
                intent.putExtra("url", messages.get(position).msg_detail_url + "&user_id=" + PrefsCache.getInstance().getUser().member_id + "&access_token=" + PrefsCache.getInstance().getUser().access_token);
                intent.putExtra("title", messages.get(position).msg_title);
                activity.startActivity(intent);
                // Only the view is changed. The bean's is_read keeps its value, so rebinding this
                // row shows the dot again until the list is reloaded.
                holder.imgDot.setVisibility(View.GONE);

            }
        });

    }
}
