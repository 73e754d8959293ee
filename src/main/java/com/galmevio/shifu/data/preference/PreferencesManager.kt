/*
 * Keeps per-install values in a private SharedPreferences file named "shifu", except
 * telegramLogFromInstance, which reads whatever settings were last copied into Constants.
 */
package com.galmevio.shifu.data.preference

import android.content.Context
import com.galmevio.shifu.view.utils.constants.Constants
import java.util.UUID

class PreferencesManager(context: Context, private val constants: Constants) : IPreferencesManager {

    /**
     * Every getter reads this file afresh, so a value written with apply() is visible to the next
     * read in the same process.
     */
    private val prefs = context.getSharedPreferences("shifu", Context.MODE_PRIVATE)

    // Made once, then kept.
    override val instanceId: String
        get() = prefs.getString("instanceId", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("instanceId", it).apply() }

    /**
     * Stays null until the backend's settings have been copied into Constants, because Settings
     * defaults it to null.
     */
    override val telegramLogFromInstance: String?
        get() = constants.settings.telegramLogFromInstance

    /**
     * Setting null removes the key, since putString with a null value acts as a remove, and the
     * getter then returns null.
     */
    override var userNumber: String?
        get() = prefs.getString("userNumber", null)
        set(value) = prefs.edit().putString("userNumber", value).apply()
}
