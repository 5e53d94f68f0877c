package com.galtavex.mhjnsh

import android.os.Looper
import androidx.fragment.app.Fragment
import app.data.ModelCache
import com.dreamlin.base.ui.BaseFragment
import org.cocos2dx.javascript.AppActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until the condition holds; background work (assets, Glide, HTTP) is real.
 */
fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(10)
    }
}

fun idleFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    idleUntil { System.currentTimeMillis() > end }
}

private val launched = mutableListOf<ActivityController<AppActivity>>()

/**
 * Starts AppActivity as the launcher does, once App's start has read the assets.
 */
fun launchApp(): AppActivity {
    idleUntil { ModelCache.videoList != null }
    val controller = Robolectric.buildActivity(AppActivity::class.java).also { launched += it }
    return controller.setup().get().also { idleUntil { true } }
}

/**
 * Destroys the launched activities, which cancels their image loads and queries, so that none of
 * them lands on the main looper while Robolectric sets up the next test.
 */
fun closeApps() {
    launched.onEach { it.close() }.clear()
    idleUntil { true }
}

val AppActivity.topFragment: Fragment
    get() = supportFragmentManager.fragments.filterIsInstance<BaseFragment<*>>().last()
