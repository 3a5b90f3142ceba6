/*
 * Activity base that implements the Snackbar view contract and starts Mobile Ads initialization in
 * onCreate, after super.onCreate, with a completion listener that does nothing. showSnackbar keeps
 * the newest Snackbar in a field that dismissSnackbar and isSnackbarShown read.
 */
package app.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public abstract class BaseSnackbarActivity extends app.presenter.activity.PresenterActivity implements SnackbarView {
  public Snackbar snackbar;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    OnInitializationCompleteListener listener = status -> {
    };
    MobileAds.initialize(this, listener);
  }

  @Override public void showSnackbar(String text, int color, int action, int duration) {
    snackbar =
        Snackbar.make(findViewById(2131230993), text, duration);
    // The color arguments are colour resource ids resolved through ContextCompat, not colour
    // values.
    snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, color));
    TextView textView =
        (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
    textView.setTextColor(ContextCompat.getColor(this, action));
    snackbar.show();
  }

  @Override public void dismissSnackbar() {
    // Throws NullPointerException if no Snackbar was ever shown, so presenters check
    // isSnackbarShown first.
    snackbar.dismiss();
  }

  @Override public boolean isSnackbarShown() {
    return snackbar != null && snackbar.isShownOrQueued();
  }
}
