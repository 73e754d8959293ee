/*
 * Runs each fragment's view setup in a fixed order: inflate the subclass's layout, let it inject,
 * bind its annotated views, then call init with the view. The binding is undone in onDestroyView,
 * so no bound field is left pointing at a destroyed layout.
 */
package com.galmevio.shifu.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder

abstract class BaseFragment : Fragment() {

    private var unbinder: Unbinder? = null

    abstract fun setLayoutRes(): Int

    abstract fun inject()

    abstract fun init(v: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(setLayoutRes(), container, false)
        // inject runs before binding and init, so dependencies are in place by the time init uses
        // them.
        inject()
        unbinder = ButterKnife.bind(this, v)
        init(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }
}
