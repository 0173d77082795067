/*
 * Shows SubGoods names as single-choice chips. setData replaces the list and clears the choice. A
 * tap stores the tapped position in selected and redraws every chip, so only that chip has
 * isSelected set. It then passes the position and the item to the listener.
 */
package com.norbelia.total.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.SubGoods

/** A gift's variants as chips; one can be chosen at a time. */
class FlowSingleTextAdapter(private val context: Context) : RecyclerView.Adapter<FlowSingleTextAdapter.Holder>() {
    private val items = ArrayList<SubGoods>()
    /**
     * Index of the chosen chip; -1 means none, so no position matches position == selected.
     */
    private var selected = -1
    private var onItemClick: ((Int, SubGoods) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItemClickListener(listener: (Int, SubGoods) -> Unit) {
        onItemClick = listener
    }

    fun setData(data: List<SubGoods>) {
        items.clear()
        items.addAll(data)
        selected = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.ag_item_sub_goods, parent, false) as TextView)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.name
        holder.text.isSelected = position == selected
        holder.text.setOnClickListener {
            // The position is read when the tap happens rather than when the row was bound, so the
            // index stays right if rows have moved since binding.
            selected = holder.bindingAdapterPosition
            notifyDataSetChanged()
            onItemClick?.invoke(selected, item)
        }
    }
}
