/*
 * Shows a list of string tags and marks one as selected by text color: color_c595f0 for the
 * selected tag and color_9b9b9b for the rest. The selection comes from updateItems,
 * setSelectedPosition or a tap on a row. A tap stores the tapped row's layout position, redraws
 * all rows and then reports that position through OnPopupTagSelectedListener.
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
 * 弹出列表项适配器
 */
public class PopupTagAdapter extends RecyclerView.Adapter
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
    private OnPopupTagSelectedListener listener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((PopupTagHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public PopupTagAdapter(Context ctx, ArrayList<String> items)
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
        // Assigning both fields before the single redraw keeps the new list and its selection in
        // step.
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

    public PopupTagHolder createHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_pop_item, null);
        return new PopupTagHolder(view);
    }

    public void bindHolder(PopupTagHolder holder, final int position)
    {
        holder.label.setText(items.get(position));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // getLayoutPosition gives the row's position at tap time, which can differ from
                // the position captured when this holder was bound.
                selectedPosition = holder.getLayoutPosition();
                // Every row is rebound so only the newly selected tag keeps the highlight color.
                notifyDataSetChanged();
                // No null check is made, so the listener has to be registered before the first
                // tap.
                listener.onTagSelected(selectedPosition);
            }
        });

        if (position == selectedPosition)
        {
            holder.label.setTextColor(context.getResources().getColor(R.color.color_c595f0));
        }
        else
        {
            holder.label.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
        }
    }

    @Override
    public int getItemCount()
    {
        // Needs a non-null items list, supplied by the constructor or updateItems.
        return items.size();
    }

    /**
     * 对应Item的ViewHolder类
     */
    public class PopupTagHolder extends RecyclerView.ViewHolder
    {
        private final TextView label;

        public PopupTagHolder(View itemView)
        {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }

    /**
     * 设置Item选中的回调接口
     */
    public void setOnItemClickListener(OnPopupTagSelectedListener listener)
    {
        this.listener = listener;
    }

    public interface OnPopupTagSelectedListener
    {
        /**
         * Item选中后的回调
         *
         * @param position 选中项的位置信息
         */
        void onTagSelected(int position);
    }
}
