/*
 * Converts between the domain User and the delivery service's client shapes: from leaves out the
 * id when building a request, and toUser carries the server's id back.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

import com.galmevio.shifu.domain.model.shifu.User

class CreateClientRequest(val login: String, val name: String?, val phone: String?) {
    companion object {
        fun from(user: User) = CreateClientRequest(user.login, user.name, user.phone)
    }
}

class Client(val id: String, val login: String, val name: String?, val phone: String?) {
    fun toUser() = User(id, login, name, phone)
}
