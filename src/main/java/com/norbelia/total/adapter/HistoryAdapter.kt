/*
 * Shows IntegralHistory entries with a subject, a formatted time and a signed points change.
 * setData copies the given list, so later changes to the caller's list do not reach the adapter
 * until setData is called again. A row tap goes to the ItemClickListener.
 */
package com.norbelia.total.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.IntegralHistory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The points history: what each entry was for, when, and the points it added or spent. */
class HistoryAdapter(private val context: Context) : RecyclerView.Adapter<HistoryAdapter.Holder>() {

    interface ItemClickListener {
        fun onItemClick(position: Int, history: IntegralHistory)
    }

    private var items: List<IntegralHistory> = emptyList()
    private var listener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    fun setData(data: List<IntegralHistory>) {
        items = ArrayList(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.ag_item_integral_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.subject.text = item.subject
        // created_time is in seconds and Date takes milliseconds, hence the * 1000: 60 becomes
        // Date(60000). It is formatted in the default locale and time zone.
        holder.time.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(item.created_time * 1000))
        // Positive changes get an explicit plus and zero or negatives print as they are: 5 gives
        // "+5", 0 gives "0", -3 gives "-3".
        holder.fraction.text = if (item.fraction > 0) "+${item.fraction}" else item.fraction.toString()
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition, item) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val subject: TextView = view.findViewById(R.id.tvHistorySubject)
        val time: TextView = view.findViewById(R.id.tvHistoryTime)
        val fraction: TextView = view.findViewById(R.id.tvHistoryFraction)
    }
}
