/*
 * Holder for the ad row: it looks up the AdView in the inflated row and requests an ad once, when
 * the holder is built, not on each bind.
 */
package app.ui.album;

import android.view.View;

import com.altavik.marius.musicplayer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ui.base.BaseViewHolder;

public class AdViewHolder extends BaseViewHolder {

    public AdView adView;

    public AdViewHolder(View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.main_adview);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }
}
