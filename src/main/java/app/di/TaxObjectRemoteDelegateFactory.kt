package app.di

import data.remote2.TaxObjectRemoteDelegate

import tf.g_2

/**
 * Resolves TaxObjectService from the scope on every call; the parameters argument is ignored.
 */
val TaxObjectRemoteDelegateFactory = { scope: g_2, _: qf.a_2 ->
    TaxObjectRemoteDelegate(scope.get(app.domain.api.TaxObjectService::class, null, null))
}
