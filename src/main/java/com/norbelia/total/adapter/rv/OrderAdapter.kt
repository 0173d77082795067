/*
 * Shows GoodsOrder rows and routes taps to four optional callbacks: the goods area, the confirm
 * button, the tracking button and the whole row. setData refills the list and redraws everything.
 * Each bind sets the status text and which buttons show from order.status. Every callback gets the
 * tapped row's current position together with its order.
 */
package com.norbelia.total.adapter.rv

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norbelia.total.R
import com.norbelia.total.bean.GoodsOrder

/**
 * Orders: status, goods, points and count. The goods part opens the gift, the row the order; a
 * shipped order offers tracking and confirming receipt, a completed one tracking.
 */
class OrderAdapter(private val activity: Activity) : RecyclerView.Adapter<OrderAdapter.Holder>() {
    private val items = ArrayList<GoodsOrder>()
    /**
     * Each callback stays null until its setter is called; a tap with no callback set does
     * nothing.
     */
    private var onGoods: ((Int, GoodsOrder) -> Unit)? = null
    private var onConfirm: ((Int, GoodsOrder) -> Unit)? = null
    private var onExpress: ((Int, GoodsOrder) -> Unit)? = null
    private var onDetail: ((Int, GoodsOrder) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val status: TextView = view.findViewById(R.id.tvOrderStatus)
        val goods: View = view.findViewById(R.id.layoutOrderGoods)
        val icon: ImageView = view.findViewById(R.id.ivOrderIcon)
        val name: TextView = view.findViewById(R.id.tvOrderName)
        val subName: TextView = view.findViewById(R.id.tvOrderSubName)
        val integral: TextView = view.findViewById(R.id.tvOrderIntegral)
        val count: TextView = view.findViewById(R.id.tvOrderCount)
        val express: TextView = view.findViewById(R.id.btnOrderExpress)
        val confirm: TextView = view.findViewById(R.id.btnOrderConfirm)
    }

    fun setOnGoodsClickListener(listener: (Int, GoodsOrder) -> Unit) { onGoods = listener }

    fun setOnConfirmClickListener(listener: (Int, GoodsOrder) -> Unit) { onConfirm = listener }

    fun setOnExpressClickListener(listener: (Int, GoodsOrder) -> Unit) { onExpress = listener }

    fun setOnDetailClickListener(listener: (Int, GoodsOrder) -> Unit) { onDetail = listener }

    fun setData(data: List<GoodsOrder>) {
        // The identity check stops a call that passes this adapter's own list from clearing it
        // before copying, which would leave it empty. In that case only the redraw runs.
        if (data !== items) {
            items.clear()
            items.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.ag_item_order, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = items[position]
        holder.status.setText(
            when (order.status) {
                1 -> R.string.order_status_unshipped
                2 -> R.string.order_status_shipped
                else -> R.string.order_status_completed
            }
        )
        Glide.with(activity).load(order.goods_icon_key).placeholder(R.mipmap.ic_goods_default).into(holder.icon)
        holder.name.text = order.name
        holder.subName.text = order.sub_name
        // Reads as the localized integral label, a space, then deal_integral.
        holder.integral.text = activity.getString(R.string.integral) + " " + order.deal_integral
        holder.count.text = "x " + order.count
        // Tracking shows for status 2 and above, while confirming shows only for exactly 2. Status
        // 1 hides both buttons, and status 3 shows just tracking.
        holder.express.visibility = if (order.status >= 2) View.VISIBLE else View.GONE
        holder.confirm.visibility = if (order.status == 2) View.VISIBLE else View.GONE
        // The goods area and the buttons take their own taps, so a tap on one of them reaches only
        // its callback and not onDetail.
        holder.goods.setOnClickListener { onGoods?.invoke(holder.bindingAdapterPosition, order) }
        holder.confirm.setOnClickListener { onConfirm?.invoke(holder.bindingAdapterPosition, order) }
        holder.express.setOnClickListener { onExpress?.invoke(holder.bindingAdapterPosition, order) }
        holder.itemView.setOnClickListener { onDetail?.invoke(holder.bindingAdapterPosition, order) }
    }
}
