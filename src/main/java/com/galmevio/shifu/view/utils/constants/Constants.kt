package com.galmevio.shifu.view.utils.constants

/**
 * The project settings that the backend sends, and the server addresses; one object for the whole app.
 */
class Constants {
    var androidUpdateURL: String? = null
    var closedSpotAlertDescription = ""
    var dlvUcsObjectId = ""
    var spotOpen = true
    var settings = Settings()
    var descriptions: Map<String, String> = emptyMap()

    // Each API reads its address when the container first builds it.
    var backendUrl = "https://api.shop.example/"
    var dlvUcsUrl = "https://delivery.ucs.example/api/"
    var uniPayUrl = "https://apiv2.unipay.com/"
    var telegramUrl = "https://api.telegram.org/"

    class Settings(var sendTelegramLog: Boolean = false, var telegramLogFromInstance: String? = null)

    /** Takes the project settings from the backend's answer. */
    fun update(sent: Constants) = apply {
        closedSpotAlertDescription = sent.closedSpotAlertDescription
        dlvUcsObjectId = sent.dlvUcsObjectId
        spotOpen = sent.spotOpen
        settings = sent.settings
    }

    companion object {
        private val instance = Constants()

        @JvmStatic
        fun getInstance() = instance
    }
}
