/*
 * Holds a row's artwork image view, looked up once at construction so binding code can reuse it.
 */
package app.search.list;

import android.view.View;
import android.widget.ImageView;

import app.ui.base.BaseViewHolder;

import com.altavik.marius.musicplayer.R;

public class GenreArtworkViewHolder extends BaseViewHolder {
    public ImageView artworkView;

    public GenreArtworkViewHolder(View view) {
        super(view);

        this.artworkView = view.findViewById(R.id.iv_genreList_fragment_card);
    }
}
