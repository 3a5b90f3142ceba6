/*
 * Searches for an artist by name, loads the first match's thumbnail into the artwork view and, if
 * a bio view is given, shows a non-empty biography there; a failed request falls back to a
 * placeholder background.
 */
package app.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altavik.marius.musicplayer.network.ApiArtist;

import app.data.FitDrawable;

import com.bumptech.glide.Glide;
import d.g.b.b.l.u;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ArtistArtworkLoader extends ArtworkLoader {

  public ArtistArtworkLoader(Context context) {
    super(context, Glide.with(context));
  }

  @Override
  public void loadData(String[] values, ImageView artwork, TextView bio) {

    // An empty values array sends no request and leaves the views as they are; only values[0] is
    // read.
    if (values.length > 0) {
      disposables.add(audioDbClient
          .createApi()
          .searchArtist(values[0])
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(artists -> {
            // An empty artist list makes get(0) throw, which RxJava routes to the error handler,
            // so the placeholder is shown instead.
            ApiArtist artist = artists.artists.get(0);
            loadImageUrl(artist.thumbnail, artwork);
            if(bio != null){
              u.a(() -> {
                if(artist.biography != null &&
                    !artist.biography.isEmpty())
                {
                  bio.setVisibility(View.VISIBLE);
                  bio.setText(artist.biography);
                }
              });
            }
          }, e -> {
            showPlaceholder(artwork);
          }));
    }
  }

  @Override
  public void showPlaceholder(ImageView artwork) {
    Drawable placeHolder = getDrawable(2131165297);
    artwork.setBackground(new FitDrawable(placeHolder));
  }
}
