/*
 * Exposes the install's id, a Telegram logging setting taken from the backend, and the user's
 * phone number, which is the only writable value.
 */
package com.galmevio.shifu.data.preference

interface IPreferencesManager {
    val instanceId: String
    val telegramLogFromInstance: String?
    var userNumber: String?
}
