/*
 * Koin definition that builds an InquiryRemoteDelegate from the scope's InquiryService and ignores
 * any parameters.
 */
package app.di

import data.remote2.InquiryRemoteDelegate

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val InquiryRemoteDelegateFactory = { scope: Scope, _: ParametersHolder ->
    InquiryRemoteDelegate(scope.get<app.domain.api.InquiryService>())
}
