/*
 * Tests RealNameVerifier against a local HTTP server that answers each player's real-name status
 * from a players file keyed by androidId. Each test sets the Android ID and the status URL before
 * launching AppActivity, so the status query made at start reflects that player. It then runs the
 * main looper until the expected fragment or toast appears. Teardown closes the launched
 * activities, stops the server and resets the shared App and RealNameTips flags so that no state
 * carries into the next test.
 */
package com.galtavex.mhjnsh

import android.provider.Settings
import app.realname.RealNameVerifier
import app.util.AppConfig
import com.galtavex.mhjnsh.application.App
import com.galtavex.mhjnsh.business.market.MarketHomeFragment
import com.galtavex.mhjnsh.business.realname.RealNameMinorTips
import com.galtavex.mhjnsh.business.realname.RealNameTips
import java.net.ServerSocket
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Calendar
import org.cocos2dx.javascript.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.RealNameServer

@RunWith(RobolectricTestRunner::class)
class RealNameVerifierTest {

    /**
     * Port 0 lets the system choose a free port, and launchAs reads the chosen one back from
     * server.address.port.
     */
    private val server = RealNameServer.start(0, Path.of("stubs/players.properties"))

    @After
    fun stopServer() {
        // Activities close first, which cancels their pending status queries, so none of them
        // reaches a stopped server.
        closeApps()
        server.stop(0)
        // These flags are static, so a value left by one test would change the tip logic in the
        // next.
        App.isRealNameVerified = false
        RealNameTips.hasShownToday = false
    }

    private fun tipText(activity: AppActivity) =
        (activity.topFragment as RealNameTips).getBinding().tvContent.text.toString()

    /** Starts the app as the player with this androidId, asking the stand-in or the given address. */
    private fun launchAs(androidId: String, url: String = "http://localhost:${server.address.port}/realname/status"): AppActivity {
        // The server looks up this value in the players file, so it selects which status the app
        // receives.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, androidId)
        AppConfig.realNameUrl = url
        return launchApp()
    }

    @Test
    fun checkRealNameReadsTheBirthdayAndShowsTheTipToUnverifiedUsers() {
        val activity = launchAs("adult-player")
        // A birth year ten years back always makes the ID belong to a minor, whatever year the
        // test runs in.
        val minorYear = Calendar.getInstance()[Calendar.YEAR] - 10
        assertTrue(RealNameVerifier.checkRealName("110101${minorYear}0101123X", activity))
        idleUntil { activity.topFragment is RealNameTips }
        assertFalse(App.isAdult)
        assertTrue(tipText(activity).contains("由于您是未成年"))
        // Shown once: in the 20:00 hour the next check lets the user through, at any other hour it stops them again.
        val inTheOpenHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY] == 20
        // This second check also flips App.isAdult to true, so later checks in this test start
        // from an adult state.
        assertEquals(!inTheOpenHour, RealNameVerifier.checkRealName("110101900101123", activity))
        assertTrue(App.isAdult)

        App.isRealNameVerified = true
        idleUntil { true }
        val screens = activity.supportFragmentManager.backStackEntryCount
        // Once the player is verified, the check returns false and must push no new screen, which
        // the equal back-stack count confirms.
        assertFalse(RealNameVerifier.checkRealName("${minorYear}0101", activity))
        assertTrue(App.isAdult)
        idleUntil { true }
        assertEquals(screens, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun isAdultBirthdayCountsFromTodayEighteenYearsAgo() {
        val format = SimpleDateFormat("yyyyMMdd")
        val eighteenYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }
        assertTrue(RealNameVerifier.isAdultBirthday(format.format(eighteenYearsAgo.time)))
        // Moving one day later gives a birthday short of eighteen years, so the exact day counts
        // as adult and the day after does not.
        eighteenYearsAgo.add(Calendar.DAY_OF_MONTH, 1)
        assertFalse(RealNameVerifier.isAdultBirthday(format.format(eighteenYearsAgo.time)))
        // Letters in the date and a seven-character string are both rejected.
        assertFalse(RealNameVerifier.isAdultBirthday("1990AB01"))
        assertFalse(RealNameVerifier.isAdultBirthday("1990011"))
    }

    @Test
    fun showMinorTipsShowsTheMinorTipUntilClosed() {
        val activity = launchAs("adult-player")
        RealNameVerifier.showMinorTips(activity)
        idleUntil { activity.topFragment is RealNameMinorTips }
        val tip = (activity.topFragment as RealNameMinorTips).getBinding()
        assertEquals(activity.getString(R.string.real_name_minor_tips), tip.tvContent.text.toString())
        tip.btnClose.performClick()
        idleUntil { activity.topFragment is MarketHomeFragment }
    }

    @Test
    fun statusQueryAtStartShowsWhatTheServerSays() {
        idleUntil { launchAs("minor-player").topFragment is RealNameMinorTips }
        val unverified = launchAs("unverified-player")
        idleUntil { unverified.topFragment is RealNameTips }
        assertTrue(tipText(unverified).contains("由于您是未成年"))

        val adult = launchAs("adult-player")
        val unknown = launchAs("nobody")
        // The absence of a tip can't be awaited as a condition, so this waits a fixed time for
        // both queries to answer.
        idleFor(1_500)
        assertTrue(adult.topFragment is MarketHomeFragment)
        assertTrue(unknown.topFragment is MarketHomeFragment)
    }

    @Test
    fun statusQueryWithTheServerDownTellsTheUser() {
        // Binding and then closing the socket leaves a port number with no listener, so the query
        // fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        launchAs("minor-player", "http://localhost:$closedPort/realname/status")
        idleUntil { ShadowToast.showedToast("实名状态查询失败，请检查网络后重试") }
    }
}
