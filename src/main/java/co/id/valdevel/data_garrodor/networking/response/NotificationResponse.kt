/*
 * Maps each notification to a domain object in source order, with read status taken from status. A
 * non-empty link is kept with the test and demo portal hosts rewritten to the main host. An empty
 * link may be replaced by a deep link built from a NOPD found in the title and content, for two
 * notification kinds; other notifications get no link. A null payload gives an empty list.
 */
package co.id.valdevel.data_garrodor.networking.response

import android.text.TextUtils
import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.NotificationDao
import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class NotificationResponse : BaseApiDao<List<NotificationDao>>(), DomainMapper<List<NotificationDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<NotificationDomainDao> {
        val data = arrayListOf<NotificationDomainDao>()
        if (this.data != null) {

            this.data?.forEach {
                val domain = NotificationDomainDao()
                domain.id = it.id
                domain.quatatecLayananId = it.quatatecLayananId
                domain.pegawaiIdAsal = it.pegawaiIdAsal
                domain.pegawaiIdTujuan = it.pegawaiIdTujuan
                domain.title = it.title
                domain.description = it.content

                if (!TextUtils.isEmpty(it.link))
                    domain.link = "${it.link}".replace("test.portal.example", "portal.example").replace("demo.portal.example", "portal.example")
                else {
                    // Verification notices need both title phrases, ignoring case; the NOPD is the
                    // content with both phrases removed and every space stripped, so "NOPD Anda
                    // dengan nomor 12 34 telah diverifikasi" yields "1234".
                    if (it.title?.contains("Verifikasi", true) == true && it.title?.contains("lapor SPTPD", true) == true) {
                        if (it.content?.contains("NOPD Anda dengan nomor", true) == true && it.content?.contains("telah diverifikasi", true) == true) {
                            val nopd = it.content?.replace("NOPD Anda dengan nomor", "")?.replace("telah diverifikasi", "")?.replace(" ", "");
                            domain.link = "valdevel://fendador/taxobject/solmedor/detail/$nopd/"
                        }
                    }
                    // This check also runs after the verification check, so if both match, this
                    // link wins. "diberikan akses" is matched case-sensitively, the other phrases
                    // ignoring case.
                    if (it.title?.contains("Kelola Objek Pajak", true) == true) {
                        if (it.content?.contains(
                                "diberikan akses",
                                false
                            ) == true && it.content?.contains("mengelola pajak", true) == true && it.content?.contains("oleh", true) == true
                        ) {
                            // The NOPD is the text after the first "mengelola pajak" up to the
                            // next "oleh", trimmed, so "... mengelola pajak 123 oleh Budi" yields
                            // "123".
                            val nopd = it.content!!.split("mengelola pajak", ignoreCase = true)[1].split("oleh", ignoreCase = true)[0].trim()
                            domain.link = "valdevel://fendador/taxobject/solmedor/detail/$nopd/"
                        }
                    }
                }
                domain.isRead = it.status
                domain.createdBy = it.createdBy
                domain.createdAt = it.createdAt
                domain.updatedBy = it.updatedBy
                domain.updatedAt = it.updatedAt
                data.add(domain)
            }
        }
        return data
    }
}
