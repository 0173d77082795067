/*
 * Holds its own copy of the theme list and binds a preview, a name and four actions to each row.
 * Preview, edit and delete report the bound item plus its current position to the caller. Apply is
 * handled here, through the manager in the given coroutine scope. The caller can drop a row with
 * removeAt after deleting its theme.
 */
package com.zennelor.videowallpaper.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.utils.ToastUtils
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.bean.WaveThemeWithId
import com.zennelor.videowallpaper.manager.WaveThemeManager
import com.zennelor.videowallpaper.widget.WaveThemePreviewView
import kotlinx.coroutines.launch

/** The saved wave themes: a preview of each, with apply, edit and delete. */
class WaveThemeAdapter(
    private val manager: WaveThemeManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onPreview: (WaveThemeWithId, Int) -> Unit,
    private val onEdit: (WaveThemeWithId, Int) -> Unit,
    private val onDelete: (WaveThemeWithId, Int) -> Unit,
) : RecyclerView.Adapter<WaveThemeAdapter.Holder>() {

    private val items = mutableListOf<WaveThemeWithId>()

    /**
     * Copies the given list, so later changes to the caller's list do not affect the rows until
     * setItems is called again.
     */
    fun setItems(list: List<WaveThemeWithId>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        // Out-of-range positions, such as NO_POSITION (-1) from a row being removed, are ignored.
        if (position !in items.indices) return
        items.removeAt(position)
        // An item-level notify animates just this row out, unlike the full refresh in setItems and
        // clear.
        notifyItemRemoved(position)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_wave_theme, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.preview.setTheme(item.theme)
        holder.name.text = item.name
        // The item is the one captured when the row was bound; the position is read at tap time.
        holder.preview.setOnClickListener { onPreview(item, holder.bindingAdapterPosition) }
        holder.edit.setOnClickListener { onEdit(item, holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener { onDelete(item, holder.bindingAdapterPosition) }
        holder.apply.setOnClickListener {
            // The toast comes only after applyTheme returns. If the scope's lifecycle ends first,
            // the coroutine is cancelled and no toast is shown.
            lifecycleScope.launch {
                manager.applyTheme(item.id)
                ToastUtils.show(R.string.wave_theme_applied)
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: WaveThemePreviewView = view.findViewById(R.id.wave_item_preview)
        val name: TextView = view.findViewById(R.id.wave_item_name)
        val apply: View = view.findViewById(R.id.wave_item_apply)
        val edit: View = view.findViewById(R.id.wave_item_edit)
        val delete: View = view.findViewById(R.id.wave_item_delete)
    }
}
