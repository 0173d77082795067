/*
 * Gives a goods price scaled by 1000, adding platform_fee percent when draw_square is 1.
 */
package com.norbelia.total.utils

import com.norbelia.total.bean.Goods

object GoodsUtils {

    private const val TAG = "GoodsUtils"

    fun getRealPrice(currentWarePrice: Float, data: Goods, number: Int = 1): Long{
        // For example, price 2.5, number 2 and fee 5 give 2.5*2*1000*105 = 525000, and 525000/100
        // = 5250.
        return if (data.draw_square == 1){
            (currentWarePrice * number * 1000 * (data.platform_fee + 100)).toLong() / 100
        } else {
            (currentWarePrice * number * 1000).toLong()
        }
    }
}
