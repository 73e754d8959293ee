/*
 * Describes a payment provider: it builds the Intent that starts a payment, reads a status from
 * the result Intent, and says which statuses count as success or error. Data carries the amount,
 * the order id and the provider's merchant keys, which may be null.
 */
package com.galmevio.shifu.epayments.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.reactivex.Single

interface IEpayment {

    fun createPaymentIntent(context: Context, data: Data): Intent

    fun getStatusFromResultData(intent: Intent): String

    fun convertStatus(context: Context, status: String): String

    val successStatuses: List<String>

    val errorStatuses: List<String>

    fun isGooglePayReady(context: Activity): Single<Boolean>

    class Data(val money: Double, val orderId: String, val cardPaymentSystem: CardPaymentSystem)

    class CardPaymentSystem(val uniPay: UniPay?)

    class UniPay(val merchantId: Long?, val secretKey: String?)
}
