/*
 * Supplies the small functions the delivery repository chains onto Rx calls: sources that call
 * DlvUcsApi with the spot's objectId, and mappers that turn the service's replies into the
 * domain's User, Boolean and PostOrderResponse. The Constants-taking mappers have the flatMap
 * shape, so they read dlvUcsObjectId at the moment the settings are emitted. That objectId is
 * empty until the backend's settings are in place.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.Client
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.CreateClientRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.Address
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.Order
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.OrderRequest
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

// A user that was found exists.
internal object UserExistsMapper : Function<User, Boolean> {

    /**
     * A login with no matching client never reaches this mapper, because GetUserMapper ends the
     * Single with NoSuchElementException first.
     */
    override fun apply(user: User) = true
}

/**
 * Reads deliveryUcsApi from the repository on each call instead of keeping its own copy.
 */
internal class GetUserSource(private val repository: RKeeperDeliveryDataRepository) : (String, String) -> Single<List<Client>> {

    override fun invoke(objectId: String, login: String) = repository.deliveryUcsApi.getClients(objectId, login)
}

internal class GetUserMapper(
    repository: RKeeperDeliveryDataRepository,
    private val login: String,
    private val source: GetUserSource
) : Function<Constants, SingleSource<User>> {

    /**
     * Example: for login "nino" and clients [nina, nino with id "client-1"], the second client
     * becomes User("client-1", "nino", …). An empty list, or one without an exact match, fails
     * with NoSuchElementException carrying the login.
     */
    override fun apply(constants: Constants) = source(constants.dlvUcsObjectId, login)
        .map { clients -> clients.firstOrNull { it.login == login }?.toUser() ?: throw NoSuchElementException(login) }
}

internal class UpdateUserSource(private val repository: RKeeperDeliveryDataRepository, private val user: User) : (String) -> Single<Client> {

    /**
     * user.id!! throws for a user that has no id yet, so the user must already have been created
     * and given its id.
     */
    override fun invoke(objectId: String) =
        repository.deliveryUcsApi.updateClient(user.id!!, objectId, CreateClientRequest.from(user))
}

internal class UpdateUserMapper(
    repository: RKeeperDeliveryDataRepository,
    private val user: User,
    private val source: UpdateUserSource
) : Function<Constants, SingleSource<Boolean>> {

    /**
     * Success means the server returned the same id; a different id yields false rather than an
     * error.
     */
    override fun apply(constants: Constants) = source(constants.dlvUcsObjectId).map { it.id == user.id }
}

/**
 * The address arrives already converted, so this factory does not decide whether an order gets
 * one; only the objectId is supplied at call time.
 */
internal class PostOrderRequestFactory(private val postOrderData: PostOrderData, private val address: Address?) {

    operator fun invoke(objectId: String) = OrderRequest(objectId, postOrderData.clientId, postOrderData.items, address)
}

/**
 * Order carries only the id, so the delivery flag is taken back from the request data.
 */
internal class PostOrderMapper(private val postOrderData: PostOrderData) : Function<Order, PostOrderResponse> {

    override fun apply(order: Order) = PostOrderResponse(order.id, postOrderData.isDelivery)
}
