/*
 * Runs the same artist search and thumbnail load as the artist loader, but writes the biography
 * into the bio view unconditionally and leaves its visibility alone.
 */
package app.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.altavik.marius.musicplayer.network.ApiArtist;

import app.data.FitDrawable;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DefaultImageLoader extends ArtworkLoader {

  public DefaultImageLoader(Context context) {
    super(context, Glide.with(context));
  }

  @Override
  public void loadData(String[] values, ImageView artwork, TextView bio) {
    // Only values[0] is read; an empty array sends nothing.
    if (values.length > 0) {
      disposables.add(audioDbClient
          .createApi()
          .searchArtist(values[0])
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(artists -> {
            ApiArtist artist = artists.artists.get(0);
            loadImageUrl(artist.thumbnail, artwork);
            // bio must not be null, and a null biography clears its text; any exception here, like
            // an empty artist list at get(0), reaches the error handler and shows the placeholder.
            bio.setText(artist.biography);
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
