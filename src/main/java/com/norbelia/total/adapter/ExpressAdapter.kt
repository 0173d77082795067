/*
 * Binds a fixed list of ExpressTrace records to rows of ag_item_express, one row per record in
 * list order. The list is taken at construction and never replaced, so showing a new trace needs a
 * new adapter.
 */
package com.norbelia.total.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.ExpressTrace

/** A parcel's tracking steps: time and what happened. */
class ExpressAdapter(private val context: Context, private val items: List<ExpressTrace>) :
    RecyclerView.Adapter<ExpressAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.tvExpressTime)
        val station: TextView = view.findViewById(R.id.tvExpressStation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.ag_item_express, parent, false))

    override fun getItemCount() = items.size

    /**
     * Each row shows AcceptTime and AcceptStation exactly as given; nothing here formats or sorts
     * them.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.time.text = items[position].AcceptTime
        holder.station.text = items[position].AcceptStation
    }
}
