package app.realname

import android.app.Activity
import android.widget.Toast
import app.util.Logger

/**
 * The real-name query's failure branch: tells the user with a short toast.
 */
class QueryErrorHandler(private val activity: Activity) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.log("real-name query failed: $error")
        Toast.makeText(activity, "实名状态查询失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
    }
}
