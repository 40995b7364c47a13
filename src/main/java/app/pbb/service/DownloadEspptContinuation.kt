package app.pbb.service

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import app.helper.AppStrings
import app.helper.TrustAllClients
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
            errorState.k(app.fragment.callbacks.Loading())

            val idPemdaSelected = PrefsStore.getString("SELECTED_AREA")

            val calviTroUser = if (!TextUtils.isEmpty(idPemdaSelected)) {
                try {
                    ValdevelApp.jsonConverter.fromJson(LocalGovtDomainDao::class.java, idPemdaSelected)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
            } else null

            val link = calviTroUser!!.kabupatenKotaId.toString()
            val urlCetak = StringBuilder().append("").append(noOp)
                .append('/').append(tahun_pajak).toString()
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
            val URL = baseUrl + "revenue/tax/kabupaten-kota/" + link + "/objek-pajak/pbb/" + urlCetak +
                "/sppt/cetak?nik=" + key

            val requestBuilder = ie.b0_2.a_2()
            requestBuilder.f(URL)
            requestBuilder.c.g("Authorization", "CTL-BEARER " + PrefsStore.getString("USER_TOKEN"))
            val request = requestBuilder.a()

            val client = TrustAllClients.create()
            val os = ValdevelApp.getContext().resources.getInteger(
                ResourceIds.network_request_timeout).toLong()
            client.A = je.c_2.b(os, TimeUnit.SECONDS)
            client.z = je.c_2.b(os, TimeUnit.SECONDS)
            client.y = je.c_2.b(os, TimeUnit.SECONDS)
            val builder = ie.z_2(client)

            builder.a(request).w(object : ie.f_2 {
                override fun d(e: IOException) {
                    errorState.k(app.fragment.callbacks.Failure(
                        Throwable(somethingWentWrongMessage())))
                }

                override fun f(response: ie.g0_2) {
                    val inputs = response.j?.h()?.u0()
                    var output: FileOutputStream?

                    try {
                        if (inputs != null) {
                            val fileName = "ESPPT" + "NOP" + noOp + "THN" + tahun_pajak + ".pdf"
                            val appName = ValdevelApp.getContext().getString(AppStrings.app_name)
                                .replace(" ", "").replace("-", "").replace("_", "")
                            val path = File(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + appName
                            } else {
                                Environment.getExternalStorageDirectory().toString() + "/" + appName
                            })

                            if (!path.exists()) {
                                path.mkdirs()
                            }

                            val destinationFile = path.absolutePath + "/" + fileName
                            output = FileOutputStream(destinationFile)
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
                                        errorState.k(
                                            app.fragment.callbacks.Success(destinationFile))
                                    } else {
                                        try {
                                            reportFile.delete()
                                            errorState.k(app.fragment.callbacks.Failure(
                                                Throwable(ValdevelApp.getContext().getString(
                                                    StringRes.download_esppt_failed))))
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }
                                }
                            } else {
                                errorState.k(app.fragment.callbacks.Failure(
                                    Throwable(somethingWentWrongMessage())))
                            }
                        } else {
                            errorState.k(
                                app.fragment.callbacks.Failure(
                                    Throwable(somethingWentWrongMessage())))
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                        errorState.k(app.fragment.callbacks.Failure(
                            Throwable(somethingWentWrongMessage())
                        ))
                    }
                }
            })
        }
    }
}
