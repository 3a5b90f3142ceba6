package app.ui.album;

import android.view.View;

import com.altavik.marius.musicplayer.R;
import com.google.android.gms.ads.AdView;

import app.ui.base.BaseViewHolder;

/**
 * Holder for view type 9; the ad request is issued once when the holder is created, not on each
 * bind.
 */
public class AdViewHolder extends BaseViewHolder {

    public AdView adView;

    public AdViewHolder(View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.main_adview);
        // A default request with no extra targeting is built and loaded immediately.
        d.g.b.a.a.d_2.a_2 requestBuilder = new d.g.b.a.a.d_2.a_2();
        d.g.b.a.a.d_2 request = new d.g.b.a.a.d_2(requestBuilder, null);
        adView.a(request);
    }
}
