/*
 * Shows one order per RecyclerView row, built from a list of order beans that setOrderList can
 * replace. Each bind fills the row from the order's first product and picks the action button's
 * label from the status and refund flag. The button is coloured red only for the two labels that
 * lead to an action. Tapping the row reports its position to the registered OnItemClickListener
 * through the row's tag, while tapping the action button opens the refund or payment dialog for
 * that order.
 */
package com.mh.sharedr.first.ui.minorder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hk.syvevia.model.OrderListsBean;
import com.hk.syvevia.utils.ImageLoader2;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.CategoryIconMapper;
import com.mh.sharedr.cache.DialogHelper;
import com.mh.sharedr.first.listener.OnItemClickListener;

import java.util.List;

public class OrderFragmentAdapter extends RecyclerView.Adapter<OrderFragmentAdapter.ListHolder> implements View.OnClickListener {
    /**
     * getItemCount reads this list directly, so it must be non-null before the RecyclerView asks
     * for items.
     */
    public List<OrderListsBean.OrderListBean> orderList;
    private Activity activity;
    /**
     * Overwritten on every onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    private View inflatedView;
    private OnItemClickListener itemClickListener = null;

    public OrderFragmentAdapter(Activity activity, List<OrderListsBean.OrderListBean> orderList) {
        this.activity = activity;
        this.orderList = orderList;
    }

    public void setOrderList(List<OrderListsBean.OrderListBean> orderList) {
        this.orderList = orderList;
        // Redraws every row, since no finer change information is given.
        notifyDataSetChanged();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_fragment_item, parent, false);
        return new ListHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(ListHolder holder, int position) {

        // The tag carries the adapter position to onClick, which casts it back to Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.tvOrderNum.setText("预约单号:" + orderList.get(position).order_no);
        // Only the first product of each order is displayed, so product_list must hold at least
        // one entry.
        holder.tvOrderName.setText(orderList.get(position).product_list.get(0).products_name);
        holder.tvOrderPrice.setText("￥" + orderList.get(position).product_list.get(0).price);

        // status 3 with a pending refund is shown as "refunding"
        if (orderList.get(position).order_status==3&&orderList.get(position).is_refund==1){
            holder.tvOrderSure.setText("退款中");
        }else {
            holder.tvOrderSure.setText(CategoryIconMapper.getStatusText(orderList.get(position).order_status));
        }
        ImageLoader2.load(activity, orderList.get(position).product_list.get(0).goods_img, holder.imgOrderPro);

        // The background is chosen from the label just set, so the red style follows the label
        // rather than the raw status.
        if ("申请退款".equals(holder.tvOrderSure.getText()) || "付款".equals(holder.tvOrderSure.getText())) {
            holder.tvOrderSure.setBackgroundResource(R.drawable.ripple_shape_red);
        } else {
            holder.tvOrderSure.setBackgroundResource(R.drawable.ripple_shape_bg);
        }

        // Status 4 hides the reOrderRemove area and any other status shows it again; both branches
        // are needed because recycled rows keep their previous visibility.
        if (orderList.get(position).order_status == 4) {
            holder.reOrderRemove.setVisibility(View.GONE);
        } else {
            holder.reOrderRemove.setVisibility(View.VISIBLE);
        }

        holder.tvOrderSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is re-read on each tap, and labels other than these two do nothing.
                if ("申请退款".equals(holder.tvOrderSure.getText())) {
                    new DialogHelper().showRefundDialog(activity, orderList.get(position).order_id);
                } else if ("付款".equals(holder.tvOrderSure.getText())) {
                    // Passes the first product's reserve price and price, plus the literal "0", to
                    // the payment dialog.
                    new DialogHelper().showPayDialog(activity,orderList.get(position).order_id,
                            orderList.get(position).product_list.get(0).reserve_price,orderList.get(position).product_list.get(0).price,"0");
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Row taps are ignored until setOnItemClickListener has supplied a listener.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.img_order_pro)
        ImageView imgOrderPro;
        @BindView(R.id.tv_order_name)
        TextView tvOrderName;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_order_sure)
        TextView tvOrderSure;
        @BindView(R.id.re_order_remove)
        RelativeLayout reOrderRemove;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
