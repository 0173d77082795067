/*
 * Lists Goods as cards with an image, a name and a price in points. setData replaces the whole
 * list and redraws it. A tap on a card passes the card's current position and its Goods to the
 * listener set by setOnItemClickListener.
 */
package com.norbelia.total.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norbelia.total.R
import com.norbelia.total.bean.Goods
import com.norbelia.total.utils.GoodsUtils

/** The points shop's gifts: picture, name and price in points. */
class GoodsAdapter(private val context: Context) : RecyclerView.Adapter<GoodsAdapter.Holder>() {
    private val items = ArrayList<Goods>()
    private var onItemClick: ((Int, Goods) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivGoodsImage)
        val title: TextView = view.findViewById(R.id.tvGoodsTitle)
        val price: TextView = view.findViewById(R.id.tvGoodsPrice)
    }

    fun setOnItemClickListener(listener: (Int, Goods) -> Unit) {
        onItemClick = listener
    }

    fun setData(data: List<Goods>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.ag_item_goods, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val goods = items[position]
        holder.title.text = goods.name
        // The price shown is GoodsUtils.getRealPrice of lowest_price for this goods, placed into
        // the goods_price_format string.
        holder.price.text = context.getString(R.string.goods_price_format, GoodsUtils.getRealPrice(goods.lowest_price, goods))
        // publicity_map holds image URLs joined by '|', and only the first is loaded:
        // "a.jpg|b.jpg" loads a.jpg. ic_goods_default shows while it loads.
        Glide.with(context).load(goods.publicity_map.split("|").first()).placeholder(R.mipmap.ic_goods_default).into(holder.image)
        // bindingAdapterPosition is read at tap time, so the reported index matches the current
        // list.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, goods) }
    }
}
