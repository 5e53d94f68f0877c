package com.dreamlin.base.ui

import android.app.Application
import android.content.Context

open class BaseApplication : Application() {

    companion object {
        /**
         * The running application; Java reads it as the static field BaseApplication.context.
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
    }
}
