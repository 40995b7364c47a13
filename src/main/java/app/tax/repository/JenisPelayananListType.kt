package app.tax.repository

import com.valdevel.domain_tax_quatatec.data.JenisPelayananDomainDao

/** Token tipe untuk daftar jenis pelayanan. */
class JenisPelayananListType : rb.a_2<
        ArrayList<JenisPelayananDomainDao>>()
