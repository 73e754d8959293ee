package com.galmevio.shifu.view.fragment.impl

import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.SplashLoadingPresenter
import com.galmevio.shifu.view.event_manager.EventManager
import com.github.salomonbrys.kodein.instance

/** The closed spot alert's OK goes on to the product list. */
class AvailableAlertCallback : () -> Unit {
    override fun invoke() = EventManager.getInstance().showTabBar()
}

/** The error alert's OK tries again. */
class ErrorAlertCallback : () -> Unit {
    override fun invoke() = KodeinX.kodein.instance<SplashLoadingPresenter>().checkCurrentVersion()
}
