package app.tax.repository

import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao

/** Token tipe untuk daftar jenis keputusan. */
class JenisKeputusanListType : rb.a_2<
        ArrayList<JenisKeputusanDomainDao>>()
