/*
 * Holds one process-wide callback for showing the tab bar. showTabBar does nothing until a screen
 * has set the callback, and a later setter replaces the earlier one.
 */
package com.galmevio.shifu.view.event_manager

class EventManager private constructor() {

    var onShowTabBar: (() -> Unit)? = null

    fun showTabBar() {
        onShowTabBar?.invoke()
    }

    companion object {
        private val instance = EventManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
