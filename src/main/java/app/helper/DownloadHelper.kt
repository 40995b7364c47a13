package app.helper

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import c0.v_2
import com.valdevel.core.ValdevelApp
import ie.b0_2
import ie.z_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadHelper {

    var context: Context? = null
    var url: String? = null
    var authHeader: String? = null
    var downloadId: Long = 0L
    var fileName: String? = null


    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val receivedId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
            if (receivedId == downloadId) {
                // Progress and completion are handled by polling in startDownload
            }
        }
    }

    @SuppressLint("Range")
    fun startDownload(folderName: String, fileName: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "/" + folderName + "/" + fileName
            ).setTitle(fileName)
            .setDescription(context!!.getString(R.string.download))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        if (!TextUtils.isEmpty(authHeader)) request.addRequestHeader(
            "Authorization", authHeader!!
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresCharging(false)
        }
        downloadManager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        if (request != null) {
            try {
                downloadId = downloadManager!!.enqueue(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                val cursor = try {
                    downloadManager?.query(DownloadManager.Query().setFilterById(downloadId))
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (cursor == null) {
                    notifyResult(null)
                    break
                }
                if (cursor!!.moveToFirst()) {
                    when (cursor!!.getInt(cursor!!.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        DownloadManager.STATUS_RUNNING -> {
                            pollTask?.let { handler.removeCallbacks(it) }
                            pollTask = null
                            val totalBytes = cursor!!.getLong(cursor!!.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                            if (totalBytes >= 0) {
                                val downloadedBytes = cursor!!.getLong(cursor!!.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                val progress = ((downloadedBytes * 100L) / totalBytes).toInt()
                                updateNotification(this@DownloadHelper,progress)
                            }
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            pollTask?.let { handler.removeCallbacks(it) }
                            val path = cursor!!.getString(cursor!!.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                            updateNotification(this@DownloadHelper,100)
                            cursor!!.close()
                            notifyResult(path)
                            break
                        }
                        // Paused or failed: fetch the file with a direct HTTP call instead
                        DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_FAILED -> {
                            pollTask?.let { handler.removeCallbacks(it) }
                            cursor!!.close()
                            val requestBuilder = b0_2.a_2()
                            requestBuilder.f(url!!)
                            val okHttpClientBuilder= TrustAllClients.createClient()
                            z_2(okHttpClientBuilder)
                                .a(requestBuilder.a())
                                .w(DownloadCallback(folderName, fileName, this@DownloadHelper))
                            break
                        }
                    }
                }
            }
        }
    }

    val handler = Handler(Looper.getMainLooper())
    var pollTask: Runnable? = null
    var downloadManager: DownloadManager? = null
    fun notifyResult(path: String?) {
        reset()
        ValdevelApp.currentActivity!!.runOnUiThread(Runnable { KOpenFile.openFile(context!!, path) })
    }

    fun reset() {
        pollTask?.let { handler.removeCallbacks(it); pollTask = null }
        downloadId = 0L
        url = null
        fileName = null
        context?.let {
            try {
                it.unregisterReceiver(downloadReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    companion object {
        fun updateNotification(downloader: DownloadHelper,progress: Int) {
            val id = downloader.downloadId.toString() + ""
            downloader.notificationManager = downloader.context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            downloader.notificationBuilder = v_2(downloader.context!!, id)
            downloader.notificationBuilder!!.M.icon = R.drawable.ic_arrow_download
            downloader.notificationBuilder!!.d(downloader.context!!.getString(R.string.download))
            if (progress < 100) {
                val title = downloader.context!!.getString(R.string.inprogresss)
                downloader.notificationBuilder!!.c(title)
                downloader.notificationBuilder!!.r = 100
                downloader.notificationBuilder!!.s = progress
                downloader.notificationBuilder!!.t = false
            } else {
                downloader.notificationBuilder!!.c(downloader.context!!.getString(R.string.download_complete))
                downloader.notificationBuilder!!.r = 0
                downloader.notificationBuilder!!.s = 0
                downloader.notificationBuilder!!.t = false
            }
            downloader.notificationManager.notify(757, downloader.notificationBuilder!!.a())
        }
    }
    var notificationBuilder: v_2? = null
    lateinit var notificationManager: NotificationManager
}
