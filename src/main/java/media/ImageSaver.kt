/*
 * Has two save paths. saveBitmap writes a file into the app's external pictures folder on the IO
 * dispatcher and shows its toast after returning to the caller's context. saveBitmapToGallery
 * inserts into MediaStore and writes on the calling thread. In both paths, any exception is caught
 * and becomes the failure toast instead of reaching the caller.
 */
package media

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a bitmap as a PNG and tells the user with a short toast where it went, or that it failed.
 */
object ImageSaver {

    /**
     * Writes into the app's pictures folder.
     */
    suspend fun saveBitmap(context: Context?, bitmap: Bitmap) {
        // A null context returns at once: no file is written and no toast is shown.
        if (context == null) return
        val file = withContext(Dispatchers.IO) {
            runCatching {
                // A null folder, as when external storage is unavailable, throws here, and
                // runCatching turns that into the failure toast.
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
                // check throws when compress returns false, so a failed encode also ends in the
                // failure toast.
                File(dir, "img_${System.currentTimeMillis()}.png").also { file ->
                    check(file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) })
                }
            }.getOrNull()
        }
        toast(context, if (file != null) "图片已保存到 ${file.absolutePath}" else "图片保存失败")
    }

    /**
     * Inserts the image into the gallery through MediaStore.
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "img_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val resolver = context.contentResolver
        val saved = runCatching {
            // A null uri or stream throws inside runCatching, and getOrDefault(false) maps that to
            // the failure toast. A false from compress does the same.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.getOrDefault(false)
        toast(context, if (saved) "图片已保存到相册" else "保存到相册失败")
    }

    private fun toast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
