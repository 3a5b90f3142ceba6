package app.artwork;

import android.content.Context;
import android.util.Log;

import d.f.a.a.a_2;

import g.c0;
import g.h_2;
import g.y;
import g.z;

import j.b0;
import j.c_2;
import j.e_2;
import j.f0;
import j.g0;
import j.j_2;
import j.x;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Builds the API client lazily on first use and reuses it through the holder.
 */
public class AudioDbClient {

  public ApiClientHolder holder;

  public AudioDbClient(Context context) {
    holder = new ApiClientHolder(context);

  }

  public final AudioDbApi createApi() {
    ApiClientHolder clientHolder = holder;
    // The HTTP and API clients are built once; later calls reuse them.
    if (clientHolder.retrofit == null) {

      c0.b_2 httpClientBuilder = new c0.b_2();
      // Every request is passed through rewriteCacheControl before it goes out.
      z interceptor = ApiClientHolder::rewriteCacheControl;
      if (interceptor == null) {
        throw new IllegalArgumentException("interceptor == null");
      }
      httpClientBuilder.e.add(interceptor);

      // A failed cache creation is only logged and the client runs with no cache.
      if (clientHolder.cache == null) {
        try {
          //10 MB of cache
          clientHolder.cache = new h_2(new File(clientHolder.context.getCacheDir(), "http-cache"), 10485760L);
        } catch (Exception e) {
          Log.e("RetrofitManager", "Could not create Cache!");
        }
      }
      httpClientBuilder.j = clientHolder.cache;
      httpClientBuilder.k = null;

      clientHolder.httpClient = new c0(httpClientBuilder);

      b0 platform = b0.c;

      List converterFactories = new ArrayList<>();
      List adapters = new ArrayList<>();

      // The base URL must end in a path segment that is empty, checked below.
      Objects.requireNonNull("https://www.theaudiodb.com", "baseUrl == null");
      y.a_2 urlBuilder = new y.a_2();
      urlBuilder.a(null, "https://www.theaudiodb.com");
      y baseUrlObj = urlBuilder.a();
      Objects.requireNonNull(baseUrlObj, "baseUrl == null");
      List<String> segments = baseUrlObj.f;
      // Segment list must end with an empty entry, that is a trailing slash.
      if (!"".equals(segments.get(segments.size() - 1))) {
        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrlObj);
      }

      converterFactories.add((j_2.a_2) Objects.requireNonNull(new a_2(), "factory == null"));

      adapters.add((e_2.a_2) Objects.requireNonNull(new j.l0.a.h_2(null, false), "factory == null"));

      g.j_2.a_2 clientFactory = Objects.requireNonNull(
          (g.j_2.a_2) Objects.requireNonNull(clientHolder.httpClient, "client == null"),
          "factory == null");
      g.j_2.a_2 callFactory = clientFactory == null ? new c0(new c0.b_2()) : clientFactory;

      Executor executor = platform.a();

      // Make a defensive copy of the adapters and add the default Call adapter.
      List callAdapterFactories = new ArrayList<>(adapters);
      j.k defaultCallAdapter = new j.k(executor);
      // When platform.a holds, another adapter is added before the default one, so it wins.
      callAdapterFactories.addAll(platform.a
          ? Arrays.asList(new e_2.a_2[]{j.h_2.a, defaultCallAdapter})
          : Collections.singletonList(defaultCallAdapter));

      // Make a defensive copy of the converters.
      List converterFactoriesOut = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
      // This converter is added first so it is tried before the added factory.
      converterFactoriesOut.add(new c_2());
      converterFactoriesOut.addAll(converterFactories);
      converterFactoriesOut.addAll(platform.a ? Collections.singletonList(x.a) : Collections.emptyList());

      clientHolder.retrofit = new g0(callFactory, baseUrlObj, Collections.unmodifiableList(converterFactoriesOut),
          Collections.unmodifiableList(callAdapterFactories), executor,
          false);
    }
    g0 retrofit = clientHolder.retrofit;

    // The checks below mirror the client's own rules: only non-generic interfaces can be proxied.
    if (!AudioDbApi.class.isInterface()) {
      throw new IllegalArgumentException("API declarations must be interfaces.");
    }
    ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
    deque.add(AudioDbApi.class);
    // Walks every super-interface breadth first, because a type parameter anywhere is rejected.
    while (!deque.isEmpty()) {
      Class<?> candidate = deque.removeFirst();
      if (candidate.getTypeParameters().length != 0) {
        StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
        builder.append(candidate.getName());
        if (candidate != AudioDbApi.class) {
          builder.append(" which is an interface of ");
          builder.append(AudioDbApi.class.getName());
        }
        throw new IllegalArgumentException(builder.toString());
      }
      Collections.addAll(deque, candidate.getInterfaces());
    }
    // When set, every non-static method is parsed now so bad declarations fail at creation instead
    // of first call.
    if (retrofit.f) {
      b0 platform = b0.c;
      for (Method method : AudioDbApi.class.getDeclaredMethods()) {
        if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
          retrofit.a(method);
        }
      }
    }
    // Each call builds a new proxy over the shared client.
    return (AudioDbApi) Proxy.newProxyInstance(AudioDbApi.class.getClassLoader(),
        new Class[]{AudioDbApi.class}, new f0(retrofit, AudioDbApi.class));
  }

}
