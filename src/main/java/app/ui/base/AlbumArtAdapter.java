/*
 * Base for adapters that show album art: it loads an album id's image from the media store album
 * art URI through Glide, with a placeholder and rounded corners. Every load uses the same disk
 * caching and high priority. Subclasses still supply the BaseAdapter registrations.
 */
package app.ui.base;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public abstract class AlbumArtAdapter extends BaseAdapter {

    public static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    public RequestManager requestManager;

    public RequestOptions requestOptions;

    public AlbumArtAdapter(Context context, RequestManager requestManager) {
        super(context);
        this.requestManager = requestManager;
        // Shared by every load; DATA caches the fetched source data rather than the transformed
        // image.
        this.requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .priority(Priority.HIGH);
    }

    public void loadAlbumArt(ImageView artwork, Long albumId, int resId) {
        Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
        RequestBuilder<Drawable> request = requestManager.asDrawable().placeholder(resId)
                .transform(new RoundedCorners(10));
        // Set the model on the request builder
        request = request.load(uri);
        // The target size is the view's width and height at the moment of the call.
        request.override(artwork.getWidth(), artwork.getHeight())
                .apply(requestOptions)
                .into(artwork);
    }

    /**
     * Same as the other overload, except extraResId is shown when the load fails.
     */
    public void loadAlbumArt(ImageView artwork, Long albumId, int extraResId, int resId) {
        Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
        RequestBuilder<Drawable> request = requestManager.asDrawable().error(extraResId)
                .placeholder(resId)
                .transform(new RoundedCorners(10));
        // Set the model on the request builder
        request = request.load(uri);
        request.override(artwork.getWidth(), artwork.getHeight())
                .apply(requestOptions)
                .into(artwork);
    }
}
