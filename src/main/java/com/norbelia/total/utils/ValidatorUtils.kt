/*
 * Whole-string regex checks in which null input is always false.
 */
package com.norbelia.total.utils

/** Checks of what a user types into the account forms. */
object ValidatorUtils {
    /** Java callers reach the object through this field. */
    @JvmField
    val instance = this

    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    private val PASSWORD = Regex("^[A-Za-z0-9!@#$%^&*._-]{6,16}$")

    fun isEmail(text: String?): Boolean = text != null && EMAIL.matches(text)

    /** 6 to 16 letters, digits or common symbols. */
    fun isPassword(text: String?): Boolean = text != null && PASSWORD.matches(text)
}
