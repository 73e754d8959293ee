/*
 * Replaces the button's background with a drawable whose 12 dp corner radius is scaled to pixels
 * by screen density, for example 36 px at density 3. The color list checks the pressed state first
 * and falls back to the empty state set. Pressed therefore shows the darker green, every other
 * state the lighter one, and the text is white.
 */
package com.galmevio.shifu.view.customView

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button with rounded corners, darker while pressed.
 */
class RoundedCornersButton(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {

    init {
        background = GradientDrawable().apply {
            cornerRadius = 12 * resources.displayMetrics.density
            color = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                intArrayOf(Color.rgb(0, 90, 60), Color.rgb(0, 140, 90))
            )
        }
        setTextColor(Color.WHITE)
    }
}
