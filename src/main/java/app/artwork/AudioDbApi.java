/*
 * Retrofit declarations of the artist search (name in s) and album search (artist in s, album in
 * a), each returning an RxJava Observable of parsed results.
 */
package app.artwork;

import com.altavik.marius.musicplayer.network.Albums;
import com.altavik.marius.musicplayer.network.Artists;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AudioDbApi {

  @GET("/api/v1/json/YOUR_API_KEY/search.php") Observable<Artists> searchArtist(
      @Query("s") String artist
  );

  @GET("/api/v1/json/YOUR_API_KEY/searchalbum.php") Observable<Albums> searchAlbum(
      @Query("s") String artist, @Query("a") String album
  );
}
