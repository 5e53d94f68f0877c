/*
 * Reads five bundled JSON assets off the main thread, parses each one into an entity and keeps the
 * results in process-wide nullable fields. preload starts the work and returns at once. Each asset
 * is read in full as UTF-8, parsed with GsonHelper and assigned to its field. Readers use the
 * fields directly, so a field stays null until its file has been parsed, and it stays null for
 * good if an earlier read failed.
 */
package app.data

import android.content.Context
import app.util.Logger
import com.dreamlin.data_core.helper.GsonHelper
import com.galtavex.mhjnsh.entity.CheckModel
import com.galtavex.mhjnsh.entity.FoodModelList
import com.galtavex.mhjnsh.entity.MarketSubList
import com.galtavex.mhjnsh.entity.MergeModel
import com.galtavex.mhjnsh.entity.SimpleVideoBean
import com.galtavex.mhjnsh.entity.VideoList
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ModelCache {
    var simpleVideoBean: SimpleVideoBean? = null
    var mergeModel: MergeModel? = null
    var foodModelList: FoodModelList? = null
    var marketSubList: MarketSubList? = null
    var checkModel: CheckModel? = null
    var videoList: VideoList? = null

    /**
     * 在IO线程读取assets中的json文件并缓存
     */
    fun preload(context: Context) {
        // GlobalScope ties the job to no lifecycle, so the load runs on even after the caller is
        // gone. Calling preload twice starts two loads that write the same fields.
        GlobalScope.launch(context = Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            Logger.log("start read:$startTime")
            // The streams are declared outside the try so that finally can close whichever ones
            // were opened. Streams that were never opened stay null and are skipped by the
            // safe-call close.
            var mergeInputStream: InputStream? = null
            var foodInputStream: InputStream? = null
            var categoryInputStream: InputStream? = null
            var videoInputStream: InputStream? = null
            var travelInputStream: InputStream? = null
            try {
                // Fields are assigned one file at a time in this order. An IOException on
                // travels.json, for example, leaves mergeModel and foodModelList set and the other
                // three null.
                mergeInputStream = context.applicationContext.assets.open("merge.json")
                mergeModel = GsonHelper.toEntity(String(mergeInputStream.readBytes(), Charsets.UTF_8), MergeModel::class.java)

                foodInputStream = context.applicationContext.assets.open("foods.json")
                foodModelList = GsonHelper.toEntity(String(foodInputStream.readBytes(), Charsets.UTF_8), FoodModelList::class.java)

                // The asset names do not match the field names: travels.json fills marketSubList,
                // and categorys.json fills checkModel.
                travelInputStream = context.applicationContext.assets.open("travels.json")
                marketSubList = GsonHelper.toEntity(String(travelInputStream.readBytes(), Charsets.UTF_8), MarketSubList::class.java)

                categoryInputStream = context.applicationContext.assets.open("categorys.json")
                checkModel = GsonHelper.toEntity(String(categoryInputStream.readBytes(), Charsets.UTF_8), CheckModel::class.java)

                videoInputStream = context.applicationContext.assets.open("videos.json")
                videoList = GsonHelper.toEntity(String(videoInputStream.readBytes(), Charsets.UTF_8), VideoList::class.java)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    mergeInputStream?.close()
                    foodInputStream?.close()
                    categoryInputStream?.close()
                    videoInputStream?.close()
                    travelInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // The timing logs sit in finally, so they appear after both success and failure.
                // The third log is the elapsed milliseconds: a start of 1000 and an end of 1350
                // logs 350.
                val endTime = System.currentTimeMillis()
                Logger.log("read end:$endTime")
                Logger.log("read with:${endTime - startTime}")
            }
        }
    }
}
