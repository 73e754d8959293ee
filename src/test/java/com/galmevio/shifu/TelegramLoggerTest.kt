/*
 * Checks the Telegram logger against the fake server. log obeys sendTelegramLog, while forceLog
 * sends anyway. A long text is split into pieces of at most 4000 characters, each starting with an
 * identifier header, and is copied to a second chat when telegramLogFromInstance equals this
 * install's instanceId. An API call's HTTP log arrives as one message. The tests change
 * Constants.settings, trigger logging, then poll with waitFor until the server has recorded the
 * expected messages.
 */
package com.galmevio.shifu

import com.facebook.appevents.AppEventsLogger
import com.galmevio.shifu.data.net.api.ShifuApi
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.stubs.waitFor
import com.galmevio.shifu.view.utils.constants.Constants
import com.github.salomonbrys.kodein.instance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TelegramLoggerTest : ServerTest() {

    private val logger: TelegramLogger = KodeinX.kodein.instance()

    private fun texts(chat: String) = server.messages.filter { it.first == chat }.map { it.second }

    @Test
    fun logFollowsTheSettingAndForceLogAlwaysSends() {
        constants.settings = Constants.Settings(sendTelegramLog = false)
        logger.log("quiet")
        logger.forceLog("forced")
        // Waiting here keeps "forced" ahead of "loud" in the list, and the later count of exactly
        // two leaves no place for "quiet".
        waitFor { server.messages.isNotEmpty() }
        constants.settings = Constants.Settings(sendTelegramLog = true)
        logger.log("loud")
        waitFor { server.messages.size == 2 }
        // Each message carries the identifier header followed by a blank line, so the part after
        // the last newline is the logged text itself.
        assertEquals(listOf("forced", "loud"), texts("<TELEGRAM_CHAT_ID>").map { it.substringAfterLast("\n") })
    }

    @Test
    fun longTextComesInPiecesAndInstanceChatGetsACopy() {
        val pref: IPreferencesManager = KodeinX.kodein.instance()
        constants.settings = Constants.Settings(telegramLogFromInstance = pref.instanceId)
        logger.forceLog("x".repeat(5000))
        // 5000 characters plus the header do not fit in one 4000-character piece, so each chat
        // gets two pieces: four messages in all.
        waitFor { server.messages.size == 4 }
        val pieces = texts("<TELEGRAM_CHAT_ID>")
        assertEquals(pieces, texts("<TELEGRAM_INSTANCE_CHAT_ID>"))
        val identifier = "Android 1.5 null\ncom.ithinkers.pho\n${pref.instanceId}\n\n"
        assertTrue(pieces.all { it.startsWith(identifier) && it.length <= 4000 })
        // With the header removed, the pieces add up to exactly 5000, so no character was lost or
        // repeated at the split.
        assertEquals(5000, pieces.sumOf { it.length - identifier.length })
    }

    @Test
    fun apiCallArrivesAsOneMessage() {
        constants.settings = Constants.Settings(sendTelegramLog = true)
        KodeinX.kodein.instance<ShifuApi>().getDescriptions().blockingGet()
        waitFor { server.messages.isNotEmpty() }
        val message = server.messages.single().second
        // The 38 bytes are the fake server's answer {"data":{"pho-bo":"Beef noodle soup"}}, as
        // written by Gson.
        assertTrue(message.contains("--> GET ${constants.backendUrl}descriptions") && message.endsWith("<-- END HTTP (38-byte body)"))
    }

    @Test
    fun containerGivesAppEventsLogger() {
        assertNotNull(KodeinX.kodein.instance<AppEventsLogger>())
    }
}
