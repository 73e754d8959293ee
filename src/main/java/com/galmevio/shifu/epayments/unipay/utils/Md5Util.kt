package com.galmevio.shifu.epayments.unipay.utils

import com.galmevio.shifu.epayments.unipay.entities.StatusRequest
import com.galmevio.shifu.extensions.StringExtensions.hash

object Md5Util {
    /** Signs a status request with the merchant's secret key. */
    fun md5(request: StatusRequest, secretKey: String) =
        "$secretKey|${request.merchantId}|${request.transactionId}".hash("MD5")
}
