/*
 * Downloads the e-SPPT PDF for one tax object and year, saves it in a per-app folder in external
 * storage, and reports the outcome on errorState. The selected area is read from preferences as
 * JSON to get the kabupaten/kota id. That id, the NOP, the tax year and the key, sent as the nik
 * query, together build the request URL. The request is queued with OkHttp, so executeUseCase
 * returns before any bytes arrive, and the callbacks then post either Success with the saved
 * file's path or a Failure.
 */
package app.pbb.service

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import app.helper.AppStrings
import app.helper.PlatformTrustClients
import app.network.error.ResourceIds
import app.network.error.somethingWentWrongMessage
import prefs.PrefsStore
import app.taxobject.StringRes
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

internal fun downloadEsppt(viewModel: PbbServiceViewModel, data: InquiryDomainDao, key: String) {
    val noOp = data.noOp
    val tahun_pajak = data.tahunPajak

    with(viewModel) {
        executeUseCase {
            errorState.postValue(app.fragment.callbacks.Loading())

            // SELECTED_AREA holds a serialized LocalGovtDomainDao. An empty or unparsable value
            // leaves calviTroUser null, which ends the download with a generic failure before any
            // network call.
            val idPemdaSelected = PrefsStore.getString("SELECTED_AREA")

            val calviTroUser = if (!TextUtils.isEmpty(idPemdaSelected)) {
                try {
                    ValdevelApp.jsonConverter.fromJson(LocalGovtDomainDao::class.java, idPemdaSelected)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
            } else null

            if (calviTroUser == null) {
                errorState.postValue(app.fragment.callbacks.Failure(Throwable(somethingWentWrongMessage())))
                return@executeUseCase
            }
            val link = calviTroUser.kabupatenKotaId.toString()
            // Builds the path segment noOp/tahunPajak; for example, noOp X and year Y give X/Y.
            val urlCetak = StringBuilder().append("").append(noOp)
                .append('/').append(tahun_pajak).toString()
            // A base URL stored in preferences overrides the built-in address. It must end with a
            // slash because the path is appended to it directly.
            var baseUrl = PrefsStore.getString("URL_TARGET_FENDADOR_API")
            if (TextUtils.isEmpty(baseUrl)) {
                // falls back to the address of the build flavour, which is fixed to "prod"
                baseUrl = if ("prod" == "dev") {
                    "https://testapi.regionhub.example/"
                } else if ("prod" == "demo") {
                    "https://demo.api.regionhub.example/"
                } else {
                    "https://api.regionhub.example/"
                }
            }
            // The result is base +
            // revenue/tax/kabupaten-kota/{kabupatenKotaId}/objek-pajak/pbb/{noOp}/{tahunPajak}/sppt/cetak,
            // with key appended as given as the nik query parameter.
            val URL = baseUrl + "revenue/tax/kabupaten-kota/" + link + "/objek-pajak/pbb/" + urlCetak +
                "/sppt/cetak?nik=" + key

            val requestBuilder = okhttp3.Request.Builder()
            requestBuilder.url(URL)
            requestBuilder.header("Authorization", "CTL-BEARER " + PrefsStore.getString("USER_TOKEN"))
            val request = requestBuilder.build()

            val client = PlatformTrustClients.createClient()
            // One timeout value, read from an integer resource and taken as seconds, is applied to
            // read, write and connect alike.
            val os = ValdevelApp.getContext().resources.getInteger(
                ResourceIds.network_request_timeout).toLong()
            client.readTimeout(os, TimeUnit.SECONDS)
            client.writeTimeout(os, TimeUnit.SECONDS)
            client.connectTimeout(os, TimeUnit.SECONDS)
            val builder = client.build()

            // enqueue runs these callbacks on an OkHttp worker thread, which is why every result
            // goes through postValue.
            builder.newCall(request).enqueue(object : okhttp3.Callback {
                // Any I/O failure, including a timeout, is reported with the generic message, and
                // the exception itself is not passed on.
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    errorState.postValue(app.fragment.callbacks.Failure(
                        Throwable(somethingWentWrongMessage())))
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    // The body is streamed to disk whatever the HTTP status is; a short error body
                    // is rejected only later, by the size check.
                    val inputs = response.body?.byteStream()
                    var output: FileOutputStream?

                    try {
                        if (inputs != null) {
                            // The name joins fixed tags with the NOP and year, so noOp X and year
                            // Y give ESPPTNOPXTHNY.pdf. Downloading the same pair again overwrites
                            // the file, because FileOutputStream truncates it.
                            val fileName = "ESPPT" + "NOP" + noOp + "THN" + tahun_pajak + ".pdf"
                            // The app name, with spaces, hyphens and underscores removed, names
                            // the folder.
                            val appName = ValdevelApp.getContext().getString(AppStrings.app_name)
                                .replace(" ", "").replace("-", "").replace("_", "")
                            // From Android R onward the folder goes under the public Downloads
                            // directory; before that it sits directly in the external storage
                            // root.
                            val path = File(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + appName
                            } else {
                                Environment.getExternalStorageDirectory().toString() + "/" + appName
                            })

                            // mkdirs also creates missing parents. Its result is not checked, so a
                            // folder that cannot be made surfaces as an exception from
                            // FileOutputStream and reaches the outer catch.
                            if (!path.exists()) {
                                path.mkdirs()
                            }

                            val destinationFile = path.absolutePath + "/" + fileName
                            output = FileOutputStream(destinationFile)
                            // Copies in 1024-byte chunks until read returns -1, and writes only
                            // count bytes so a short final read adds no leftover bytes.
                            val data = ByteArray(1024)
                            var count: Int

                            while (inputs.read(data).also { count = it } != -1) {
                                output.write(data, 0, count)
                            }

                            inputs.close()
                            output.flush()
                            output.close()

                            if (!TextUtils.isEmpty(destinationFile)) {
                                val reportFile = File(destinationFile)

                                if (reportFile.exists()) {
                                    // a download of 500 bytes or less counts as failed
                                    if (reportFile.length() > 500) {
                                        // Success carries the absolute path of the saved PDF.
                                        errorState.postValue(
                                            app.fragment.callbacks.Success(destinationFile))
                                    } else {
                                        try {
                                            // The undersized file is removed before the
                                            // download-failed message is posted, so no partial PDF
                                            // stays behind.
                                            reportFile.delete()
                                            errorState.postValue(app.fragment.callbacks.Failure(
                                                Throwable(ValdevelApp.getContext().getString(
                                                    StringRes.download_esppt_failed))))
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }
                                }
                            } else {
                                errorState.postValue(app.fragment.callbacks.Failure(
                                    Throwable(somethingWentWrongMessage())))
                            }
                        } else {
                            errorState.postValue(
                                app.fragment.callbacks.Failure(
                                    Throwable(somethingWentWrongMessage())))
                        }
                    } catch (ex: java.lang.Exception) {
                        // Any exception while opening or writing the file ends in the generic
                        // failure.
                        ex.printStackTrace()
                        errorState.postValue(app.fragment.callbacks.Failure(
                            Throwable(somethingWentWrongMessage())
                        ))
                    }
                }
            })
        }
    }
}
