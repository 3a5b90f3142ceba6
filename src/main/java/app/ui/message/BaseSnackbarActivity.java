package app.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import d.g.b.a.a.o.c_2;
import d.g.b.a.f.a.d52;
import d.g.b.b.w.p;

/**
 * Activity side of SnackbarView; keeps the last Snackbar it built so it can be dismissed or
 * queried later.
 */
public abstract class BaseSnackbarActivity extends d.j.a.a.a_2 implements SnackbarView {
  public Snackbar snackbar;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    c_2 listener = status -> {
    };
    d52.a().a(this, null, listener);
  }

  @Override public void showSnackbar(String text, int color, int action, int duration) {
    snackbar =
        Snackbar.make(findViewById(2131230993), text, duration);
    snackbar.c.setBackgroundColor(b.i.b.a_2.a(this, color));
    TextView textView =
        (TextView) snackbar.c.findViewById(2131231186);
    textView.setTextColor(b.i.b.a_2.a(this, action));
    snackbar.f();
  }

  /**
   * Throws if no Snackbar has been shown yet, since the field stays null until showSnackbar runs.
   */
  @Override public void dismissSnackbar() {
    snackbar.a(3);
  }

  /**
   * False until the first showSnackbar call; afterwards asks the shared manager about the stored
   * Snackbar.
   */
  @Override public boolean isSnackbarShown() {
    return snackbar != null && p.b().a(snackbar.n);
  }
}
