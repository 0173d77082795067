/*
 * Turns a string into its MD5 digest, written as 32 lowercase hex characters, two for each byte of
 * the 16-byte hash.
 */
package com.norbelia.total.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Md5Utils {
    companion object {
        /**
         * MD5加密算法
         *
         * @param password 密码
         * @return 密码加密密文
         */
        fun encode(password: String): String {
            //定义一个字节数组
            var secretBytes: ByteArray?
            try {
                //生成一个MD5加密计算摘要
                val md: MessageDigest = MessageDigest.getInstance("MD5")
                //对字符串进行加密
                secretBytes = md.digest(password.toByteArray())
                //把没有的都进行加密后字节转换为字符串
                val md5code = StringBuffer()
                for (i in secretBytes!!.indices) {
                    // Masking with 0xff reads the byte as unsigned, so -1 becomes 255 and gives
                    // "ff" rather than a negative value.
                    var tempValue = Integer.toHexString(secretBytes!![i].toInt() and 0xff)
                    // Single-digit values are padded, e.g. 10 gives "a" and then "0a", so every
                    // byte takes two characters.
                    if (tempValue.length < 2) {
                        tempValue = "0$tempValue"
                    }
                    md5code.append(tempValue)
                }
                return md5code.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                // An empty string is returned if the platform has no MD5 provider.
                return ""
            }

        }
    }
}
