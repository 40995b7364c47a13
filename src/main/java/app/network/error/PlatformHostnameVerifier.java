/*
 * Checks a host name against an SSL session by delegating to the process-wide default verifier of
 * HttpsURLConnection.
 */
package app.network.error;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier {
  // The argument is accepted but not used.
  public PlatformHostnameVerifier(int variant) {}

  @Override
  public final boolean verify(String str, SSLSession sSLSession) {
    // The default is fetched on every call, so a later change of it takes effect here.
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
  }
}
