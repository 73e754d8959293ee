/*
 * Sends log text to two Telegram chats through subjects handed to MessageSender: a general chat
 * and a per-instance chat. Every message goes to the general subject. It also goes to the instance
 * subject when this device's instance id matches the stored id chosen for instance logging. Each
 * message is prefixed with a device identifier and split into chunks before it is emitted.
 */
package com.galmevio.shifu.data.utils

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class TelegramLogger {

    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    internal val constants: Constants = KodeinX.kodein.instance()

    /**
     * Computed on the first send and then cached, so later preference changes are not seen.
     */
    private var logFromInstance: Boolean? = null
    private var logIdentifier: String? = null
    internal lateinit var messageSubject: PublishSubject<String>

    val loggingInterceptor = HttpLoggingInterceptor(LoggingInterceptorLogger(this))
        .setLevel(HttpLoggingInterceptor.Level.BODY)

    private val telegramChatId = "<TELEGRAM_CHAT_ID>"
    private val telegramToken = "<TELEGRAM_BOT_TOKEN>"
    private val telegramChatIdForInstance = "<TELEGRAM_INSTANCE_CHAT_ID>"

    private var telegramSubject: PublishSubject<String> = PublishSubject.create<String>()
    private var instanceLogger: PublishSubject<String> = PublishSubject.create<String>()

    /**
     * The sender gets its own client with 60-second timeouts and full body logging.
     */
    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        val client = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build()

        with(MessageSender(client)) {
            this(telegramSubject, telegramToken, telegramChatId)
            this(instanceLogger, telegramToken, telegramChatIdForInstance)
        }
    }

    /**
     * Sends regardless of the sendTelegramLog setting that log checks.
     */
    fun forceLog(message: String) {
        sendMessageToTelegram(message)
    }

    fun log(message: String) {
        if (constants.settings.sendTelegramLog) {
            sendMessageToTelegram(message)
        }
    }

    private fun sendMessageToTelegram(message: String) {
        sendMessageToTelegram(telegramSubject, message)

        if (logFromInstance == null)
            logFromInstance = pref.instanceId == pref.telegramLogFromInstance
        if (logFromInstance == true)
            sendMessageToTelegram(instanceLogger, message)
    }

    private fun sendMessageToTelegram(subject: PublishSubject<String>, message: String) {
        if (logIdentifier == null) {
            logIdentifier = "Android 1.5 ${pref.userNumber}\n" +
                "com.ithinkers.pho\n" +
                "${pref.instanceId}\n\n"
        }

        var text = message

        // A message that already carries the identifier is not prefixed twice.
        if (!text.startsWith(logIdentifier!!))
            text = logIdentifier + text

        // Emits the text in chunks of at most 4000 characters, each prefixed with the identifier
        while (text.length > logIdentifier!!.length) {
            // Each chunk is at most 4000 characters, including the identifier. For example, a
            // 50-character identifier and a 5000-character message give chunks of 4000 and 1100
            // characters, after which only the identifier is left and the loop ends. An empty
            // message emits nothing.
            val max = if (text.length > 4000) 4000 else text.length
            val sub = text.substring(0, max)
            subject.onNext(sub)
            text = logIdentifier + text.substring(max, text.length)
        }
    }
}
