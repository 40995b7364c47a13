/*
 * Registers ServiceDataSource as a Koin factory backed by ServiceFactory, giving every request a
 * new instance.
 */
package app.di.service

import app.service.data.ServiceDataSource
import org.koin.dsl.module

object ServiceModule {
    val module = module {
        factory<ServiceDataSource> { params -> ServiceFactory.instance(this,params) }
    }
}
