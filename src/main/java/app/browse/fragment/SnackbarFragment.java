/*
 * Fragment side of the Snackbar view contract: it builds, shows and dismisses Snackbars for its
 * presenter and routes user input back to it. attachPresenter stores the presenter,
 * ActionClickListener forwards action-button clicks to its onAction, and dispatchBackPressed
 * returns its onBackPressed answer. Both show methods anchor the Snackbar on getAnchorView, which
 * throws unless a subclass overrides it. Both keep the newest Snackbar in a field that
 * dismissSnackbar and isSnackbarShown read.
 */
package app.browse.fragment;

import com.altavik.marius.musicplayer.R;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.presenter.fragment.AttachableLifecycle;
import app.presenter.fragment.BaseFragment;

public abstract class SnackbarFragment extends BaseFragment implements SnackbarFragmentView {
  public ActionHandler presenter;
  /**
   * Null until the first show call, and dismissSnackbar then throws NullPointerException, so
   * callers check isSnackbarShown first.
   */
  public Snackbar snackbar;

  @Override public void attachPresenter(AttachableLifecycle type) {
    presenter = (ActionHandler) type;
  }

  @Override public void dismissSnackbar() {
    snackbar.dismiss();
  }

  @Override public boolean isSnackbarShown() {
    return snackbar != null && snackbar.isShownOrQueued();
  }

  public View getAnchorView() {
    throw new NullPointerException();
  }

  public boolean dispatchBackPressed() {
    return presenter.onBackPressed();
  }

  @Override public void showSnackbar(String text, int color, int action, int duration) {
    snackbar =
        Snackbar.make(getAnchorView(), text, duration);
    snackbar.getView().setBackgroundColor(ContextCompat.getColor(requireContext(), color));
    TextView textView =
        (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
    textView.setTextColor(ContextCompat.getColor(requireContext(), action));
    snackbar.show();
  }

  @Override public void showActionSnackbar(String text, int color, int action, int duration,
      String actionText, int actionColor) {
    snackbar =
        Snackbar.make(getAnchorView(), text, duration);
    snackbar.getView().setBackgroundColor(ContextCompat.getColor(requireContext(), color));
    TextView textView =
        (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
    textView.setTextColor(ContextCompat.getColor(requireContext(), action));
    ActionClickListener listener = new ActionClickListener();
    // The button is reached as the action view of the first child, cast to SnackbarContentLayout,
    // so it can be hidden or coloured directly.
    TextView actionView =
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
    // Shows the action button only when there is an action text
    if (!TextUtils.isEmpty(actionText)) {
      snackbar.setAction(actionText, listener);
      actionView.setVisibility(View.VISIBLE);
      actionView.setText(actionText);
    } else {
      actionView.setVisibility(View.GONE);
      actionView.setOnClickListener(null);
      snackbar.setAction(null, null);
    }
    // Applied in both branches, so a hidden button still gets the colour.
    int actionTextColor = ContextCompat.getColor(requireContext(), actionColor);
    ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView()
        .setTextColor(actionTextColor);
    snackbar.show();
  }

  public class ActionClickListener implements View.OnClickListener {

    ActionClickListener() {
    }

    /**
     * The presenter must be attached before a click arrives, or this throws NullPointerException.
     */
    @Override public void onClick(View v) {
      presenter.onAction();
    }
  }
}
