package app.artwork;

import android.content.Context;

import g.c0;
import g.f0;
import g.h_2;
import g.i0;
import g.i_2;
import g.n0.h.f_2;
import g.z;

import j.g0;

import java.util.concurrent.TimeUnit;

/**
 * Holder for network client
 */
public class ApiClientHolder {

  public g0 retrofit;
  public c0 httpClient;
  public Context context;
  public h_2 cache;

  public ApiClientHolder(Context context) {
    this.context = context;
  }

  // Drops the Pragma header and sets a seven-day Cache-Control on the outgoing request
  public static i0 rewriteCacheControl(z.a_2 chain) {

    f0 request = ((f_2) chain).e;
    i_2.a_2 cacheControlBuilder = new i_2.a_2();
    cacheControlBuilder.a(7, TimeUnit.DAYS);
    i_2 cacheControl = new i_2(cacheControlBuilder);

    f0.a_2 requestBuilder = new f0.a_2(request);
    // Both headers are removed first so the new value replaces any caller setting instead of
    // joining it.
    requestBuilder.c.c("Pragma");
    requestBuilder.c.c("Cache-Control");
    String headerValue = cacheControl.toString();
    // An empty rendering leaves the request with no Cache-Control header.
    if (headerValue.isEmpty()) {
      requestBuilder.c.c("Cache-Control");
    } else {
      requestBuilder.a("Cache-Control", headerValue);
    }
    f0 rewrittenRequest = requestBuilder.a();

    f_2 req = (f_2) chain;
    // The rewritten request proceeds down the chain with the same connection parts from the
    // original chain.
    return req.a(rewrittenRequest, req.b, req.c);
  }
}
