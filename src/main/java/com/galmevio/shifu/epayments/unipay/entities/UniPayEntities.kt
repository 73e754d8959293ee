/*
 * UniPay's request and reply shapes. The order reply's data may be null, while the status reply's
 * data may not. StatusRequest starts empty and is filled in field by field.
 */
package com.galmevio.shifu.epayments.unipay.entities

class OrderResponse(val data: Data?) {
    class Data(val checkout: String, val unipayOrderHashId: String)
}

class StatusRequest {
    var merchantId: String? = null
    var transactionId: String? = null
    var hash: String? = null
}

class StatusResponse(val data: Data) {
    class Data(val status: String)
}
