/*
 * Shows a list of strings and marks one row as selected by text color: color_90dfd1 for the
 * selected row and color_9b9b9b for the rest. The selection can be set from outside through
 * updateItems or setSelectedPosition, or by a tap on a row. A tap moves the highlight, redraws the
 * list and then reports the new position to OnPopupItemSelectedListener.
 */
package com.mh.sharedr.first.ui.doctor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.sharedr.R;

import java.util.ArrayList;

/**
 * 提供RecyclerView Item项信息的adapter类
 */
public class PopupItemAdapter extends RecyclerView.Adapter
{
    /**
     * 上下文变量，用以获取资源
     */
    private Context context;
    /**
     * item相关数据，用以列表中显示
     */
    private ArrayList<String> items;
    /**
     * 记录选中的项
     */
    private int selectedPosition;
    /**
     * 回调监听
     */
    private OnPopupItemSelectedListener listener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((PopupItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public PopupItemAdapter(Context ctx, ArrayList<String> items)
    {
        context = ctx;
        this.items = items;
    }

    /**
     * 更新数据源
     *
     * @param items            数据源
     * @param selectedPosition 被选中的项位置
     */
    public void updateItems(ArrayList<String> items, int selectedPosition)
    {
        this.items = items;
        // Setting the list and the selection together needs only one full redraw.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * 设置指定位置项为被选中项
     *
     * @param position 指定位置的项
     */
    public void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public PopupItemAdapter.PopupItemHolder createHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_pop_item, null);
        return new PopupItemHolder(view);
    }

    public void bindHolder(PopupItemAdapter.PopupItemHolder holder, final int position)
    {
        holder.label.setText(items.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reads the holder's current layout position rather than the bound position, so
                // the reported index matches where the row sits when tapped.
                selectedPosition = holder.getLayoutPosition();
                // A full redraw is needed so the row selected before loses its highlight color.
                notifyDataSetChanged();
                // Called without a null check, so setOnItemClickListener must run before any row
                // can be tapped.
                listener.onItemSelected(selectedPosition);
            }
        });

        if (position == selectedPosition)
        {
            holder.label.setTextColor(context.getResources().getColor(R.color.color_90dfd1));
        }
        else
        {
            holder.label.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
        }
    }

    @Override
    public int getItemCount()
    {
        // items must be non-null while the adapter is attached, from the constructor and from each
        // updateItems call.
        return items.size();
    }

    /**
     * 对应Item的ViewHolder类
     */
    public class PopupItemHolder extends RecyclerView.ViewHolder
    {
        private final TextView label;

        public PopupItemHolder(View itemView)
        {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }

    /**
     * 设置Item选中的回调接口
     */
    public void setOnItemClickListener(OnPopupItemSelectedListener listener)
    {
        this.listener = listener;
    }

    public interface OnPopupItemSelectedListener
    {
        /**
         * Item选中后的回调
         *
         * @param position 选中项的位置信息
         */
        void onItemSelected(int position);
    }
}
