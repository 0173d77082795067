package com.norbelia.total.bean

/** Posted on the EventBus when the user signs out ("sign_out"): screens refresh their user. */
data class SignOut(val type: String = "sign_out")
