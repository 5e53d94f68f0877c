/*
 * The application class. It preloads ModelCache at start and keeps two process-wide flags.
 */
package com.galtavex.mhjnsh.application

import app.data.ModelCache
import com.dreamlin.base.ui.BaseApplication

class App : BaseApplication() {

    companion object {
        var isAdult = false
        var isRealNameVerified = false
    }

    override fun onCreate() {
        super.onCreate()
        ModelCache.preload(this)
    }
}
