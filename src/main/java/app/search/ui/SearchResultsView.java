/*
 * Navigation callbacks for opening an artist or an album, and for playing from a track list at a
 * position.
 */
package app.search.ui;

import app.media.library.Album;
import app.media.library.Artist;
import app.media.library.TrackList;
import app.media.search.QueueAdapterListener;

public interface SearchResultsView extends QueueAdapterListener {
  void openArtist(Artist artist);
  void openAlbum(Album album);
  void playTrack(TrackList playlist, int position);
}
