package app.di

import data.remote2.InquiryRemoteDelegate

import tf.g_2

/**
 * Resolves InquiryService from the scope on every call; the parameters argument is ignored.
 */
val InquiryRemoteDelegateFactory = { scope: g_2, _: qf.a_2 ->
    InquiryRemoteDelegate(scope.get<app.domain.api.InquiryService>())
}
