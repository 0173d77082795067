/*
 * Regex checks for the contact types a feedback category asks for. Each check tests the whole
 * text, and e-mail is handed to ValidatorUtils.isEmail.
 */
package com.norbelia.total.utils

/**
 * Checks of the contact a feedback's category asks for (the category names are R.string.D3 QQ,
 * B1 phone, P6 e-mail, a4 WeChat).
 */
object InputValidator {
    /**
     * Regex.matches needs the whole string to match, so "012345" fails and so does a 12-digit
     * number.
     */
    private val QQ = Regex("^[1-9][0-9]{4,10}$")
    private val PHONE = Regex("^1[3-9][0-9]{9}$")
    private val WECHAT = Regex("^[A-Za-z][A-Za-z0-9_-]{5,19}$")

    /** A QQ number: 5 to 11 digits, not starting with 0. */
    fun matchesD3Format(text: String) = QQ.matches(text)

    /** A mainland mobile number: 11 digits starting 13-19. */
    fun matchesB1Format(text: String) = PHONE.matches(text)

    fun matchesP6Format(text: String) = ValidatorUtils.isEmail(text)

    /** A WeChat id: 6 to 20 letters, digits, '_' or '-', starting with a letter. */
    fun matchesA4Format(text: String) = WECHAT.matches(text)
}
