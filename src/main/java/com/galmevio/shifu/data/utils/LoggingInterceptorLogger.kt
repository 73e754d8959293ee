package com.galmevio.shifu.data.utils

import io.reactivex.subjects.PublishSubject
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Gathers the lines that HttpLoggingInterceptor logs for one call, on that call's thread, into one log message.
 */
class LoggingInterceptorLogger(private val logger: TelegramLogger) : HttpLoggingInterceptor.Logger {

    private val lines = ThreadLocal<StringBuilder>()

    init {
        logger.messageSubject = PublishSubject.create()
        logger.messageSubject.subscribe { line ->
            val call = lines.get() ?: StringBuilder().also { lines.set(it) }
            call.append(line).append('\n')
            if (line.startsWith("<-- END HTTP") || line.startsWith("<-- HTTP FAILED")) {
                lines.remove()
                logger.log(call.toString().trimEnd())
            }
        }
    }

    override fun log(message: String) = logger.messageSubject.onNext(message)
}
