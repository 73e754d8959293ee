/*
 * Builds an AppEventsLogger as a no-argument Kodein factory function, creating the logger from the
 * Context resolved from the same Kodein container.
 */
package com.galmevio.shifu.di.modules

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object AppEventsLoggerFactory : (NoArgBindingKodein) -> AppEventsLogger {
    override fun invoke(kodein: NoArgBindingKodein): AppEventsLogger {
        return AppEventsLogger.newLogger(kodein.instance<Context>())
    }
}
