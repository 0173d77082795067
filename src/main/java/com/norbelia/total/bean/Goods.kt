package com.norbelia.total.bean

import java.io.Serializable

/**
 * A gift of the points shop (goods/getAllApp). Prices are in yuan: GoodsUtils turns them into points
 * (x1000, plus platform_fee percent when draw_square is 1). publicity_map holds the picture urls,
 * "|"-separated.
 */
data class Goods(
    val id: Long = 0,
    val name: String = "",
    val lowest_price: Float = 0f,
    val buy_count: Int = 0,
    val content: String? = null,
    val wechat: String? = null,
    val publicity_map: String = "",
    val draw_square: Int = 0,
    val platform_fee: Int = 0
) : Serializable

/** One variant of a gift: its price, stock and the index of its picture in publicity_map. */
data class SubGoods(
    val id: Long = 0,
    val name: String = "",
    val price: Float = 0f,
    val stock: Int = 0,
    val publicity_map_index: Int = 0
) : Serializable

/** A gift with its variants (goods/app/queryAppInfo). */
data class GoodsList(
    val main: Goods = Goods(),
    val sub: List<SubGoods> = emptyList()
) : Serializable
