/*
 * Searches for an album by artist and title and shows a non-empty description in the bio view,
 * making that view visible only when there is text to show.
 */
package app.artwork;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altavik.marius.musicplayer.network.ApiAlbum;

import com.bumptech.glide.Glide;
import d.g.b.b.l.u;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlbumArtworkLoader extends ArtworkLoader {

  public AlbumArtworkLoader(Context context) {
    super(context, Glide.with(context));
  }

  @Override
  public void loadData(String[] values, ImageView artwork, TextView bio) {
    // values[0] is the artist and values[1] the album; a shorter array throws before any request
    // is sent.
    disposables.add(audioDbClient
        .createApi()
        .searchAlbum(values[0], values[1])
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(albums -> {
          // If the result holds no albums, get(0) throws and RxJava passes the error to the
          // handler below, which does nothing, so the views stay as they are.
          ApiAlbum album = albums.albums.get(0);
          u.a(()->{
            if(album.description != null &&
                !album.description.isEmpty())
            {
              bio.setVisibility(View.VISIBLE);
              bio.setText(album.description);
            }
          });
        }, e -> {
        }));
  }

  @Override
  public void showPlaceholder(ImageView artwork) {

  }
}
