package app.analytics

import app.util.Logger

/**
 * Stand-in for the analytics service, which is not rebuilt here: each event is only logged.
 */
object EventTracker {
    fun trackEvent(action: String, name: String, value: String) {
        Logger.log("event: $action $name $value")
    }

    fun eventShow(page: String) {
        Logger.log("show: $page")
    }
}
