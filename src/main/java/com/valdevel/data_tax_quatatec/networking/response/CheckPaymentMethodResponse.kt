package com.valdevel.data_tax_quatatec.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_tax_quatatec.data.CheckPaymentMethodDao

/** The payment method of an area for a tax type: status (the method id) and content (HTML instructions). */
@Keep
class CheckPaymentMethodResponse : BaseApiDao<CheckPaymentMethodDao>()
