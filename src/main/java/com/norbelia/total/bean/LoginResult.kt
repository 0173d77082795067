package com.norbelia.total.bean

/** What a carrier one-key login gives: the phone token the server signs in with. */
data class LoginResult(val token: String)
