/*
 * Form screen for adding a consignee address, or for editing one passed in as a serialized Receipt
 * under the "data" extra. onCreate inflates the binding before initForm, which fills the fields
 * and wires the region picker and the save button. Saving validates the fields, shows loading and
 * hands the values to AGReceiptViewModel.receiptAddUpdate with two callbacks. Both callbacks
 * dismiss loading; on success the saved Receipt goes back to the caller under the same "data" key
 * with RESULT_OK, and the screen closes.
 */
package com.norbelia.total.activity.receipt

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.norbelia.total.R
import com.norbelia.total.bean.Receipt
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.view.CustomAddressPicker
import com.norbelia.total.viewmodel.AGReceiptViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.databinding.ActivityAddConsigneeBinding
import com.norbelia.total.utils.ToastUtils

@AndroidEntryPoint(AGBaseFlexActivity::class)
class AddConsigneeActivity : Hilt_AddConsigneeActivity() {

    /**
     * Public and lateinit because AddressPickedListener writes the picked region into it; reading
     * it before onCreate assigns it throws.
     */
    lateinit var binding: ActivityAddConsigneeBinding
    private var isEdit = false

    val viewModel: AGReceiptViewModel by viewModels()

    override fun getEdgeToEdgeFlexView(): View? {
        return binding.contentLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddConsigneeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initForm()
    }


    private fun initForm() {
        // A Receipt here puts the screen into edit mode; null means a new address, so the fields
        // keep their layout defaults.
        val data = intent.getSerializableExtra("data") as Receipt?
        if (data != null) {
            binding.tvRegion.setText(data.province_city_district)
            binding.etName.setText(data.name)
            binding.etPhone.setText(data.phone)
            binding.etAddress.setText(data.address)
            // A stored flag of 1 means default; any other value leaves the box unchecked.
            binding.cbDefault.isChecked = data.check == 1
        }
        isEdit = data != null

        ToolbarUtils.setupToolbar(R.string.consignee_title, binding.tbAAC, this)

        // INVISIBLE, not GONE, keeps the checkbox's layout space while adding.
        binding.cbDefault.visibility = if (isEdit) View.VISIBLE else View.INVISIBLE

        binding.tvRegion.setOnClickListener {
            val customAddressPicker = CustomAddressPicker(this)
            customAddressPicker.setOnAddressPickedListener(AddressPickedListener(this))
            customAddressPicker.show()
        }

        // Checks run in the order name, phone, region, detail address; the first failure shows its
        // toast and stops, so each tap shows at most one message.
        binding.btnSave.setOnClickListener {
            val name = binding.etName.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.show(R.string.consignee_name_empty)
                return@setOnClickListener
            }
            val phone = binding.etPhone.text.toString().trim()

            if (phone.isEmpty()) {
                ToastUtils.show(R.string.consignee_phone_empty)
                return@setOnClickListener
            }

            val address = binding.tvRegion.text.toString().trim()
            // The region counts as unset only while its text equals the hint string resource.
            if (TextUtils.equals(address, resources.getString(R.string.consignee_region_hint))) {
                ToastUtils.show(R.string.consignee_region_empty)
                return@setOnClickListener
            }
            val detailsAddress = binding.etAddress.text.toString().trim()
            if (detailsAddress.isEmpty()) {
                ToastUtils.show(R.string.consignee_address_empty)
                return@setOnClickListener
            }

            // Sent as 1 when checked and 2 otherwise, mirroring the check == 1 test on load.
            val isDefault = if (binding.cbDefault.isChecked) {
                1
            } else {
                2
            }

            showLoading()

            // -1L is passed when no Receipt came in, that is, when adding.
            val id = data?.id ?: -1L

            viewModel.receiptAddUpdate(name, phone, detailsAddress, isDefault, address, id, this::onSaveSuccess, this::onSaveError)

        }

    }

    private fun onSaveError(error: String) {
        dismissLoading()
        ToastUtils.showText(error)
    }

    private fun onSaveSuccess(data: Receipt) {
        dismissLoading()
        val intent = Intent()
        intent.putExtra("data", data)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 省市选择
     */
    class AddressPickedListener(val activity: AddConsigneeActivity) :
        OnAddressPickedListener {
        override fun onAddressPicked(
            province: ProvinceEntity,
            city: CityEntity,
            county: CountyEntity
        ) {

            // For example, province P, city C and county D give "PCD"; when C is 市辖区 the result is
            // "PD".
            var address = province.name + city.name + county.name
            // 跳过 "市辖区" 选项（部分省份会出现）
            if ("市辖区" == city.name) {
                address = province.name + county.name
            }
            activity.binding.tvRegion.setText(address)
        }
    }

}
