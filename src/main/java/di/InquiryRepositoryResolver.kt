package di

import org.koin.core.parameter.ParametersHolder
import app.tax.repository.PayTaxBillRepositoryImpl
import org.koin.core.scope.Scope
import sellanor.InquiryApi

/** Creates the [PayTaxBillRepositoryImpl] that wraps the base [InquiryApi]. */
val inquiryRepositoryResolver: (Scope, ParametersHolder) -> PayTaxBillRepositoryImpl = { scope, _ ->
    PayTaxBillRepositoryImpl(scope.get<InquiryApi>())
}
