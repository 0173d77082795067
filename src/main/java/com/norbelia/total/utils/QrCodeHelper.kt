/*
 * Encodes text as a square black-and-white QR bitmap with ZXing. Null or empty text, or a
 * WriterException, gives null.
 */
package com.norbelia.total.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/** A QR code of a text (an order's code to scan and pay), or null when it can't be encoded. */
object QrCodeHelper {
    fun create(content: String?, size: Int = 480): Bitmap? {
        if (content.isNullOrEmpty()) return null
        val matrix = try {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        } catch (e: WriterException) {
            return null
        }
        // Pixels are stored row by row: index i maps to column i % size and row i / size, so with
        // size 480, i = 481 is column 1, row 1.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
