package app.di

import data.remote2.InquiryRemoteDataSource

import kotlinx.coroutines.g0_2

// Registers the inquiry remote data source as a factory in the root scope.
val inquiryModule: pf.a_2 = g0_2.I {
    val rootScopeQualifier = sf.c_2.f
    // Factory kind means a new InquiryRemoteDataSource is built through
    // InquiryRemoteDelegateFactory on every request.
    val definition = mf.a_2(rootScopeQualifier, InquiryRemoteDataSource::class, null, InquiryRemoteDelegateFactory, mf.c_2.Factory, kd.x_2.c)
    val instanceFactory = androidx.activity.result.c_2.i(definition, this, g0_2.C(definition.b, null, rootScopeQualifier), false)
    jd.f_2(this, instanceFactory)
}
