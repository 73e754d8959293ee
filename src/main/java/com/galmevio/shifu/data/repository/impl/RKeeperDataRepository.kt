/*
 * Base of the repository the container hands out. It loads settings and creates users through the
 * app's own backend, and leaves lookups, updates, orders and streets to a subclass. Its fields are
 * pulled from KodeinX.kodein while the object is built, so it can only be created after
 * App.onCreate has set the container.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.ShifuApi
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.constants.Constants
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.Single

/** The app's own backend; each R-Keeper kind adds its users, orders and streets. */
abstract class RKeeperDataRepository {

    private val api: ShifuApi = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()

    /**
     * Copies the settings into the shared Constants and emits that same instance, not the reply. A
     * reply with null data throws at !!, and the Observable ends with an error.
     */
    fun getConstants(): Observable<Constants> = api.getSettings().map { constants.update(it.data!!) }.toObservable()

    /**
     * Returns true only when the backend sent no message; the answer's data is ignored.
     */
    open fun createUser(user: User, city: String): Single<Boolean> = api.createUser(city, user).map { it.message == null }

    abstract fun isUserExists(login: String): Single<Boolean>

    abstract fun getUser(login: String): Single<User>

    abstract fun updateUser(user: User, city: String): Single<Boolean>

    abstract fun postOrderSingle(constants: Constants, postOrderData: PostOrderData): Single<PostOrderResponse>

    abstract fun getStreets(cityId: String): Single<List<String>>
}
