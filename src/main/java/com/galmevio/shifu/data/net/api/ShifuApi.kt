/*
 * Declares the calls to the app's own backend. Each reply is wrapped in Answer, and a non-null
 * message is what callers show in place of data.
 */
package com.galmevio.shifu.data.net.api

import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShifuApi {
    @GET("version")
    fun checkVersion(@Query("platform") platform: String, @Query("version") version: String): Single<Answer<VersionInfo>>

    @GET("descriptions")
    fun getDescriptions(): Single<Answer<Map<String, String>>>

    /**
     * The settings come back in the shape of Constants itself; Constants.update then copies the
     * project fields into the shared instance.
     */
    @GET("settings")
    fun getSettings(): Single<Answer<Constants>>

    @POST("confirmation-code")
    fun sendConfirmationCode(@Query("phone") phone: String): Single<Answer<Any>>

    @POST("users")
    fun createUser(@Query("city") city: String, @Body user: User): Single<Answer<Any>>
}

/** Every answer of the backend: its data, or a message to show instead. */
class Answer<T>(val data: T?, val message: String?)

/**
 * SplashLoadingPresenter checks blocked before needUpdate, and it stores updateUrl only when
 * needUpdate is true.
 */
class VersionInfo(val blocked: Boolean, val needUpdate: Boolean, val description: String?, val updateUrl: String?)
