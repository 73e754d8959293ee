/*
 * Domain shapes shared by screens and repositories. User.id is var, and createUser fills it in on
 * the object passed in, as the repository test checks.
 */
package com.galmevio.shifu.domain.model.shifu

class User(var id: String?, val login: String, val name: String?, val phone: String?)

class DeliveryAddress(val street: String, val house: String, val flat: String?)

class PostOrderData(
    val clientId: String,
    val isDelivery: Boolean,
    val address: DeliveryAddress?,
    val items: Map<String, Int>
)

class PostOrderResponse(val orderId: String, val isDelivery: Boolean)
