/*
 * Builds the app-wide dependency container when the process starts and stores it in
 * KodeinX.kodein, where presenters, repositories and fragments look up their dependencies.
 * Singleton bindings are created on first request. Each Retrofit API therefore takes its base URL
 * from the shared Constants at that moment. All three APIs share one OkHttpClient, whose
 * interceptor comes from TelegramLogger.
 */
package com.galmevio.shifu

import android.app.Application
import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.galmevio.shifu.data.net.api.ShifuApi
import com.galmevio.shifu.data.net.api.rkeeper.delivery.DlvUcsApi
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.preference.PreferencesManager
import com.galmevio.shifu.data.repository.impl.RKeeperDataRepository
import com.galmevio.shifu.data.repository.impl.RKeeperDeliveryDataRepository
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.di.modules.AppEventsLoggerFactory
import com.galmevio.shifu.epayments.unipay.api.IUniPayApi
import com.galmevio.shifu.presenter.impl.SplashLoadingPresenter
import com.galmevio.shifu.view.utils.constants.Constants
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the container behind KodeinX.kodein. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // KodeinX.kodein is lateinit, so any read of it that runs before this assignment throws.
        KodeinX.kodein = Kodein {
            bind<Context>() with instance(this@App)
            bind<Constants>() with instance(Constants.getInstance())
            // Each instance() call is resolved by its parameter type, so PreferencesManager
            // receives the Context and Constants bound above.
            bind<IPreferencesManager>() with singleton { PreferencesManager(instance(), instance()) }
            bind<TelegramLogger>() with singleton { TelegramLogger() }
            bind<OkHttpClient>() with singleton {
                // The client is built once, so every request through every API passes the same
                // TelegramLogger interceptor.
                OkHttpClient.Builder().addInterceptor(instance<TelegramLogger>().loggingInterceptor).build()
            }
            bind<ShifuApi>() with singleton { api(instance(), instance<Constants>().backendUrl) }
            bind<DlvUcsApi>() with singleton { api(instance(), instance<Constants>().dlvUcsUrl) }
            bind<IUniPayApi>() with singleton { api(instance(), instance<Constants>().uniPayUrl) }
            // Code that asks for the abstract RKeeperDataRepository is given the delivery
            // implementation.
            bind<RKeeperDataRepository>() with singleton { RKeeperDeliveryDataRepository(instance()) }
            // This is a singleton, so the presenter that ErrorAlertCallback fetches to retry is
            // the same one the splash screen uses.
            bind<SplashLoadingPresenter>() with singleton { SplashLoadingPresenter() }
            // A provider runs AppEventsLoggerFactory on every request, so each caller gets its own
            // logger instead of a shared one.
            bind<AppEventsLogger>() with provider(AppEventsLoggerFactory)
        }
    }

    /**
     * Because T is reified, T::class.java names the interface Retrofit implements. The Gson
     * converter maps JSON bodies, and the RxJava2 adapter lets the interface methods return
     * Single.
     */
    private inline fun <reified T> api(client: OkHttpClient, url: String): T = Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(T::class.java)
}
