/*
 * Shows score log entries in a RecyclerView, one row per entry. The adapter works on the list it
 * is given; addLogs appends to that same list and redraws every row. Each holder gets its three
 * TextViews through ButterKnife.
 */
package com.mh.sharedr.two.credits;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hk.syvevia.model.ScoreInfoBean;
import com.mh.sharedr.R;

import java.util.List;

public class CreditLogAdapter extends RecyclerView.Adapter<CreditLogAdapter.ListHoder> {

    private List<ScoreInfoBean.ScoreListBean> logs;

    public CreditLogAdapter(List<ScoreInfoBean.ScoreListBean> logs) {
        this.logs = logs;
    }

    public void addLogs(List<ScoreInfoBean.ScoreListBean> list) {
        logs.addAll(list);
        // The whole list is redrawn, even though only new rows were added at the end.
        notifyDataSetChanged();
    }
    @Override
    public ListHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.log_item, parent,false));
    }

    @Override
    public void onBindViewHolder(ListHoder holder, int position) {
        holder.mTvTitle.setText(logs.get(position).scores_memos);
        holder.mTvNum.setText(logs.get(position).scores_type + logs.get(position).scores);
        holder.mTvDa.setText(logs.get(position).scores_time);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    public class ListHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_num)
        TextView mTvNum;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_da)
        TextView mTvDa;
        public ListHoder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching ListHoder_ViewBinding; a missing
            // view fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
