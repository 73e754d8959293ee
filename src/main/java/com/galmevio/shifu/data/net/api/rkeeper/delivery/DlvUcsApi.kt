/*
 * Declares the R-Keeper Delivery calls that the delivery repository makes through Retrofit, with
 * bodies and replies mapped by Gson as set up in App. All calls except saveDeliveryOrder pass the
 * spot's objectId in the query; the order carries it inside OrderRequest. The mappers read that
 * objectId from Constants.dlvUcsObjectId.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery

import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.Client
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.CreateClientRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.Order
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.OrderRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.street.Street
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The R-Keeper Delivery (UCS) API: the clients, orders and streets of a spot's object.
 */
interface DlvUcsApi {
    /**
     * The reply is a list, so GetUserMapper picks the entry whose login matches exactly and fails
     * when there is none.
     */
    @GET("clients")
    fun getClients(@Query("objectId") objectId: String, @Query("login") login: String): Single<List<Client>>

    @POST("clients")
    fun createClient(@Query("objectId") objectId: String, @Body request: CreateClientRequest): Single<Client>

    /**
     * Reuses the create request's shape; the path id is the client's existing id, which
     * UpdateUserSource requires to be non-null.
     */
    @PUT("clients/{id}")
    fun updateClient(@Path("id") id: String, @Query("objectId") objectId: String, @Body request: CreateClientRequest): Single<Client>

    @POST("orders")
    fun saveDeliveryOrder(@Body request: OrderRequest): Single<Order>

    @GET("streets")
    fun getStreets(@Query("cityId") cityId: String, @Query("objectId") objectId: String): Single<List<Street>>
}
