/*
 * Builds an OkHttp client builder whose TLS layer checks server chains through a wrapper around
 * the platform's default X509 trust manager. Host names are checked with the default
 * HttpsURLConnection verifier. The wrapper adds no rules of its own: every call forwards to the
 * default manager, which throws CertificateException for a chain it rejects.
 */
package app.helper

import android.annotation.SuppressLint
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class PlatformTrustClients {
    companion object Factory {
        // Builds a client builder that checks certificates and host names with the platform defaults
        @SuppressLint("CustomX509TrustManager")
        fun createClient(): OkHttpClient.Builder {
            val hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory load the system's default trust store.
            tmf.init(null as KeyStore?)
            // first() throws NoSuchElementException if the factory yields no X509 manager.
            val defaultTrustManager = tmf.trustManagers.filterIsInstance<X509TrustManager>().first()
            val trustManagers: Array<TrustManager> = arrayOf(object : X509TrustManager {
                override fun checkClientTrusted(
                    chain: Array<X509Certificate>,
                    authType: String
                ) {
                    defaultTrustManager.checkClientTrusted(chain, authType)
                }

                override fun checkServerTrusted(
                    chain: Array<X509Certificate>,
                    authType: String
                ) {
                    defaultTrustManager.checkServerTrusted(chain, authType)
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return defaultTrustManager.acceptedIssuers
                }
            })

            try {
                val sslContext: SSLContext = SSLContext.getInstance("SSL")
                // Passes no key managers, so the client presents no certificate of its own.
                sslContext.init(null, trustManagers, SecureRandom())
                val sslSocketFactory = sslContext.socketFactory
                // OkHttp gets the same trust manager as the SSLContext, so both check chains the
                // same way.
                return OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
                    .hostnameVerifier(hostnameVerifier)
            } catch (e: Exception) {
                // Any setup failure inside the try surfaces as an unchecked RuntimeException.
                throw RuntimeException(e)
            }
        }

    }


}
