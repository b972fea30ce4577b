/*
 * Binds notebook cover entries into grid cells and turns taps on a cell into diary ids for an
 * ItemClickListener. The adapter itself is the click and long-click listener for every cell.
 * bindHolder stores each entry's diary_id as the cell's tag, and the handlers read it back.
 * setItems swaps the backing list and redraws everything, so the list must not be null when the
 * RecyclerView calls getItemCount.
 */
package com.mh.sharedr.two.record;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hk.syvevia.model.MinDiaryCoverListBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;

import java.util.List;

public class MinNoteBookAdapter extends RecyclerView.Adapter<MinNoteBookAdapter.ListHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Activity activity;
    private List<MinDiaryCoverListBean.DiaryCoverListBean> items;
    public MinNoteBookAdapter(Activity activity, List<MinDiaryCoverListBean.DiaryCoverListBean> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItems(List<MinDiaryCoverListBean.DiaryCoverListBean> items) {
        this.items=items;
        // No item diff is computed; every visible cell is rebound.
        notifyDataSetChanged();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        bindHolder(holder,position);
    }

    public ListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.min_notebook_item1, parent, false);
        return new ListHolder(view);
    }

    public void bindHolder(ListHolder holder,int position){
        // Two lines: cover_name, then time_of_surgery, each after a fixed label.
        holder.tvNameTime.setText("手术项目："+items.get(position).cover_name+"\n"+"手术时间："+items.get(position).time_of_surgery);
        // diary_count followed by a fixed suffix, then a second line of fixed text.
        holder.tvNoteNum.setText(items.get(position).diary_count+"篇\n"+"续写日记");
        ImageLoader2.load(activity,items.get(position).cover_img,holder.imgPro);
        // Listeners are set again on every bind because holders are recycled; each time they are
        // the same adapter instance.
        holder.itemView.setOnClickListener(this);
        // the diary id is read back from the tag in the click handlers
        holder.itemView.setTag(items.get(position).diary_id);
        holder.itemView.setOnLongClickListener(this);
    }
    private ItemClickListener itemClickListener;

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name_time)
        TextView tvNameTime;
        @BindView(R.id.tv_note_num)
        TextView tvNoteNum;
        @BindView(R.id.img_pro)
        ImageView imgPro;
        public ListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
    @Override
    public void onClick(View v) {
        // Taps that happen before setOnItemClickListener is called are ignored.
        if (itemClickListener!=null){
            itemClickListener.onItemClick((int)v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemClickListener!=null){
            itemClickListener.onItemLongClick((int)v.getTag());
        }
        // Returning true consumes the long press, so a normal click is not also delivered when the
        // finger lifts.
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();

    }
    public interface ItemClickListener{
        void onItemClick(int diaryId);
        void onItemLongClick(int diaryId);
    }
}
