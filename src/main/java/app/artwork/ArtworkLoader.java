/*
 * Base for loaders that fetch metadata from the audio database API and put images and text into
 * views. loadArtwork clears any Glide request pending on the image view, then hands off to the
 * subclass's loadData, which subscribes to an API call and adds the subscription to the shared
 * CompositeDisposable that dispose cancels. loadImageUrl is the shared image path, and
 * requestOptions give every image it loads the same placeholder, disk caching and priority.
 */
package app.artwork;

import com.altavik.marius.musicplayer.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public abstract class ArtworkLoader {

  public AudioDbClient audioDbClient;
  public RequestManager requestManager;
  public Context context;
  public CompositeDisposable disposables;
  public RequestOptions requestOptions;

  public abstract void loadData(String[] args, ImageView artwork, TextView bio);
  public abstract void showPlaceholder(ImageView artwork);

  public ArtworkLoader(Context context, RequestManager requestManager) {
    this.context = context;
    this.requestManager = requestManager;
    this.disposables = new CompositeDisposable();
    audioDbClient = new AudioDbClient(context.getApplicationContext());
    // DATA caches the fetched source bytes on disk rather than decoded results, and HIGH priority
    // places these loads ahead of normal-priority ones.
    requestOptions = new RequestOptions()
        .placeholder(getDrawable(R.drawable.artist_placeholder))
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .priority(Priority.HIGH);
  }

  public void loadArtwork(ImageView artwork, TextView bio, String... values) {
    // A null artwork skips the clear but is still passed on to loadData.
    if(artwork != null) {
      Glide.with(this.context)
          .clear(artwork);
    }
    loadData(values, artwork, bio);
  }

  // Loads the image at the url into the view with rounded corners and ARGB_8888 decoding
  public void loadImageUrl(String url, ImageView artwork) {
    RequestManager manager = this.requestManager;
    RequestBuilder<Drawable> builder = manager.asDrawable();
    builder = builder.load(url);
    RequestBuilder<Drawable> rounded = builder.transform(new RoundedCorners(20));
    DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
    Preconditions.checkNotNull(format, "Argument must not be null");
    // The decode is sized to the view's current width and height, and requestOptions are applied
    // after the transform.
    rounded
          .set(Downsampler.DECODE_FORMAT, format)
          .set(GifOptions.DECODE_FORMAT, format)
          .override(artwork.getWidth(), artwork.getHeight())
          .apply(requestOptions)
          .into(artwork);
    }

  public Drawable getDrawable(int drawableRes) {
    return ContextCompat.getDrawable(context, drawableRes);
  }

  public void dispose() {
    // Once disposed, the composite stays disposed, so subscriptions added by later loadData calls
    // are cancelled as soon as they are added.
    disposables.dispose();
    disposables.clear();
  }

}
