package app.artwork;

import android.content.Context;
import android.util.Log;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;

/**
 * Builds the API client lazily on first use and reuses it through the holder.
 */
public class AudioDbClient {

  /**
   * Base URL of the API; a setting so that tests and the start runner can point it at a local
   * stand-in.
   */
  public static String baseUrl = "https://www.theaudiodb.com";

  public ApiClientHolder holder;

  public AudioDbClient(Context context) {
    holder = new ApiClientHolder(context);

  }

  public final AudioDbApi createApi() {
    ApiClientHolder clientHolder = holder;
    // The HTTP and API clients are built once; later calls reuse them.
    if (clientHolder.retrofit == null) {

      OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
      // Every request is passed through rewriteCacheControl before it goes out.
      Interceptor interceptor = ApiClientHolder::rewriteCacheControl;
      if (interceptor == null) {
        throw new IllegalArgumentException("interceptor == null");
      }
      httpClientBuilder.addInterceptor(interceptor);

      // A failed cache creation is only logged and the client runs with no cache.
      if (clientHolder.cache == null) {
        try {
          //10 MB of cache
          clientHolder.cache = new Cache(new File(clientHolder.context.getCacheDir(), "http-cache"), 10485760L);
        } catch (Exception e) {
          Log.e("RetrofitManager", "Could not create Cache!");
        }
      }
      httpClientBuilder.cache(clientHolder.cache);

      clientHolder.httpClient = httpClientBuilder.build();

      // The base URL must end in a path segment that is empty, that is a trailing slash.
      clientHolder.retrofit = new Retrofit.Builder()
          .baseUrl(baseUrl)
          .client(clientHolder.httpClient)
          .addConverterFactory(LoganSquareConverterFactory.create())
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .build();
    }
    Retrofit retrofit = clientHolder.retrofit;

    // Each call builds a new proxy over the shared client.
    return retrofit.create(AudioDbApi.class);
  }

}
