package app.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import b.t.s;

import d.c.a.b_2;
import d.c.a.f_2;
import d.c.a.h_2;
import d.c.a.i_2;
import d.c.a.m.p.c.w;
import d.c.a.q.e_2;

import e.b.m.a_2;

/**
 * Base loader that fetches artist or album data and pushes artwork and text into views;
 * subscriptions go into disposables and are released by dispose.
 */
public abstract class ArtworkLoader {

  public AudioDbClient audioDbClient;
  public i_2 requestManager;
  public Context context;
  public a_2 disposables;
  public e_2 requestOptions;

  public abstract void loadData(String[] args, ImageView artwork, TextView bio);
  public abstract void showPlaceholder(ImageView artwork);

  public ArtworkLoader(Context context, i_2 requestManager) {
    this.context = context;
    this.requestManager = requestManager;
    this.disposables = new a_2();
    // The application context is used so the client does not hold the passed context.
    audioDbClient = new AudioDbClient(context.getApplicationContext());
    requestOptions = new e_2()
        .a(getDrawable(2131165297))
        .a(d.c.a.m.n.k.c)
        .a(f_2.HIGH);
  }

  /**
   * Clears any pending image request on the view before starting a new load, so a recycled view
   * does not show an older result.
   */
  public void loadArtwork(ImageView artwork, TextView bio, String... values) {
    if(artwork != null) {
      b_2.b(this.context)
          .a(new i_2.b_2(artwork));
    }
    loadData(values, artwork, bio);
  }

  // Loads the image at the url into the view with rounded corners and ARGB_8888 decoding
  public void loadImageUrl(String url, ImageView artwork) {
    i_2 manager = this.requestManager;
    // The size passed below is read from the view now, so a view not yet laid out gives 0 by 0.
    h_2 builder = new h_2(manager.b_4, manager, Drawable.class, manager.c);
    builder.G = url;
    builder.J = true;
    // Corners are rounded with a 20 pixel radius.
    d.c.a.q.a_2 rounded = (h_2) builder.a(new w(20), true);
    d.c.a.m.b_2 format = d.c.a.m.b_2.PREFER_ARGB_8888;
    s.a(format, "Argument must not be null");
    ((h_2) ((h_2) rounded
          .a(d.c.a.m.p.c.m.f, format)
          .a(d.c.a.m.p.g.i_2.a, format))
          .a(artwork.getWidth(), artwork.getHeight()))
          .a(requestOptions)
          .a(artwork);
    }

  public Drawable getDrawable(int drawableRes) {
    return b.i.b.a_2.c(context, drawableRes);
  }

  public void dispose() {
    // Disposes current subscriptions and then clears the container.
    disposables.a();
    disposables.c();
  }

}
