/*
 * Downloads a file from url into a folder under the public Downloads directory through the system
 * DownloadManager, adding an Authorization header when one is set. An IO coroutine then reads the
 * download's row over and over. While the download runs it posts a progress notification. On
 * success it posts a completion notification and opens the file through FileList.openWith on the
 * UI thread. On pause or failure it stops polling and fetches the URL again with OkHttp, handing
 * the response to DownloadCallback.
 */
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
import androidx.core.app.NotificationCompat
import com.valdevel.core.ValdevelApp
import okhttp3.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadHelper {

    /**
     * Must be set before startDownload, since it is dereferenced with !! for strings and system
     * services; reset unregisters the receiver from it but never clears it.
     */
    var context: Context? = null
    var url: String? = null
    var authHeader: String? = null
    /**
     * Holds the id returned by enqueue and is used as the query filter and as the notification
     * channel id; reset puts it back to 0.
     */
    var downloadId: Long = 0L
    var fileName: String? = null


    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val receivedId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
            // Only a broadcast for the current download id passes this check.
            if (receivedId == downloadId) {
                // Progress and completion are handled by polling in startDownload
            }
        }
    }

    @SuppressLint("Range")
    fun startDownload(folderName: String, fileName: String) {
        // Uri.parse(url) needs url to be non-null here.
        val request = DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "/" + folderName + "/" + fileName
            ).setTitle(fileName)
            .setDescription(context!!.getString(R.string.download))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        // The header is added only when authHeader is neither null nor empty.
        if (!TextUtils.isEmpty(authHeader)) request.addRequestHeader(
            "Authorization", authHeader!!
        )
        // setRequiresCharging only exists from API 24, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresCharging(false)
        }
        downloadManager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        if (request != null) {
            try {
                // If enqueue throws, downloadId keeps its earlier value and the polling loop below
                // queries that id.
                downloadId = downloadManager!!.enqueue(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Queries run back to back with no delay until a branch breaks. Statuses not matched, such
        // as pending, just close the cursor and query again.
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
                                // Multiplying before dividing keeps integer precision: 512 of 2048
                                // bytes gives 51200 / 2048 = 25, while 512 / 2048 * 100 would give
                                // 0.
                                val progress = ((downloadedBytes * 100L) / totalBytes).toInt()
                                updateNotification(this@DownloadHelper,progress)
                            }
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            pollTask?.let { handler.removeCallbacks(it) }
                            // This column holds a URI string, not a file-system path, and it is
                            // passed on as is.
                            val path = cursor!!.getString(cursor!!.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                            updateNotification(this@DownloadHelper,100)
                            cursor!!.close()
                            notifyResult(path)
                            break
                        }
                        // Paused or failed: fetch the file with a direct HTTP call instead
                        DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_FAILED -> {
                            pollTask?.let { handler.removeCallbacks(it) }
                            // The cursor is closed here because the break skips the close at the
                            // end of the loop.
                            cursor!!.close()
                            val requestBuilder = Request.Builder()
                            requestBuilder.url(url!!)
                            val okHttpClientBuilder= PlatformTrustClients.createClient()
                            okHttpClientBuilder.build()
                                .newCall(requestBuilder.build())
                                .enqueue(DownloadCallback(folderName, fileName, this@DownloadHelper))
                            // Polling ends here, and the OkHttp callback takes over the rest of
                            // the download.
                            break
                        }
                    }
                } else {
                    // No row: the download was never queued (enqueue failed) or was removed
                    cursor.close()
                    notifyResult(null)
                    break
                }
                // Closes the cursor for running and unmatched statuses before the next query.
                cursor.close()
            }
        }
    }

    val handler = Handler(Looper.getMainLooper())
    var pollTask: Runnable? = null
    var downloadManager: DownloadManager? = null
    /**
     * reset runs first, yet context survives it, so the UI-thread block can still use context. A
     * null path only resets and opens nothing.
     */
    fun notifyResult(path: String?) {
        reset()
        ValdevelApp.currentActivity!!.runOnUiThread(Runnable { path?.let { FileList.openWith(context!!, it, context!!.getString(R.string.open_file_with)) } })
    }

    fun reset() {
        pollTask?.let { handler.removeCallbacks(it); pollTask = null }
        downloadId = 0L
        url = null
        fileName = null
        context?.let {
            try {
                // unregisterReceiver throws when the receiver is not registered, so the exception
                // is caught and printed.
                it.unregisterReceiver(downloadReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    companion object {
        /**
         * A new builder is created on every call, and its channel id is the download id as a
         * string. Below 100 the notification shows a determinate bar; at 100 or more it shows the
         * completion text and removes the bar with setProgress(0, 0, false).
         */
        fun updateNotification(downloader: DownloadHelper,progress: Int) {
            val id = downloader.downloadId.toString() + ""
            downloader.notificationManager = downloader.context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            downloader.notificationBuilder = NotificationCompat.Builder(downloader.context!!, id)
            downloader.notificationBuilder!!.setSmallIcon(R.drawable.ic_arrow_download)
            downloader.notificationBuilder!!.setContentTitle(downloader.context!!.getString(R.string.download))
            if (progress < 100) {
                val title = downloader.context!!.getString(R.string.inprogresss)
                downloader.notificationBuilder!!.setContentText(title)
                downloader.notificationBuilder!!.setProgress(100, progress, false)
            } else {
                downloader.notificationBuilder!!.setContentText(downloader.context!!.getString(R.string.download_complete))
                downloader.notificationBuilder!!.setProgress(0, 0, false)
            }
            // Every notification uses the same fixed id, so each update replaces the one before
            // it.
            downloader.notificationManager.notify(757, downloader.notificationBuilder!!.build())
        }
    }
    var notificationBuilder: NotificationCompat.Builder? = null
    lateinit var notificationManager: NotificationManager
}
