package app.tax.repository

import com.google.gson.reflect.TypeToken
import com.valdevel.domain_tax_quatatec.data.JenisPelayananDomainDao

/** Token tipe untuk daftar jenis pelayanan. */
class JenisPelayananListType : TypeToken<
        ArrayList<JenisPelayananDomainDao>>()
