/*
 * Shows alerts that back or an outside touch can't dismiss, so the single button, which calls the
 * callback, is the only way out. showAlertOk fills that button with the platform's OK text.
 */
package com.galmevio.shifu.view.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Alerts whose one button hands on to the callback.
 */
class ShowAlert(private val callback: () -> Unit) {

    fun showCustomAlert(activity: Activity, description: String, title: String, button: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setCancelable(false)
            .setPositiveButton(button) { _, _ -> callback() }
            .show()
    }

    fun showAlertOk(activity: Activity, message: String, title: String) =
        showCustomAlert(activity, message, title, activity.getString(android.R.string.ok))
}
