package app.ui.base;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import d.c.a.m.p.c.w;

/**
 * Base adapter that loads album art from the media store by album id.
 */
public abstract class AlbumArtAdapter extends BaseAdapter {

    public static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    public d.c.a.i_2 requestManager;

    public d.c.a.q.e_2 requestOptions;

    public AlbumArtAdapter(Context context, d.c.a.i_2 requestManager) {
        super(context);
        this.requestManager = requestManager;
        this.requestOptions = new d.c.a.q.e_2()
                .a(d.c.a.m.n.k.c)
                .a(d.c.a.f_2.HIGH);
    }

    public void loadAlbumArt(ImageView artwork, Long albumId, int resId) {
        // Appends the id to the album-art content URI; a null albumId throws on unboxing.
        Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
        d.c.a.h_2 request = (d.c.a.h_2) ((d.c.a.h_2) requestManager.b().a(resId))
                .a(new w(10), true);
        // Set the model directly on the request builder
        request.G = uri;
        // The model and its set flag are assigned together on the builder.
        request.J = true;
        ((d.c.a.h_2) request.a(artwork.getWidth(), artwork.getHeight()))
                .a(requestOptions)
                .a(artwork);
    }

    /**
     * Same load, with an extra resource set before the main one.
     */
    public void loadAlbumArt(ImageView artwork, Long albumId, int extraResId, int resId) {
        Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
        d.c.a.h_2 request = (d.c.a.h_2) ((d.c.a.h_2) ((d.c.a.h_2) requestManager.b().b(extraResId))
                .a(resId))
                .a(new w(10), true);
        // Set the model directly on the request builder
        request.G = uri;
        request.J = true;
        ((d.c.a.h_2) request.a(artwork.getWidth(), artwork.getHeight()))
                .a(requestOptions)
                .a(artwork);
    }
}
