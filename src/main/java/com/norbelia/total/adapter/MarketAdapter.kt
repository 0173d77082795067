/*
 * Lists AdminParams apps page by page. addData appends a page and announces only the inserted
 * range, and clear empties the list. Each row asks the package manager whether its app is
 * installed to pick the button text. Taps on the button and on the row go to separate
 * OnItemActionListener callbacks.
 */
package com.norbelia.total.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.utils.PackageUtils
import com.norbelia.total.view.round.RoundTextView

/** The market's app list: name and description, and "open" (installed) or "get" per app. */
class MarketAdapter(private val context: Context) : RecyclerView.Adapter<MarketAdapter.Holder>() {
    private val items = ArrayList<AdminParams>()
    private var listener: OnItemActionListener? = null

    interface OnItemActionListener {
        fun onButtonClick(position: Int, item: AdminParams, roundTextView: RoundTextView)
        fun onItemClick(position: Int, item: AdminParams)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvMarketName)
        val desc: TextView = view.findViewById(R.id.tvMarketDesc)
        val action: RoundTextView = view.findViewById(R.id.btnMarketAction)
    }

    fun setListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    fun addData(data: ArrayList<AdminParams>) {
        val start = items.size
        items += data
        // Only the new range is announced: 10 rows plus 5 new ones gives
        // notifyItemRangeInserted(10, 5), so rows already on screen are not rebound.
        notifyItemRangeInserted(start, data.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.ag_item_market, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.desc.text = item.app_desc
        // The installed check runs on every bind, so the label follows installs and removals
        // whenever the row is rebound.
        val installed = PackageUtils.isAppInstalled(context, item.package_name)
        holder.action.setText(if (installed) R.string.ag_help_market_open else R.string.ag_help_market_get)
        // Both callbacks read bindingAdapterPosition at tap time, so the index matches the current
        // list even after insertions.
        holder.action.setOnClickListener { listener?.onButtonClick(holder.bindingAdapterPosition, item, holder.action) }
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition, item) }
    }
}
