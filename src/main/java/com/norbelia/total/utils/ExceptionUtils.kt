/*
 * Turns a throwable's stack trace into a String by printing it into an in-memory writer, then
 * closes the writer.
 */
package com.norbelia.total.utils

import java.io.PrintWriter
import java.io.StringWriter

object ExceptionUtils {

    fun getStackTrace(throwable: Throwable): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        try {
            throwable.printStackTrace(pw)
            return sw.toString()
        } finally {
            pw.close()
        }
    }
}
