/*
 * Application class that builds the dependency graph when the process starts. It stops any running
 * Koin context, then starts a new one with the Application as Android context and every area's
 * modules in one list. Any class that injects a definition depends on that definition's module
 * appearing here. A missing definition fails only when something first asks for it, not at
 * startup.
 */
package id.fendador.agam

import com.valdevel.core.ValdevelApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class App : ValdevelApp() {

    override fun onCreate() {
        // Runs the base class's own startup before the container is started again.
        super.onCreate()
        // A new App in the same process (as under the tests) starts Koin afresh.
        stopKoin()
        // startKoin registers one global context, and calling it while a context is active throws,
        // so it must come after stopKoin.
        startKoin {
            // Lets definitions that need a Context, through androidContext() lookups, receive this
            // Application.
            androidContext(this@App)
            // Each area adds its modules inside its own section, one per line, each ending with a comma.
            modules(
                // area: core
                app.di2.NetworkModule.module,
                app.di2.DataSourceModule.module,
                util.dispatcherModule,
                // /area: core
                // area: user
                app.di.data.DataSourceModule.module,
                app.di.modules2.ConfigModule.configModule,
                app.di.modules2.FeatureModule.featureModule,
                app.di.viewmodel.ViewModelModule.module,
                // /area: user
                // area: home
                app.di3.SingletonModule,
                app.di3.FactoryModule,
                app.account.AccountModule.module,
                app.di5.appModule,
                app.di5.homeModule,
                app.viewmodel.factory.ViewModelModule.viewModelModule,
                // /area: home
                // area: tax
                di.taxObjectApiModule,
                di.taxObjectServiceModule,
                di.solmeDorApiModule,
                di.taxReportServiceModule,
                app.di.taxObjectModule,
                app.di.taxRemoteModule,
                app.tax.di.taxModule,
                app.tax.viewmodel.viewModelModule,
                // /area: tax
                // area: payment
                di.inquiryApiModule,
                di.inquiryServiceModule,
                app.di.inquiryModule,
                app.di4.module,
                app.payment.paymentModule,
                // /area: payment
                // area: service
                app.module.sessionModule,
                app.module.profileModule,
                app.garrodor.viewmodel.serviceModule,
                app.garrodor.viewmodel.viewModelModule,
                // /area: service
                // area: hosted
                app.di.camera.CameraExpertModule.module,
                // /area: hosted
            )
        }
    }
}
