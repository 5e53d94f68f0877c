/*
 * Runs the real-name status query. invoke launches in the caller's scope, does the blocking HTTP
 * GET on the IO dispatcher, and then calls onResult back in the scope's own context. onResult gets
 * Left for any error query throws and Right for the parsed answer. query builds the query string
 * from params, treats any status but 200 and a null parse as failures, and disconnects in finally
 * whether it succeeds or not.
 */
package app.usecase

import app.util.AppConfig
import arrow.core.Either
import com.dreamlin.data_core.helper.GsonHelper
import com.galtavex.mhjnsh.entity.RealNameStatus
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks the real-name status server (AppConfig.realNameUrl) with the given parameters, off the main
 * thread, and hands onResult the answer or the failure.
 */
class RealNameUseCase {

    operator fun invoke(
        params: Map<String, String?>,
        scope: CoroutineScope,
        onResult: (Either<Throwable, RealNameStatus>) -> Unit
    ) {
        scope.launch {
            // Either.catch turns what query throws into a Left, so failures reach onResult instead
            // of the scope.
            onResult(withContext(Dispatchers.IO) { Either.catch { query(params) } })
        }
    }

    private fun query(params: Map<String, String?>): RealNameStatus {
        // Example: a to "1" and b to null give a=1&b=. Null values become empty, values are
        // URL-encoded as UTF-8 (a space becomes +), and keys are used as written.
        val query = params.entries.joinToString("&") { (key, value) ->
            key + "=" + URLEncoder.encode(value.orEmpty(), "UTF-8")
        }
        val connection = URL(AppConfig.realNameUrl + "?" + query).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode}")
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // A body that Gson reads as null, such as an empty one, becomes an IOException, so it
            // lands in Left as well.
            return GsonHelper.toEntity(body, RealNameStatus::class.java) ?: throw IOException("Empty answer")
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MILLIS = 10_000
    }
}
