/*
 * Declares the UniPay checkout calls. createCheckout takes a raw request body, so its encoding is
 * up to the caller; checkStatus sends a StatusRequest through Gson.
 */
package com.galmevio.shifu.epayments.unipay.api

import com.galmevio.shifu.epayments.unipay.entities.OrderResponse
import com.galmevio.shifu.epayments.unipay.entities.StatusRequest
import com.galmevio.shifu.epayments.unipay.entities.StatusResponse
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface IUniPayApi {
    @POST("checkout/createorder")
    fun createCheckout(@Body body: RequestBody): Single<OrderResponse>

    @POST("checkout/order-status")
    fun checkStatus(@Body request: StatusRequest): Single<StatusResponse>
}
