/*
 * Holds the delivery service's order shapes. Address copies a domain DeliveryAddress field by
 * field, and an OrderRequest may have no address at all.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

import com.galmevio.shifu.domain.model.shifu.DeliveryAddress

class Address(val street: String, val house: String, val flat: String?) {
    companion object {
        fun from(address: DeliveryAddress) = Address(address.street, address.house, address.flat)
    }
}

/**
 * items maps each product key to its count, for example "pho-bo" to 2.
 */
class OrderRequest(val objectId: String, val clientId: String, val items: Map<String, Int>, val address: Address?)

class Order(val id: String)
