/*
 * Collects Rx subscriptions so a single dispose call ends them all; once disposed, RxJava's
 * CompositeDisposable disposes anything added later right away.
 */
package com.galmevio.shifu.data.net.rxjava

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class RxCompositeDisposable {
    private val disposables = CompositeDisposable()

    infix fun add(disposable: Disposable) = disposables.add(disposable)

    fun dispose() = disposables.dispose()
}
