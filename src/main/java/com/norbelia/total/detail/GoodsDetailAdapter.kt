/*
 * Feeds a pager or list with one ImageView per picture URL taken from a goods item. setGoodsList
 * replaces the whole list and refreshes every row. onBindViewHolder loads each URL with Glide and
 * shows a default image until the picture arrives.
 */
package com.norbelia.total.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norbelia.total.R
import com.norbelia.total.bean.GoodsList

/** The pictures of a gift (its publicity_map, "|"-separated) for the detail screen's pager. */
class GoodsDetailAdapter(private val context: Context) : RecyclerView.Adapter<GoodsDetailAdapter.Holder>() {
    private val pictures = ArrayList<String>()

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setGoodsList(goodsList: GoodsList) {
        pictures.clear()
        // split with a string delimiter is literal, and empty pieces are dropped. For example,
        // "a.jpg||b.jpg|" gives two pictures, and an empty publicity_map gives none.
        pictures.addAll(goodsList.main.publicity_map.split("|").filter { it.isNotEmpty() })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.ag_item_publicity, parent, false) as ImageView)

    override fun getItemCount() = pictures.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(context).load(pictures[position]).placeholder(R.mipmap.ic_goods_default).into(holder.image)
    }
}
