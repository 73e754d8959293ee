// Stand-in for the app's backend, the R-Keeper Delivery (UCS) API, the UniPay API and the Telegram Bot API:
// one server on loopback that keeps in memory what it is sent and answers from it.
package com.galmevio.shifu.stubs

import com.galmevio.shifu.view.utils.constants.Constants
import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class FakeServer : Dispatcher() {
    private val server = MockWebServer().also { it.dispatcher = this; it.start() }
    private val gson = Gson()
    private val streets = mapOf("tbilisi" to listOf("Rustaveli Ave"), "batumi" to listOf("Gorgiladze St"))

    var minimumVersion = "1"
    val blockedVersions = mutableSetOf<String>()
    var updateUrl: String? = null
    val descriptions = mutableMapOf("pho-bo" to "Beef noodle soup")
    val settings = mutableMapOf<String, Any?>(
        "spotOpen" to true, "closedSpotAlertDescription" to "The spot is closed now.", "dlvUcsObjectId" to "spot-1")
    var failing = false
    /** Answers wait until the gate opens, as over a slow network. */
    var gate = CountDownLatch(0)

    val codesSent = CopyOnWriteArrayList<String>()
    val users = CopyOnWriteArrayList<Map<*, *>>()
    val clients = CopyOnWriteArrayList<MutableMap<String, Any?>>()
    val orders = CopyOnWriteArrayList<Map<*, *>>()
    val checkouts = CopyOnWriteArrayList<Map<*, *>>()
    val messages = CopyOnWriteArrayList<Pair<String, String>>()

    /** Points every API of the app at this server. */
    fun pointApp(constants: Constants) = constants.apply {
        backendUrl = url("backend")
        dlvUcsUrl = url("ucs")
        uniPayUrl = url("unipay")
        telegramUrl = url("telegram")
    }

    fun stop() = server.shutdown()

    private fun url(api: String) = server.url("/$api/").toString()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        gate.await()
        val url = request.requestUrl!!
        val path = url.encodedPath
        val query = { name: String -> url.queryParameter(name) }
        val text = request.body.readUtf8()
        val body = { gson.fromJson(text, MutableMap::class.java) as MutableMap<String, Any?> }
        if (failing && !path.startsWith("/telegram/")) return MockResponse().setResponseCode(500)
        val answer: Any? = when {
            path == "/backend/version" -> query("version")!!.let { version ->
                val outdated = Runtime.Version.parse(version) < Runtime.Version.parse(minimumVersion)
                mapOf("data" to mapOf("blocked" to (version in blockedVersions), "needUpdate" to outdated,
                    "description" to "Version $minimumVersion is out.", "updateUrl" to updateUrl))
            }
            path == "/backend/descriptions" -> mapOf("data" to descriptions)
            path == "/backend/settings" -> mapOf("data" to settings)
            path == "/backend/confirmation-code" -> mapOf("data" to codesSent.add(query("phone")!!))
            path == "/backend/users" -> mapOf("data" to users.add(body() + ("city" to query("city"))))
            path == "/ucs/clients" && request.method == "GET" ->
                clients.filter { it["objectId"] == query("objectId") && it["login"] == query("login") }
            path == "/ucs/clients" -> body().also {
                it["id"] = "client-${clients.size + 1}"
                it["objectId"] = query("objectId")
                clients += it
            }
            path.startsWith("/ucs/clients/") -> clients.first { it["id"] == url.pathSegments.last() }.apply { putAll(body()) }
            path == "/ucs/orders" -> mapOf("id" to "order-${orders.size + 1}").also { orders += body() }
            path == "/ucs/streets" -> streets[query("cityId")].orEmpty().map { mapOf("name" to it) }
            path == "/unipay/checkout/createorder" -> body().let {
                checkouts += it
                val id = "${it["MerchantOrderID"]}-${checkouts.size}"
                mapOf("data" to mapOf("checkout" to url("unipay") + "pay/$id", "unipayOrderHashId" to id))
            }
            path.startsWith("/unipay/pay/") -> return MockResponse().setBody("<html>Card payment</html>")
            // In the real Telegram Bot API the bot token is part of the path. This stub matches
            // any path ending in /sendMessage, so the token is never checked.
            path.endsWith("/sendMessage") -> {
                // Only a form-encoded body is read here. The Bot API also accepts parameters in
                // the query string or as JSON.
                val form = text.split("&").associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                // The stub stores a text of any length and answers only with "ok". Telegram
                // rejects texts longer than 4096 characters, and on success it also returns the
                // sent message as "result".
                mapOf("ok" to messages.add(form["chat_id"]!! to form["text"]!!))
            }
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer))
    }
}
