/*
 * Renders a mixed list of ListOhterApp entries whose type field is also the view type. Type 2
 * inflates a plain header row; any other value inflates an app card bound through
 * AgItemOtherAppBinding. Header taps go to headerClick, and card or button taps go to appClick,
 * both with the adapter position. The companion's isAppInstalled picks each card's button label.
 */
package com.norbelia.total.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norbelia.total.R
import com.norbelia.total.bean.ListOhterApp
import com.norbelia.total.databinding.AgItemOtherAppBinding

/** The other-apps list: a developer header (type 2) and one card per app (type 1). */
class OtherAppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(i: Int)
    }

    private var items: List<ListOhterApp> = emptyList()
    private var appClick: OnItemClickListener? = null
    private var headerClick: OnItemClickListener? = null

    fun setListeners(appClick: OnItemClickListener, headerClick: OnItemClickListener) {
        this.appClick = appClick
        this.headerClick = headerClick
    }

    fun setItems(items: List<ListOhterApp>) {
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The entry's type is returned unchanged as the view type, so every value other than 2 falls
     * into the app-card branch below.
     */
    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 2) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.ag_item_other_app_header, parent, false)) {}
        } else {
            AppHolder(AgItemOtherAppBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders have no bound data. Only their click is wired, and items[position].data
        // is never read for them.
        if (holder !is AppHolder) {
            holder.itemView.setOnClickListener { headerClick?.onItemClick(holder.bindingAdapterPosition) }
            return
        }
        val app = items[position].data
        val context = holder.itemView.context
        holder.binding.titleText.text = app.name
        holder.binding.subtitleText.text = app.package_name
        holder.binding.descriptionText.text = app.app_desc
        // Installed apps show open_app and all others show download_app; the check runs on each
        // bind.
        holder.binding.appAction.setText(if (isAppInstalled(context, app.package_name)) R.string.open_app else R.string.download_app)
        Glide.with(holder.binding.appIcon).load(app.logo_url).into(holder.binding.appIcon)
        // The card and its button share appClick, so the listener receives the same call from
        // either.
        holder.binding.card.setOnClickListener { appClick?.onItemClick(holder.bindingAdapterPosition) }
        holder.binding.appAction.setOnClickListener { appClick?.onItemClick(holder.bindingAdapterPosition) }
    }

    class AppHolder(val binding: AgItemOtherAppBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        @JvmStatic
        fun isAppInstalled(context: Context, packageName: String?): Boolean {
            if (packageName.isNullOrEmpty()) return false
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}
