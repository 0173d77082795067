/*
 * Binds a caller-owned list of colour ints to swatch rows and reports taps on the swatch or on
 * delete by position. The caller changes the list and must notify the adapter itself, since this
 * adapter only reads it.
 */
package com.zennelor.videowallpaper.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennelor.videowallpaper.R

/** The colours of a wave theme: a swatch each (tap to change it) with a delete label. */
class ColorAdapter(
    private val colors: MutableList<Int>,
    private val onClick: (Int) -> Unit,
    private val onDelete: (Int) -> Unit,
) : RecyclerView.Adapter<ColorAdapter.Holder>() {

    override fun getItemCount() = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_wave_color, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.swatch.setBackgroundColor(colors[position])
        // The position is read when the tap happens, not when the row is bound, so it stays right
        // after inserts or removals. It can be RecyclerView.NO_POSITION while a row is being
        // removed.
        holder.swatch.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener { onDelete(holder.bindingAdapterPosition) }
    }

    /**
     * The views are looked up once per holder and reused on every rebind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val swatch: View = view.findViewById(R.id.wave_color_swatch)
        val delete: View = view.findViewById(R.id.wave_color_delete)
    }
}
