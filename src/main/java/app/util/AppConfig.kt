package app.util

object AppConfig {
    /**
     * The app's switch for event tracking, on by default.
     */
    var eventTracking = true

    /**
     * Address of the real-name status server; this machine unless set otherwise.
     */
    var realNameUrl = "http://localhost:8790/realname/status"

    fun isEventTrackingEnabled(): Boolean = eventTracking
}
