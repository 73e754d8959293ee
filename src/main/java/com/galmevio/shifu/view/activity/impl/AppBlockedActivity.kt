/*
 * Shows a single text saying the app is blocked, built in code without a layout and with no
 * controls.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galmevio.shifu.R

class AppBlockedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.app_blocked) })
    }
}
