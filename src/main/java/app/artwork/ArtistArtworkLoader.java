package app.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altavik.marius.musicplayer.network.ApiArtist;

import app.data.FitDrawable;

import d.c.a.b_2;
import d.g.b.b.l.u;

import e.b.r.a_2;

/**
 * Loads the artist thumbnail and biography, falling back to a placeholder on failure.
 */
public class ArtistArtworkLoader extends ArtworkLoader {

  public ArtistArtworkLoader(Context context) {
    super(context, b_2.b(context));
  }

  @Override
  public void loadData(String[] values, ImageView artwork, TextView bio) {

    // An empty array starts no request and leaves the views untouched.
    if (values.length > 0) {
      disposables.c(audioDbClient
          .createApi()
          .searchArtist(values[0])
          .a(e.b.l.a.a_2.a())
          .b(a_2.a)
          .a(artists -> {
            // An empty result list throws here and goes to the error handler, which shows the
            // placeholder.
            ApiArtist artist = artists.artists.get(0);
            loadImageUrl(artist.thumbnail, artwork);
            // bio may be null, in which case only the image is loaded.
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
