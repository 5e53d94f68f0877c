/*
 * Checks that starting the app fills every ModelCache field from the bundled assets, with known
 * names and counts.
 */
package com.galtavex.mhjnsh

import app.data.ModelCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun appStartReadsEveryAssetIntoModelCache() {
        // Waits for videoList to be set and treats that as the sign that loading has finished
        // before any other field is read.
        idleUntil { ModelCache.videoList != null }
        assertEquals(listOf("西湖", "周庄", "拙政园"), ModelCache.mergeModel!!.normal.map { it.name })
        // One count per food entry: the first has two content items and the second has one.
        assertEquals(listOf(2, 1), ModelCache.mergeModel!!.food.map { it.content.size })
        assertEquals(listOf("东坡肉", "松鼠鳜鱼", "小笼包"), ModelCache.foodModelList!!.map { it.name })
        assertEquals(4, ModelCache.marketSubList!!.size)
        assertEquals(listOf("江南美食", "江南景色"), ModelCache.checkModel)
        assertEquals("https://cdn.example/video/xihu.mp4", ModelCache.videoList!![0].url)
    }
}
