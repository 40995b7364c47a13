/*
 * Builds the Retrofit instance that NetworkModule keeps as a singleton. It makes an OkHttp client
 * with PlatformTrustManager and PlatformHostnameVerifier, adds a timeout from resources and
 * ErrorResponseInterceptor, then picks a base URL from PrefsStore or a built-in default. Last, it
 * attaches the Converter.Factory resolved from Koin.
 */
package app.di2

import android.text.TextUtils
import com.valdevel.core.ValdevelApp
import app.network.error.PlatformHostnameVerifier
import app.network.error.ErrorResponseInterceptor
import http.R
import app.network.error.PlatformTrustManager
import okhttp3.OkHttpClient
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import prefs.PrefsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit {
        // Any failure while creating or initialising the SSLContext is rethrown as an unchecked
        // exception, so resolving Retrofit fails rather than yielding a client without this TLS
        // setup.
        val clientBuilder = try {
            val trustManagers = arrayOf<TrustManager>(PlatformTrustManager())
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())
            val socketFactory = sslContext.socketFactory
            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(socketFactory, trustManagers[0] as X509TrustManager)
            builder.hostnameVerifier(PlatformHostnameVerifier(0))
            builder
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        // The resource integer is read as seconds and used for write, read and connect alike, so a
        // value of 30 gives each phase its own 30-second limit.
        val timeout = ValdevelApp.Companion.getInstance().getResources().getInteger(R.integer.network_request_timeout).toLong()
        val okHttpClient = clientBuilder
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(ErrorResponseInterceptor())
            .build()

        // A non-empty stored URL always wins. Null or an empty string falls through to the default
        // below. A stored URL with a path must end in '/', or Retrofit.Builder.baseUrl throws.
        var baseURL = PrefsStore.getString("URL_TARGET_FENDADOR_API")
        if (TextUtils.isEmpty(baseURL)) {
            // The build environment is fixed to "prod" here
            baseURL = when {
                "prod" == "dev" -> "https://testapi.service.example/"
                "prod" == "demo" -> "https://demo.api.service.example/"
                else -> "https://api.service.example/"
            }
        }

        // Koin yields the Gson converter singleton that NetworkModule registers under
        // Converter.Factory.
        return Retrofit.Builder()
            .baseUrl(baseURL)
            .client(okHttpClient)
            .addConverterFactory(
                scope.get<Converter.Factory>(
                    Converter.Factory::class,
                    null,
                    null
                )
            )
            .build()

    }

    companion object {

        val instance = RetrofitProvider()
    }
}
