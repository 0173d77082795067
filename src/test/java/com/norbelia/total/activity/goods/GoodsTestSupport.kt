/*
 * Shared helpers for the shop tests, which seed a StubServer and walk the app's screens. They
 * build on each other. shopper signs in and seeds a gift with one variant, points and a default
 * address. buyFirstGift opens that gift through openDetail and taps buy, and placeOrder combines
 * the two and waits for the server's order. All of them read goods[0] and orders[0], so they
 * assume clearShop ran first.
 */
package com.norbelia.total.activity.goods

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.norbelia.total.R
import com.norbelia.total.activity.help.waitFor
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.bean.TokenManager
import org.robolectric.Robolectric
import stubserver.StubServer

/** Signs a phone user in on the server and in the app; returns the token. */
fun signIn(server: StubServer, phone: String = "13800000002"): String =
    server.sdk.signIn("phone", phone).also { TokenManager.setToken(it) }

/** Gives the user of token a default shipping address on the server. */
fun addDefaultAddress(server: StubServer, token: String) {
    // check 1 marks the default; the address tests expect it to become 2 once another address is
    // made default.
    server.goods.addresses.add(linkedMapOf(
        "id" to 900L, "user_id" to server.sdk.sessions[token], "name" to "Li Lei", "phone" to "13800000002",
        "province_city_district" to "Guangdong Shenzhen Nanshan", "address" to "1 Keji Road", "check" to 1
    ))
}

/** Lays the list out and returns the view of one row. */
fun RecyclerView.row(position: Int): View {
    // A fixed 1080×1920 measure and layout pass makes the RecyclerView bind holders for the rows
    // that fit in that area.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    // A position outside that area has no holder, so !! throws for it.
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** A server record as the app's bean (as the list screens receive it). */
inline fun <reified T> bean(record: Map<String, Any?>): T = Gson().fromJson(Gson().toJson(record), T::class.java)

/** Opens the detail of the server's first gift as the gift list does and waits for its variants. */
fun openDetail(server: StubServer): GoodsDetailActivity {
    // Passes the gift as a Goods bean under "data", the extra the gift list sends.
    val intent = Intent(ApplicationProvider.getApplicationContext(), GoodsDetailActivity::class.java)
        .putExtra("data", bean<Goods>(server.goods.goods[0]))
    val activity = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
    waitFor { activity.findViewById<RecyclerView>(R.id.rvSubGoods).adapter!!.itemCount > 0 }
    return activity
}

/** On the detail of the server's first gift, waits for the default address, picks the first variant and taps buy. */
fun buyFirstGift(server: StubServer): GoodsDetailActivity {
    val activity = openDetail(server)
    // Waits until the receipt block shows, so the default address has loaded before buy is tapped.
    waitFor { activity.findViewById<View>(R.id.layoutReceiptInfo).visibility == View.VISIBLE }
    activity.findViewById<RecyclerView>(R.id.rvSubGoods).row(0).performClick()
    activity.findViewById<View>(R.id.tvBuy).performClick()
    return activity
}

/**
 * A signed-in user with a default address and the given points, and a gift of 2 yuan (2000 points)
 * with one variant; returns the token.
 */
fun shopper(server: StubServer, points: Long): String {
    // 2f yuan at 1000 points per yuan prices the gift at 2000 points.
    val goodsId = server.goods.addGoods("Mug", 2f, "")
    server.goods.addSubGoods(goodsId, "Blue", 2f, 5, 0)
    val token = signIn(server)
    server.points.addUserPoints(server.sdk.sessions[token]!!, points, "test")
    addDefaultAddress(server, token)
    return token
}

/** Places an order for the gift through its detail screen; returns the server's order. */
fun placeOrder(server: StubServer): GoodsOrder {
    shopper(server, 5000)
    buyFirstGift(server)
    waitFor { server.goods.orders.size == 1 }
    return bean(server.goods.orders[0])
}

/**
 * Empties every shop and points store on the server so each test sees only what it seeds; sign-in
 * sessions are left as they are.
 */
fun clearShop(server: StubServer) {
    server.goods.goods.clear()
    server.goods.subGoods.clear()
    server.goods.orders.clear()
    server.goods.traces.clear()
    server.goods.addresses.clear()
    server.points.points.clear()
}
