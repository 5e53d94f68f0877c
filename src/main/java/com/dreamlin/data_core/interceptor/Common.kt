package com.dreamlin.data_core.interceptor

import android.provider.Settings
import com.dreamlin.base.ui.BaseApplication

object Common {

    /**
     * The device values that requests carry; oaid and mac stay empty, as the device gives none.
     */
    fun getHeaders(): Map<String, String?> {
        val context = BaseApplication.context
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return mapOf(
            "os" to "android",
            "oaid" to "",
            "deviceId" to androidId,
            "mac" to "",
            "channel" to "major",
            "appVersion" to context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            "androidId" to androidId
        )
    }
}
