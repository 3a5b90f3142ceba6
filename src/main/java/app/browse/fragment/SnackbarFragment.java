package app.browse.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import b.i.b.a_2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import d.g.b.b.w.o;
import d.g.b.b.w.p;
import d.j.a.b.b_2;
import d.j.a.b.f_2;

/**
 * Fragment side of the Snackbar view; casts its presenter to ActionHandler so action clicks can
 * reach it.
 */
public abstract class SnackbarFragment extends f_2 implements SnackbarFragmentView {
  public ActionHandler presenter;
  public Snackbar snackbar;

  @Override public void a(b_2 type) {
    // A presenter that is not an ActionHandler fails here with ClassCastException.
    presenter = (ActionHandler) type;
  }

  /**
   * Throws if no Snackbar has been shown yet, since the field stays null until one is built.
   */
  @Override public void dismissSnackbar() {
    snackbar.a(3);
  }

  @Override public boolean isSnackbarShown() {
    return snackbar != null && p.b().a(snackbar.n);
  }

  /**
   * Subclasses must override this; every show method anchors the Snackbar on it and throws
   * otherwise.
   */
  public View getAnchorView() {
    throw new NullPointerException();
  }

  public boolean dispatchBackPressed() {
    return presenter.onBackPressed();
  }

  @Override public void showSnackbar(String text, int color, int action, int duration) {
    snackbar =
        Snackbar.make(getAnchorView(), text, duration);
    snackbar.c.setBackgroundColor(a_2.a(Q(), color));
    TextView textView =
        (TextView) snackbar.c.findViewById(2131231186);
    textView.setTextColor(a_2.a(Q(), action));
    snackbar.f();
  }

  @Override public void showActionSnackbar(String text, int color, int action, int duration,
      String actionText, int actionColor) {
    snackbar =
        Snackbar.make(getAnchorView(), text, duration);
    snackbar.c.setBackgroundColor(a_2.a(Q(), color));
    TextView textView =
        (TextView) snackbar.c.findViewById(2131231186);
    textView.setTextColor(a_2.a(Q(), action));
    ActionClickListener listener = new ActionClickListener();
    TextView actionView =
        ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
    // Shows the action button only when there is an action text
    if (!TextUtils.isEmpty(actionText)) {
      // Set and cleared together with the action button's visibility so the two stay in step.
      snackbar.r = true;
      actionView.setVisibility(View.VISIBLE);
      actionView.setText(actionText);
      actionView.setOnClickListener(new o(snackbar, listener));
    } else {
      actionView.setVisibility(View.GONE);
      actionView.setOnClickListener(null);
      snackbar.r = false;
    }
    // Applied in both branches, so the color is set even when the action button is hidden.
    int actionTextColor = a_2.a(Q(), actionColor);
    ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView()
        .setTextColor(actionTextColor);
    snackbar.f();
  }

  /**
   * Inner class so a click reaches whichever presenter is current at click time.
   */
  public class ActionClickListener implements View.OnClickListener {

    ActionClickListener() {
    }

    @Override public void onClick(View v) {
      presenter.onAction();
    }
  }
}
