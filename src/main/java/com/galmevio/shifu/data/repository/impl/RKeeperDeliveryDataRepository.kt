/*
 * Implements user lookup, registration, update, order posting and street lookup against the
 * delivery API. Each call first reads the delivery object id from the current constants, then
 * calls the API and maps the response to the domain result as an RxJava Single.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.rkeeper.delivery.DlvUcsApi
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.CreateClientRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single

open class RKeeperDeliveryDataRepository(
    internal val deliveryUcsApi: DlvUcsApi
) : RKeeperDataRepository() {

    /**
     * Any failure while fetching the user, including a network error, yields false rather than an
     * error.
     */
    override fun isUserExists(login: String): Single<Boolean> {
        return getUser(login)
            .map(UserExistsMapper)
            .onErrorReturn { false }
    }

    override fun getUser(login: String): Single<User> {
        val source = GetUserSource(this)
        return constantsSingle()
            .flatMap(GetUserMapper(this, login, source))
    }

    /**
     * Creates the client remotely, stores the returned id on the passed user, then runs the base
     * registration; the result is true once both succeed, and any failure propagates as an error.
     */
    override fun createUser(user: User, city: String): Single<Boolean> {
        val request = CreateClientRequest.from(user)
        return constantsSingle()
            .flatMap { deliveryUcsApi.createClient(it.dlvUcsObjectId, request) }
            .flatMap {
                user.id = it.id
                super.createUser(user, city)
            }.map { true }
    }

    override fun updateUser(user: User, city: String): Single<Boolean> {
        val source = UpdateUserSource(this, user)
        return constantsSingle()
            .flatMap(UpdateUserMapper(this, user, source))
    }

    override fun postOrderSingle(constants: Constants, postOrderData: PostOrderData): Single<PostOrderResponse> {
        // Pickup orders, and delivery orders without an address, send a null address.
        val address = postOrderData.takeIf { it.isDelivery }?.address?.let { Address.from(it) }
        val orderRequest = PostOrderRequestFactory(postOrderData, address)

        return deliveryUcsApi.saveDeliveryOrder(orderRequest.invoke(constants.dlvUcsObjectId))
            .map(PostOrderMapper(postOrderData))
    }

    override fun getStreets(cityId: String): Single<List<String>> {
        return constantsSingle()
            .flatMap { deliveryUcsApi.getStreets(cityId, it.dlvUcsObjectId) }
            .map(StreetNamesMapper)
    }

    /**
     * Uses only the first emitted constants; if the stream completes without emitting, the Single
     * fails.
     */
    protected open fun constantsSingle(): Single<Constants> = getConstants().firstOrError()
}
