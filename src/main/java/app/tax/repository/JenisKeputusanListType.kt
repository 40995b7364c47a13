package app.tax.repository

import com.google.gson.reflect.TypeToken
import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao

/** Token tipe untuk daftar jenis keputusan. */
class JenisKeputusanListType : TypeToken<
        ArrayList<JenisKeputusanDomainDao>>()
