/*
 * Robolectric tests that drive the market screens through taps and back presses. They cover home's
 * title, banner, strip and video list; the detail screen with its image preview and save popup;
 * and the foods and scenery tabs. Each test launches the app, takes the fragment on top, and
 * compares what it shows, or what it was given in its arguments, with ModelCache. The private
 * helpers scroll rows into view, tap them and wait with idleUntil before the next check.
 */
package com.galtavex.mhjnsh

import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Parcel
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.data.ModelCache
import com.galtavex.mhjnsh.business.market.MarketDetailFragment
import com.galtavex.mhjnsh.business.market.MarketFoodDetailFragment
import com.galtavex.mhjnsh.business.market.MarketFoodsFragment
import com.galtavex.mhjnsh.business.market.MarketHomeFragment
import com.galtavex.mhjnsh.business.market.MarketOthersFragment
import com.galtavex.mhjnsh.business.market.MarketVideoFragment
import com.galtavex.mhjnsh.entity.FoodModel
import org.cocos2dx.javascript.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MarketScreensTest {

    @After
    fun closeApp() = closeApps()

    /**
     * A row has a view holder only once it has been scrolled into view and laid out, so the helper
     * scrolls first and waits for the holder.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.tap(position: Int) {
        row(position).performClick()
        idleUntil { true }
    }

    /**
     * Reads tv_title from every row in adapter order, scrolling each one into view in turn, so
     * whole lists can be compared.
     */
    private fun RecyclerView.titles() =
        (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.tv_title).text.toString() }

    /**
     * These cast the top fragment, so each fails at once with a ClassCastException when a
     * different screen is on top.
     */
    private fun home(activity: AppActivity) = (activity.topFragment as MarketHomeFragment).getBinding()

    private fun detail(activity: AppActivity) = (activity.topFragment as MarketDetailFragment).getBinding()

    /**
     * Reads one raw value from the top screen's arguments. requireArguments throws when the screen
     * has no arguments.
     */
    private fun argument(activity: AppActivity, key: String) = activity.topFragment.requireArguments().get(key)

    /** Opens the first strip item's detail, previews its image and long-presses the preview. */
    private fun openPopup(): AppActivity {
        val activity = launchApp()
        home(activity).rvHorizontal.tap(0)
        detail(activity).media.performClick()
        // The preview's bitmap is not there at once, so the long press is sent only after a bitmap
        // is in place.
        idleUntil { detail(activity).previewImage.drawable is BitmapDrawable }
        detail(activity).previewImage.performLongClick()
        // Returns with the popup open, which is the starting state for the popup tests.
        assertTrue(popup().isShowing)
        return activity
    }

    /**
     * Robolectric keeps track of the most recently shown PopupWindow.
     */
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    private fun tapPopupRow(id: Int) = popup().contentView.findViewById<View>(id).performClick()

    private fun openTab(activity: AppActivity, tab: Int): AppActivity {
        activity.findViewById<View>(tab).performClick()
        idleUntil { true }
        return activity
    }

    @Test
    fun homeShowsTitleBannerStripAndShuffledVideos() {
        val activity = launchApp()
        val home = home(activity)
        val merge = ModelCache.mergeModel!!
        assertEquals("美好江南生活", home.ttb.tvTitle.text)
        assertEquals(6, home.banner.realCount)
        (activity.topFragment as MarketHomeFragment).initView()
        // initView was called a second time just above, yet the strip must still hold the normal
        // names and then the food names, each exactly once. With 3 normal items and 2 foods, that
        // is 5 rows.
        assertEquals(merge.normal.map { it.name } + merge.food.map { it.name }, home.rvHorizontal.titles())
        (home.banner.viewPager2.getChildAt(0) as RecyclerView).tap(home.banner.viewPager2.currentItem)
        // Tapping the current banner page opens no screen, so home stays on top.
        assertTrue(activity.topFragment is MarketHomeFragment)
        // The order on screen is not fixed, so both sides are sorted before they are compared.
        assertEquals(ModelCache.videoList!!.map { it.name }.sorted(), home.rvVideo.titles().sorted())
    }

    @Test
    fun stripOpensNormalItemsInDetailAndFoodsInFoodDetail() {
        val activity = launchApp()
        home(activity).rvHorizontal.tap(0)
        // Row 0 is normal[0], opened in the detail screen with flag 3.
        assertEquals(ModelCache.mergeModel!!.normal[0], argument(activity, "keyEntity"))
        assertEquals(3, argument(activity, "flag"))
        // Back pops the detail screen and returns to home.
        activity.onBackPressed()
        idleUntil { activity.topFragment is MarketHomeFragment }
        // Row 3 comes after the three normal rows, so it is food[0] and opens the food detail
        // screen, also with flag 3.
        home(activity).rvHorizontal.tap(3)
        assertTrue(activity.topFragment is MarketFoodDetailFragment)
        assertEquals(ModelCache.mergeModel!!.food[0], argument(activity, "keyEntity"))
        assertEquals(3, argument(activity, "flag"))
    }

    @Test
    fun videoTapPlaysTheTappedVideo() {
        val activity = launchApp()
        home(activity).rvVideo.tap(1)
        val video = (activity.topFragment as MarketVideoFragment).getBinding()
        // The playing url must belong to the video whose name the screen shows, as the row order
        // is not fixed.
        assertEquals(ModelCache.videoList!!.single { it.name == video.tvName.text }.url, shadowOf(video.videoView).videoURIString)
    }

    @Test
    fun detailShowsItemAndPreviewAndClosesByFabAndToolbar() {
        val activity = launchApp()
        home(activity).rvHorizontal.tap(0)
        val detail = detail(activity)
        // The media image is not loaded at once, so the test waits for a bitmap before checking
        // the texts.
        idleUntil { detail.media.drawable is BitmapDrawable }
        assertEquals("西湖", detail.toolBar.title)
        assertEquals("西湖位于杭州城西，苏堤春晓、断桥残雪、三潭印月皆是名景。", detail.desc.text.toString())
        // The preview card stays hidden until media is tapped.
        assertFalse(detail.cardPreviewImage.isVisible)
        detail.media.performClick()
        idleUntil { detail.previewImage.drawable is BitmapDrawable }
        assertTrue(detail.cardPreviewImage.isVisible)
        // With the preview open, back closes only the preview, so the detail screen is still there
        // for the fab below.
        activity.onBackPressed()

        // The close fab pops the detail screen back to home.
        detail.fabClose.performClick()
        idleUntil { activity.topFragment is MarketHomeFragment }
        home(activity).rvHorizontal.tap(1)
        // The first ImageButton child of the toolbar is taken as its navigation button. Tapping it
        // also returns to home.
        val toolBar = detail(activity).toolBar
        (0 until toolBar.childCount).map { toolBar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idleUntil { activity.topFragment is MarketHomeFragment }
    }

    @Test
    fun backClosesPopupThenPreviewThenScreen() {
        val activity = openPopup()
        val detail = detail(activity)
        // Back works in layers: the first press closes the popup, the second hides the preview
        // card, and the third pops the detail screen.
        activity.onBackPressed()
        assertFalse(popup().isShowing)
        assertTrue(detail.cardPreviewImage.isVisible)
        activity.onBackPressed()
        assertFalse(detail.cardPreviewImage.isVisible)
        assertTrue(activity.topFragment is MarketDetailFragment)
        activity.onBackPressed()
        idleUntil { activity.topFragment is MarketHomeFragment }
    }

    @Test
    fun popupSavesToPicturesAndGalleryAndCancels() {
        val activity = openPopup()
        tapPopupRow(R.id.tv_save)
        val pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // The toast text carries the saved file's path. The test waits for the prefix first, then
        // checks the full text against the only file in the folder.
        idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存到 ") == true }
        val saved = pictures.listFiles()!!.single()
        assertTrue(ShadowToast.showedToast("图片已保存到 ${saved.absolutePath}"))
        // 0x89 is the first byte of the PNG file signature, so the file holds PNG data.
        assertEquals(0x89.toByte(), saved.readBytes()[0])
        // Choosing a row closes the popup.
        assertFalse(popup().isShowing)

        // A new long press reopens the popup so the gallery row can be chosen.
        detail(activity).previewImage.performLongClick()
        tapPopupRow(R.id.tv_save_gallery)
        // Unlike the file save above, this toast is checked without waiting.
        assertTrue(ShadowToast.showedToast("图片已保存到相册"))
        detail(activity).previewImage.performLongClick()
        tapPopupRow(R.id.tv_cancel)
        // Cancel closes the popup without saving.
        assertFalse(popup().isShowing)
    }

    @Test
    fun foodsTabListsFoodsAndOpensFoodDetailWithItsImages() {
        val activity = openTab(launchApp(), R.id.tab_foods)
        val foods = (activity.topFragment as MarketFoodsFragment).getBinding()
        // The foods tab shows its own app bar title and one row per foodModelList entry.
        assertEquals("江南美食", foods.appBarLayout.title.text)
        assertEquals(ModelCache.foodModelList!!.size, foods.recycler.adapter!!.itemCount)
        // Opens the third food, so the detail below is checked against foodModelList[2].
        foods.recycler.tap(2)

        val food = ModelCache.foodModelList!![2]
        val detail = (activity.topFragment as MarketFoodDetailFragment).getBinding()
        assertEquals(food.name, detail.appBarLayout.title.text)
        assertEquals(food.name, detail.foodName.text)
        assertEquals(food.content.size, detail.recycler.adapter!!.itemCount)
        // Round-trips the food through a Parcel. setDataPosition(0) rewinds so the read starts at
        // the written data, and the result must equal the original.
        val parcel = Parcel.obtain().apply { writeParcelable(food, 0); setDataPosition(0) }
        assertEquals(food, parcel.readParcelable(FoodModel::class.java.classLoader))
        detail.fabClose.performClick()
        // The fab pops back to the foods list, not to home.
        idleUntil { activity.topFragment is MarketFoodsFragment }
    }

    @Test
    fun sceneryTabListsEveryTravelAndOpensItsDetail() {
        val activity = openTab(launchApp(), R.id.tab_others)
        val scenery = (activity.topFragment as MarketOthersFragment).getBinding()
        assertEquals("江南景色", scenery.appBarLayout.title.text)
        assertEquals(ModelCache.marketSubList!!.size, scenery.recycler.adapter!!.itemCount)
        // The fourth scenery row opens the detail screen with flag 1, unlike the strip's flag 3.
        scenery.recycler.tap(3)
        assertEquals(ModelCache.marketSubList!![3], argument(activity, "keyEntity"))
        assertEquals(1, argument(activity, "flag"))
    }
}
