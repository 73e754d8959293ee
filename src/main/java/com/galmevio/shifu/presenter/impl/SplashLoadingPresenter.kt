/*
 * Drives the splash screen: it checks the app version with the backend, loads product descriptions
 * and settings, and tells the SplashLoading view what to show. Each request runs on an IO thread
 * and reports on the main thread through load, which turns a backend message, empty data or a
 * failure into an error on screen. View calls go through toView, which queues them while no view
 * is attached and replays them in setView. Results that arrive before setView, or after
 * unbindView, therefore wait rather than being dropped.
 */
package com.galmevio.shifu.presenter.impl

import android.content.Context
import com.galmevio.shifu.data.net.api.Answer
import com.galmevio.shifu.data.net.api.ShifuApi
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.fragment.impl.SplashLoading
import com.galmevio.shifu.view.utils.constants.Constants
import com.github.salomonbrys.kodein.instance
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashLoadingPresenter {

    private val context: Context = KodeinX.kodein.instance()
    private val api: ShifuApi = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()

    private var view: SplashLoading? = null
    // What comes before setView waits here for the view.
    private val pending = mutableListOf<SplashLoading.() -> Unit>()

    fun setView(view: SplashLoading) {
        this.view = view
        // Replays queued actions in the order they arrived, then clears the queue so they do not
        // run again for the next view.
        pending.forEach { view.it() }
        pending.clear()
    }

    fun unbindView() {
        view = null
    }

    fun checkCurrentVersion() {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        load(api.checkVersion("android", version)) {
            // The update address is stored before the view is told, so it is already in Constants
            // when the update alert shows.
            if (it.needUpdate) constants.androidUpdateURL = it.updateUrl
            toView {
                // A blocked version shows the blocked screen even if it also needs an update. With
                // blocked false and needUpdate true, the update alert shows, with empty text when
                // the description is null.
                when {
                    it.blocked -> showAppBlockedView()
                    it.needUpdate -> showAlertUpdateControl(it.description.orEmpty())
                    else -> loadData()
                }
            }
        }
    }

    fun getDescriptionsForProducts() = load(api.getDescriptions()) { constants.descriptions = it }

    fun getSettingsToProject() = load(api.getSettings()) {
        // update returns the shared Constants, so open is the spotOpen the backend has just sent.
        val open = constants.update(it).spotOpen
        toView { if (open) showProductList() else showOrderNotAvailableMsg() }
    }

    private fun <T : Any> load(request: Single<Answer<T>>, onData: (T) -> Unit) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                val data = answer.data
                // A message wins over data: an answer with both shows the message and skips
                // onData, and an answer with neither shows the generic error alert.
                when {
                    answer.message != null -> toView { showErrorMsg(answer.message) }
                    data != null -> onData(data)
                    else -> toView { showErrorAlert() }
                }
            }, {
                AppLogger.e(it)
                toView { showErrorAlert() }
            })
    }

    private fun toView(action: SplashLoading.() -> Unit) {
        // When a view is set, view?.action() yields Unit, so ?: queues the action only when view
        // is null.
        view?.action() ?: pending.add(action)
    }
}
