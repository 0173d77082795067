/*
 * Keeps an in-memory copy of the address list, which the RecyclerView adapter reads directly.
 * Every change (add, edit, delete, default toggle) ends in loadReceipts, which refills that copy
 * from the server and redraws the whole list. Adding and editing go through AddConsigneeActivity
 * for a result, and only a RESULT_OK answer triggers the reload. Picker mode is read from this
 * activity's own intent at the moment of the tap.
 */
package com.norbelia.total.activity.receipt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.Receipt
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGReceiptViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's shipping addresses: add, edit, delete, and choose the default. Opened with the extra
 * "showUse" = true it is a picker: tapping an address returns it (RESULT_OK, "data": Receipt).
 */
@AndroidEntryPoint(AGBaseFlexActivity::class)
class ReceiptListActivity : Hilt_ReceiptListActivity() {
    private val viewModel: AGReceiptViewModel by viewModels()
    /**
     * The activity owns the list and shares it with the adapter, which only reads it; loadReceipts
     * is its only writer.
     */
    private val receipts = ArrayList<Receipt>()
    private lateinit var content: View
    private lateinit var emptyView: TextView
    private lateinit var adapter: ReceiptAdapter
    /**
     * Tags the form launches so onActivityResult can tell its own results apart; results with any
     * other request code are ignored.
     */
    private val editRequestCode = 1002

    /**
     * The base pads the view that onCreate finds.
     */
    override fun getEdgeToEdgeFlexView(): View? = content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_list)
        content = findViewById(R.id.contentLayout)
        emptyView = findViewById(R.id.tvReceiptEmpty)
        ToolbarUtils.setupToolbar(R.string.receipt_list_title, findViewById<Toolbar>(R.id.toolbar), this)
        adapter = ReceiptAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@ReceiptListActivity)
            adapter = this@ReceiptListActivity.adapter
        }
        findViewById<View>(R.id.btnAddReceipt).setOnClickListener { edit(null) }
        loadReceipts()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == editRequestCode && resultCode == RESULT_OK) loadReceipts()
    }

    private fun loadReceipts() {
        // Only page 1 is requested, so the list shows at most what that page returns. A success
        // replaces the whole list and redraws it, and the empty label shows when there are no
        // addresses. On failure the old list stays and the message is toasted.
        viewModel.getReceiptList(1, { list ->
            receipts.clear()
            receipts.addAll(list)
            adapter.notifyDataSetChanged()
            emptyView.visibility = if (receipts.isEmpty()) View.VISIBLE else View.GONE
        }, ToastUtils::show)
    }

    /** The address form, for a new address (null) or to edit one. */
    private fun edit(receipt: Receipt?) {
        val intent = Intent(this, AddConsigneeActivity::class.java)
        if (receipt != null) intent.putExtra("data", receipt)
        startActivityForResult(intent, editRequestCode)
    }

    private fun use(receipt: Receipt) {
        setResult(RESULT_OK, Intent().putExtra("data", receipt))
        finish()
    }

    /** Saves the address unchanged but for its default mark (1 = default, 2 = not). */
    private fun setDefault(receipt: Receipt, isDefault: Boolean) {
        showLoading()
        // Every other field goes back unchanged with the same id, so only the default mark
        // differs. On failure the list still reloads, which puts the checkbox back to the server's
        // value.
        viewModel.receiptAddUpdate(
            receipt.name, receipt.phone, receipt.address, if (isDefault) 1 else 2,
            receipt.province_city_district, receipt.id,
            { dismissLoading(); loadReceipts() },
            { dismissLoading(); ToastUtils.show(it); loadReceipts() }
        )
    }

    private fun delete(receipt: Receipt) {
        showLoading()
        // A failed delete does not reload, so the row stays as it was.
        viewModel.deleteReceipt(receipt.id, { dismissLoading(); loadReceipts() }, { dismissLoading(); ToastUtils.show(it) })
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvReceiptName)
        val detail: TextView = view.findViewById(R.id.tvReceiptDetail)
        val isDefault: CheckBox = view.findViewById(R.id.cbReceiptDefault)
        val edit: Button = view.findViewById(R.id.btnReceiptEdit)
        val delete: Button = view.findViewById(R.id.btnReceiptDelete)
    }

    private inner class ReceiptAdapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.ag_item_receipt, parent, false))

        override fun getItemCount() = receipts.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val receipt = receipts[position]
            holder.name.text = receipt.name + "  " + receipt.phone
            holder.detail.text = receipt.province_city_district + " " + receipt.address
            // The listener is cleared before isChecked is set; otherwise a recycled holder's old
            // listener would fire setDefault for whatever address it last showed.
            holder.isDefault.setOnCheckedChangeListener(null)
            holder.isDefault.isChecked = receipt.check == 1
            holder.isDefault.setOnCheckedChangeListener { _, checked -> setDefault(receipt, checked) }
            holder.edit.setOnClickListener { edit(receipt) }
            holder.delete.setOnClickListener { delete(receipt) }
            holder.itemView.setOnClickListener {
                // Outside picker mode a tap on the row does nothing; edit and delete still work
                // through their buttons.
                if (intent.getBooleanExtra("showUse", false)) use(receipt)
            }
        }
    }
}
