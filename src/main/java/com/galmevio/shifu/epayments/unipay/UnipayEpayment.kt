/*
 * Adapts UniPay to IEpayment by building the PayUniPayActivity intent from the generic payment
 * data, reading the status extra from the result, and classifying and labelling statuses. Only
 * COMPLETED counts as success and only DECLINED as error, so CANCELED falls into neither list.
 */
package com.galmevio.shifu.epayments.unipay

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment

import io.reactivex.Single

object UnipayEpayment : IEpayment {

    /**
     * The merchant id and secret key are asserted with !!, so a payment system without UniPay
     * settings throws NullPointerException here.
     */
    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent = PayUniPayActivity.newIntent(context,
            PayUniPayActivity.Data(
                    data.money,
                    data.orderId,
                    data.cardPaymentSystem.uniPay!!.merchantId!!,
                    data.cardPaymentSystem.uniPay!!.secretKey!!,
                    "https://shop.example/pay_api/unipay.php"))

    /**
     * Throws NullPointerException if the result intent carries no status extra.
     */
    override fun getStatusFromResultData(intent: Intent) =
            intent.getStringExtra(PayUniPayActivity.EXTRA_PAYMENT_STATUS)!!

    /**
     * Only COMPLETED gets a localized label; any other status is returned unchanged.
     */
    override fun convertStatus(context: Context, status: String) = when (status) {
        PayUniPayActivity.STATUS_COMPLETED -> context.getString(R.string.way_for_pay_status_success)
        else -> status
    }

    override val successStatuses = listOf(PayUniPayActivity.STATUS_COMPLETED)
    override val errorStatuses = listOf(PayUniPayActivity.STATUS_ERROR)
    /**
     * Google Pay is never offered for this payment method.
     */
    override fun isGooglePayReady(context: Activity): Single<Boolean> = Single.just(false)
}
