package app.helper

import android.os.Build
import android.os.Environment
import ie.f_2
import ie.g0_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class DownloadCallback
    (
    val folderName: String,
    val fileName: String,
    val downloader: DownloadHelper
) : f_2 {
    override fun f(response: g0_2) {
        val inputStream = response.j?.h()?.u0()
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
                if (!file.exists()) file.mkdirs()
                val path = file.absolutePath + "/" + fileName
                val outputStream: OutputStream = FileOutputStream(path)
                val buffer = ByteArray(1024)
                var bytesRead: Int

                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }

                inputStream.close()
                outputStream.flush()
                outputStream.close()
                downloader.notifyResult(path)
                return
            } catch (e: Exception) {
            }
        }
        downloader.notifyResult(null)
    }

    override fun d(e: IOException) {
        downloader.notifyResult(null)
    }
}
