package app.di

import data.remote2.TaxRemoteDelegate

import tf.g_2

/**
 * Resolves TaxReportService from the scope on every call; the parameters argument is ignored.
 */
val TaxRemoteDelegateFactory = { scope: g_2, _: qf.a_2 ->
    TaxRemoteDelegate(scope.get(app.domain.api.TaxReportService::class, null, null))
}
