package com.galmevio.shifu.extensions

import java.security.MessageDigest

object StringExtensions {
    fun String.toSHA256() = hash("SHA-256")

    /** The lower-case hex digest of the UTF-8 bytes. */
    fun String.hash(algorithm: String) = MessageDigest.getInstance(algorithm)
        .digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
