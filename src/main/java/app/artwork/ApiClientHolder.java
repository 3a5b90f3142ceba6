/*
 * Holds the context and the lazily built HTTP client, response cache and Retrofit instance that
 * AudioDbClient fills on its first createApi call, and supplies the interceptor that rewrites
 * caching headers on each outgoing request.
 */
package app.artwork;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Holder for network client
 */
public class ApiClientHolder {

  /**
   * Null until createApi builds it; later createApi calls reuse this instance.
   */
  public Retrofit retrofit;
  public OkHttpClient httpClient;
  public Context context;
  public Cache cache;

  public ApiClientHolder(Context context) {
    this.context = context;
  }

  // Drops the Pragma header and sets a seven-day Cache-Control on the outgoing request
  public static Response rewriteCacheControl(Interceptor.Chain chain) throws IOException {

    Request request = chain.request();
    // Seven days becomes max-age=604800 seconds in the header string, so the non-empty branch
    // below is the one taken.
    CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
    cacheControlBuilder.maxAge(7, TimeUnit.DAYS);
    CacheControl cacheControl = cacheControlBuilder.build();

    Request.Builder requestBuilder = request.newBuilder();
    // Both headers are removed first so no caching directive from the caller survives alongside
    // the new one.
    requestBuilder.removeHeader("Pragma");
    requestBuilder.removeHeader("Cache-Control");
    String headerValue = cacheControl.toString();
    if (headerValue.isEmpty()) {
      requestBuilder.removeHeader("Cache-Control");
    } else {
      requestBuilder.header("Cache-Control", headerValue);
    }
    Request rewrittenRequest = requestBuilder.build();

    Interceptor.Chain req = chain;
    // The rewritten request proceeds down the same chain.
    return req.proceed(rewrittenRequest);
  }
}
