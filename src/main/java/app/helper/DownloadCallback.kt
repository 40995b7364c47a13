/*
 * OkHttp callback that writes a successful response body to a file and reports the file's path to
 * DownloadHelper.notifyResult. The folder is folderName under the public Downloads directory on
 * API 30 and above, and under the external storage root on earlier versions. Every other outcome
 * reports null to notifyResult. That covers a non-2xx status, a missing body, any exception while
 * writing, and a network failure.
 */
package app.helper

import android.os.Build
import android.os.Environment
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class DownloadCallback
    (
    val folderName: String,
    val fileName: String,
    val downloader: DownloadHelper
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        val inputStream = if (response.isSuccessful) response.body?.byteStream() else null
        if (inputStream != null) {
            try {
                var file: File? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .toString() + "/" + folderName
                    )
                } else {
                    file = File(Environment.getExternalStorageDirectory().toString() + "/" + folderName)
                }
                // mkdirs also creates any missing parent folders. An existing file of the same
                // name is overwritten by the stream below.
                if (!file.exists()) file.mkdirs()
                val path = file.absolutePath + "/" + fileName
                val outputStream: OutputStream = FileOutputStream(path)
                // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte body
                // is written as 1024, 1024 and then 452 bytes.
                val buffer = ByteArray(1024)
                var bytesRead: Int

                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }

                inputStream.close()
                outputStream.flush()
                outputStream.close()
                downloader.notifyResult(path)
                // Returning here keeps the null report below from also running. Any exception in
                // the try falls through to that null report.
                return
            } catch (e: Exception) {
            }
        }
        downloader.notifyResult(null)
    }

    override fun onFailure(call: Call, e: IOException) {
        downloader.notifyResult(null)
    }
}
