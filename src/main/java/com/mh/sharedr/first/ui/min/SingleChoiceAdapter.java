/*
 * Lists strings as RecyclerView rows, each with a label and an icon showing whether it is the
 * selected row. A click stores the row's layout position in selectedPosition, redraws all rows so
 * the icons follow, and then passes the bound position to the optional click listener.
 * selectedPosition starts at 0, so the first row shows as selected before any click.
 */
package com.mh.sharedr.first.ui.min;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mh.sharedr.R;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private Activity activity;
    /**
     * Index of the one row drawn with the pitch_up icon; every other row gets wpitch_up.
     */
    private int selectedPosition;
    private View inflatedView;
    private OnItemClickListener itemClickListener=null;

    public SingleChoiceAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChoiceViewHolder(parent, viewType);
    }

    public ChoiceViewHolder createChoiceViewHolder(ViewGroup parent, int viewType) {
        this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_dialog_item, parent, false);
        return new ChoiceViewHolder(this.inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindChoiceViewHolder((ChoiceViewHolder) holder, position);
    }

    public void bindChoiceViewHolder(final ChoiceViewHolder holder, final int position) {
        holder.labelView.setText(items.get(position));
        // The bound position is stored as the view's tag and read back on click as the index
        // handed to the listener.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is stored before the redraw so rebinding puts the selected icon on
                // this row and takes it off the one chosen before.
                selectedPosition =holder.getLayoutPosition();
                notifyDataSetChanged();
                // The listener is optional; with none set a click only moves the selection.
                if(itemClickListener!=null) {
                    itemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });

        if (position== selectedPosition) {
            holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.pitch_up));
        } else {
            holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.wpitch_up));
        }
    }
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ChoiceViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView labelView;

        public ChoiceViewHolder(View root) {
            super(root);
            iconView = (ImageView) root.findViewById(R.id.img);
            labelView = (TextView) root.findViewById(R.id.tv_text);
        }
    }


}
