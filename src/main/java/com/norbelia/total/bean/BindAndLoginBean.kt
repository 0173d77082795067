package com.norbelia.total.bean

/**
 * The answer to a third-party sign-in: a token when the account is known, or the third party to
 * bind first.
 */
data class BindAndLoginBean(
    val token: String? = null,
    val thirdParty: ThirdParty? = null
)

/** The answer to binding a third party: the session token and the bound login. */
data class V2LoginData(
    val token: String? = null,
    val login: ThirdParty = ThirdParty()
)
