/*
 * Drives the shipping-address screens against a StubServer with the app signed in. It covers the
 * consignee form with its region picker and empty-name check, the list's default checkbox and
 * delete button, and the list's pick mode, which returns a Receipt. Each test starts from
 * clearShop, so server.goods.addresses holds only what that test adds. Assertions read the server
 * records directly, and waitFor polls until the app's round trips have landed.
 */
package com.norbelia.total.activity.goods

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.norbelia.total.R
import com.norbelia.total.activity.help.waitFor
import com.norbelia.total.activity.receipt.AddConsigneeActivity
import com.norbelia.total.activity.receipt.ReceiptListActivity
import com.norbelia.total.bean.Receipt
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Shipping addresses: the form (its name rule), the default, deleting, and picking one. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {
    /**
     * The companion server lives for the whole class, so its shop data is emptied before every
     * test.
     */
    @Before fun clear() = clearShop(server)
    // Lets the screens left open finish their pending layout pass (a later test that recreates every SDK screen,
    // e.g. on a language change, would otherwise trip on its lost traversal barrier).
    @org.junit.After fun settle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * Collects every EditText under view depth-first, in child order, so the picker's fields come
     * back in the order they are laid out.
     */
    private fun fields(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun anEmptyNameIsRefusedAndAFilledFormIsSaved() {
        signIn(server)
        val form = Robolectric.buildActivity(AddConsigneeActivity::class.java).setup().get()
        form.findViewById<EditText>(R.id.etPhone).setText("13800000003")
        form.findViewById<EditText>(R.id.etAddress).setText("8 Binhai Avenue")
        form.findViewById<View>(R.id.tvRegion).performClick()
        // Tapping the region label opens the AddressPicker, which is then the latest dialog shown.
        val picker = ShadowDialog.getLatestDialog() as AddressPicker
        // zip stops at the shorter list: the first three fields get province, city and district,
        // and any further fields are left untouched.
        fields(picker.window!!.decorView).zip(listOf("Guangdong", "Shenzhen", "Futian")).forEach { (f, t) -> f.setText(t) }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The label shows the three picked parts joined with no separator.
        waitFor { form.findViewById<TextView>(R.id.tvRegion).text == "GuangdongShenzhenFutian" }

        // Saving while the name is empty must not finish the form; the empty-name toast is
        // expected instead.
        form.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(form.getString(R.string.consignee_name_empty), ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.etName).setText("Han Meimei")
        form.findViewById<View>(R.id.btnSave).performClick()
        waitFor { form.isFinishing }
        // After a valid save the form returns RESULT_OK and the server holds exactly one address;
        // single() fails on zero or on several.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val saved = server.goods.addresses.single()
        assertEquals(listOf("Han Meimei", "GuangdongShenzhenFutian", "8 Binhai Avenue"),
            listOf(saved["name"], saved["province_city_district"], saved["address"]))
    }

    @Test fun anAddressIsMadeDefaultAndDeleted() {
        val token = signIn(server)
        addDefaultAddress(server, token)
        // A second address for the same user, with check 2, beside the check 1 that
        // addDefaultAddress gives address 900.
        server.goods.addresses.add(linkedMapOf("id" to 901L, "user_id" to server.sdk.sessions[token], "name" to "Han Meimei",
            "phone" to "13800000003", "province_city_district" to "Guangdong Shenzhen Futian", "address" to "8 Binhai Avenue", "check" to 2))
        val list = Robolectric.buildActivity(ReceiptListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.adapter!!.itemCount == 2 }
        // Ticking the second row swaps the flags on the server: 900 goes from 1 to 2 and 901 from
        // 2 to 1, which the next wait reads in list order.
        rows.row(1).findViewById<CheckBox>(R.id.cbReceiptDefault).performClick()
        waitFor { server.goods.addresses.map { it["check"] } == listOf(2, 1) }
        waitFor { rows.row(1).findViewById<CheckBox>(R.id.cbReceiptDefault).isChecked }
        // Deleting the first row removes Li Lei's address, leaving only Han Meimei on the server
        // and one row in the list.
        rows.row(0).findViewById<View>(R.id.btnReceiptDelete).performClick()
        waitFor { server.goods.addresses.map { it["name"] } == listOf("Han Meimei") }
        waitFor { rows.adapter!!.itemCount == 1 }
        assertTrue(!list.isFinishing)
    }

    @Test fun pickingAnAddressReturnsIt() {
        addDefaultAddress(server, signIn(server))
        // The showUse extra puts the list in pick mode, where tapping a row hands the address back
        // as the result.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReceiptListActivity::class.java)
            .putExtra("showUse", true)
        val list = Robolectric.buildActivity(ReceiptListActivity::class.java, intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.adapter!!.itemCount == 1 }
        rows.row(0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        // The picked address comes back as a serialized Receipt under "data" in the result intent.
        assertEquals("Li Lei", (shadowOf(list).resultIntent.getSerializableExtra("data") as Receipt).name)
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
        }

        @AfterClass @JvmStatic fun stopServer() {
            server.shutdown()
        }
    }
}
