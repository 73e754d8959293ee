/*
 * Checks the delivery repository against the ServerTest server. A user is absent at first, then
 * created with its city sent to the backend and given a client id, then found and updated in
 * place. Orders carry the spot's objectId, and an address only when they are for delivery. Streets
 * come back as plain names.
 */
package com.galmevio.shifu

import com.galmevio.shifu.data.repository.impl.RKeeperDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.DeliveryAddress
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.User
import com.github.salomonbrys.kodein.instance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DeliveryRepositoryTest : ServerTest() {

    private val repository: RKeeperDataRepository = KodeinX.kodein.instance()

    @Test
    fun createsFindsAndUpdatesUsers() {
        assertFalse(repository.isUserExists("nino").blockingGet())
        val user = User(null, "nino", "Nino", "+995555123456")
        assertTrue(repository.createUser(user, "Tbilisi").blockingGet())
        // createUser fills in the id on the object passed in, and the update below reuses it.
        assertEquals("client-1", user.id)
        assertEquals("Tbilisi", server.users.single()["city"])
        assertTrue(repository.isUserExists("nino").blockingGet())
        assertTrue(repository.updateUser(User(user.id, "nino", "Nino B.", null), "Tbilisi").blockingGet())
        assertEquals("Nino B.", repository.getUser("nino").blockingGet().name)
        // A single client after both create and update shows that the update changed the existing
        // record instead of adding a new one.
        assertEquals(1, server.clients.size)
    }

    @Test
    fun ordersCarryAddressOnlyForDelivery() {
        val address = DeliveryAddress("Rustaveli Ave", "5", "12")
        // Loads the settings first, so the orders use the objectId the server sends, "spot-1",
        // rather than the empty default.
        repository.getConstants().blockingFirst()
        val delivered = repository.postOrderSingle(constants, PostOrderData("client-1", true, address, mapOf("pho-bo" to 2))).blockingGet()
        repository.postOrderSingle(constants, PostOrderData("client-1", false, address, mapOf("pho-bo" to 1))).blockingGet()
        assertEquals("order-1", delivered.orderId)
        assertEquals("spot-1", server.orders[0]["objectId"])
        assertEquals("Rustaveli Ave", (server.orders[0]["address"] as Map<*, *>)["street"])
        // The pickup order had an address in its PostOrderData, yet none was sent.
        assertNull(server.orders[1]["address"])
    }

    @Test
    fun streetsOfTheCity() {
        assertEquals(listOf("Gorgiladze St"), repository.getStreets("batumi").blockingGet())
    }
}
