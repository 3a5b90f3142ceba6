package app.artwork;

import com.altavik.marius.musicplayer.network.Albums;
import com.altavik.marius.musicplayer.network.Artists;

import e.b.e_2;

import j.m0.d_2;
import j.m0.p;

/**
 * Search endpoints; the key sits in the path and results come back as observables of Artists or
 * Albums.
 */
public interface AudioDbApi {

  @d_2("/api/v1/json/YOUR_API_KEY/search.php") e_2<Artists> searchArtist(
      @p("s") String artist
  );

  /**
   * Both artist and album are sent as query parameters s and a.
   */
  @d_2("/api/v1/json/YOUR_API_KEY/searchalbum.php") e_2<Albums> searchAlbum(
      @p("s") String artist, @p("a") String album
  );
}
