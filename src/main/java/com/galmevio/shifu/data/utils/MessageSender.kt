/*
 * Forwards each string the subject emits as one Telegram message, posting a form with chat_id and
 * text to the bot's sendMessage address on an IO thread. A failed send is only written to Logcat,
 * so the subscription stays alive for the next text.
 */
package com.galmevio.shifu.data.utils

import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Sends each text that a subject emits to a Telegram chat through the Bot API's sendMessage.
 */
class MessageSender(private val client: OkHttpClient) {

    operator fun invoke(subject: PublishSubject<String>, token: String, chatId: String) {
        // The address is built once per invoke, so a later change to telegramUrl does not affect a
        // subject that is already hooked up.
        val url = "${Constants.getInstance().telegramUrl}bot$token/sendMessage"
        subject.observeOn(Schedulers.io()).subscribe { text ->
            val body = FormBody.Builder().add("chat_id", chatId).add("text", text).build()
            try {
                // execute blocks the IO thread until the reply arrives; close releases the
                // connection because the body is never read.
                client.newCall(Request.Builder().url(url).post(body).build()).execute().close()
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }
}
