/*
 * Wraps the address repository's calls in launchNetRequest and hands each result or error message
 * to the caller's callbacks. Every call except delete sends this device's id, so the server keys
 * addresses to the device. The error callbacks drop the first value the base passes and keep only
 * the message text.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.app.AppHelper
import com.norbelia.total.bean.Receipt
import com.norbelia.total.repository.AGReceiptRepository
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Shipping addresses: list, default, add/edit, delete, and setting an order's address. */
@HiltViewModel
class AGReceiptViewModel @Inject constructor(val mRepository: AGReceiptRepository) : BaseNetViewModel() {

    /**
     * A getter rather than a stored value, so the id is looked up again on every request.
     */
    private val deviceId get() = DeviceUtils.getUniqueDeviceId(AppHelper.getApplication())

    /** The default address, or null when there is none. */
    fun receiptGetDefault(onSuccess: (Receipt?) -> Unit, onError: (String) -> Unit) {
        launchNetRequest({ mRepository.receiptGetDefault(deviceId) }, { onSuccess(it.data) }, { _, s -> onError(s) })
    }

    /** Saves an address (id -1 adds one); isDefault 1 makes it the default, 2 not. */
    fun receiptAddUpdate(
        name: String, phone: String, detail: String, isDefault: Int, region: String, id: Long,
        onSuccess: (Receipt) -> Unit, onError: (String) -> Unit
    ) {
        // The default flag and id are passed through unchanged; the repository receives them in
        // its own order, with deviceId second.
        launchNetRequest({ mRepository.receiptAddUpdate(name, deviceId, phone, detail, isDefault, region, id) },
            { onSuccess(it.data) }, { _, s -> onError(s) })
    }

    fun getReceiptList(page: Int, onSuccess: (List<Receipt>) -> Unit, onError: (String) -> Unit) {
        // The page number is passed through as given, with a fixed page size of 20.
        launchNetRequest({ mRepository.receiptList(page, PAGE_SIZE, deviceId) }, { onSuccess(it.data) }, { _, s -> onError(s) })
    }

    fun deleteReceipt(id: Long, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Only the id is sent; the response body is ignored and success carries no value.
        launchNetRequest({ mRepository.receiptDelete(id) }, { onSuccess() }, { _, s -> onError(s) })
    }

    fun commitOrderReceipt(
        orderId: Long, name: String, phone: String, provinceCityDistrict: String, address: String,
        onSuccess: () -> Unit, onError: (String) -> Unit
    ) {
        // The address is sent as separate parts (province, city and district in one string, then
        // the detail), together with this device's id.
        launchNetRequest({ mRepository.commitOrderReceipt(orderId, name, phone, provinceCityDistrict, address, deviceId) },
            { onSuccess() }, { _, s -> onError(s) })
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
