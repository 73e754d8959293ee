package com.galmevio.shifu

import com.galmevio.shifu.stubs.FakeServer
import com.galmevio.shifu.view.utils.constants.Constants
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each test runs the app's own container against a new replacement server. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    val server = FakeServer()
    val constants: Constants = server.pointApp(Constants.getInstance())

    @After
    fun stopServer() = server.stop()
}
