/*
 * Robolectric tests for three helpers. They cover the resident notification posted at launch,
 * invite-code extraction from the clipboard, and Gson parsing of server entities whose fields come
 * from alternate keys or scaled getters. closeApp runs after each test.
 */
package com.galtavex.mhjnsh

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import app.clipboard.ClipboardHelper
import app.notification.NotificationHelper
import com.dreamlin.data_core.helper.GsonHelper
import com.galtavex.mhjnsh.entity.FakeVideoList
import com.galtavex.mhjnsh.entity.FirstFriend
import com.galtavex.mhjnsh.entity.InviteDataModel
import com.galtavex.mhjnsh.entity.Item
import com.galtavex.mhjnsh.entity.LockResult
import com.galtavex.mhjnsh.entity.NewInviteData
import org.cocos2dx.javascript.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @After
    fun closeApp() = closeApps()

    @Test
    fun startPostsTheOngoingNotificationThatOpensTheApp() {
        val activity = launchApp()
        val manager = activity.getSystemService(NotificationManager::class.java)
        // single() fails unless exactly one notification has been posted after launch.
        val notification = shadowOf(manager).allNotifications.single()
        // setOngoing(true) sets FLAG_ONGOING_EVENT, so this checks that the launch posted it as
        // ongoing.
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // The collapsed and expanded custom views must be the two notification layouts.
        assertEquals(R.layout.notification_collapse, notification.contentView.layoutId)
        assertEquals(R.layout.notification_expand, notification.bigContentView.layoutId)
        // The tap intent must target AppActivity by its class name.
        assertEquals(AppActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // The channel takes its name from the app name passed at launch, as OngoingNotification
        // uses applicationName for it.
        assertEquals("美好江南生活", manager.getNotificationChannel(notification.channelId).name)

        // A second call with a null context and a new id must not post anything, so the count
        // stays at one.
        NotificationHelper.showResidentNotification(null, "美好江南生活", 2)
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun inviteCodeComesFromTheFirstItemWithADeepLinkOrDigitsAfterTheWord() {
        // A deep link: the code is the part after the scheme, here A1B2.
        ClipboardHelper.copyToClipboard("mhjnsh://A1B2")
        assertEquals(listOf("mhjnsh://A1B2"), ClipboardHelper.getClipboardTexts())
        assertEquals("A1B2", ClipboardHelper.extractInviteCode())
        // Plain text with no code gives null.
        ClipboardHelper.copyToClipboard("没有邀请码的一段话")
        assertNull(ClipboardHelper.extractInviteCode())

        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        // A clip with two items. The first has no code and the second has digits after the word,
        // so the code 886622 is found in the later item.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "一起逛江南").apply { addItem(ClipData.Item("邀请码886622，快来")) })
        assertEquals("886622", ClipboardHelper.extractInviteCode())
        // An item without text makes the whole clip unreadable.
        clipboard.setPrimaryClip(ClipData.newRawUri("uri", Uri.parse("content://photos/1")))
        // Such a clip gives null rather than an empty list, and extractInviteCode then gives null
        // too.
        assertNull(ClipboardHelper.getClipboardTexts())
        assertNull(ClipboardHelper.extractInviteCode())
    }

    @Test
    fun serverJsonFillsEntitiesThroughAlternateKeysAndScaledGetters() {
        // Example: validVideoNum 5 fills validCondition. The money fields come back divided by
        // 10000, so 25000 gives 2.5 and 120000 gives 12. todayTribute below follows the same rule:
        // 5000 gives 0.5.
        val invite = GsonHelper.toEntity(
            """{"validVideoNum":5,"apprenTribute":25000,"yearIncome":120000,"invited":true,"onceReward":{}}""",
            InviteDataModel::class.java
        )!!
        assertEquals(5, invite.validCondition)
        assertEquals(2.5f, invite.apprenTribute)
        assertEquals(12f, invite.yearIncome)
        assertTrue(invite.invited)
        // Item takes its reward from either the reward key or the cash key, giving 300 and 500.
        assertEquals(listOf(300, 500), listOf("""{"reward":300}""", """{"cash":500}""").map { GsonHelper.toEntity(it, Item::class.java)!!.reward })
        assertEquals(0.5f, GsonHelper.toEntity("""{"todayTribute":5000}""", FirstFriend::class.java)!!.todayTribute)
        // Two empty objects still count as two entries.
        assertEquals(2, GsonHelper.toEntity("""{"prenticeList":[{},{}]}""", NewInviteData::class.java)!!.prenticeList.size)
        // Compared by equals with a LockResult built directly from the same key and flag.
        assertEquals(LockResult("k", true), GsonHelper.toEntity("""{"lockKey":"k","locked":true}""", LockResult::class.java))
        // The list's elements and videoType parse from the same object.
        val videos = GsonHelper.toEntity("""{"list":[{"name":"西湖","url":"u"}],"videoType":2}""", FakeVideoList::class.java)!!
        assertEquals("西湖" to 2, videos.list[0].name to videos.videoType)
    }
}
