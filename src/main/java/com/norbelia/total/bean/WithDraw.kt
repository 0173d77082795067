/*
 * Models the withdraw flow's answers. withdraw/check yields a WithDrawCheck holding the bound
 * account and the methods on offer. withdraw/list yields WithdrawHistory rows, whose status text
 * WithdrawStatus.fromString can read.
 */
package com.norbelia.total.bean

/**
 * A way to withdraw (withdraw/check): the amount range in yuan, the share of the amount the user
 * keeps (withdrawal_fee: 1 yuan costs 1000 / withdrawal_fee points) and a tip to show.
 */
data class WithDrawMethod(
    val id: Int = 0,
    val type: String = "",
    val tips: String? = null,
    val min_amount: Int = 0,
    val max_amount: Int = 0,
    val withdrawal_fee: Float = 1f
) {
    /**
     * Constant for the type value "alipay", to compare with WithDrawMethod.type; String equality
     * is case-sensitive, so "Alipay" would not match.
     */
    companion object {
        const val ALIPAY = "alipay"
    }
}

/** The account the user bound to withdraw to. */
data class WithDrawAccount(
    val id: Int = 0,
    val account: String = "",
    val name: String = "",
    val withdraw_method_id: Int = 0
)

/** What withdraw/check answers: the bound account (null before binding) and the methods offered. */
data class WithDrawCheck(
    val accounts: WithDrawAccount? = null,
    val methods: List<WithDrawMethod> = emptyList()
)

/** A withdrawal request the user made (withdraw/list): yuan, the points it cost, its status. */
data class WithdrawHistory(
    val id: Int = 0,
    val amount: Float = 0f,
    val integral: Long = 0,
    val account: String = "",
    val status: String = "",
    val created_time: Long = 0
)
