package com.valdevel.data_banknagari.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.domain_banknagari.data.InvoiceQrisDomainDao

/** Bank Nagari's QRIS invoice reply; its qrData is the QR image as Base64. */
@Keep
class InvoiceQrisResponse : BaseApiDao<InvoiceQrisDomainDao>()
