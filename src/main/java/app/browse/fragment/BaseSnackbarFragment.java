/*
 * Presenter base that shows messages on the Snackbar of a fragment view reached through a weak
 * reference. Each show method first dismisses any Snackbar already shown or queued and then asks
 * the view for a new one, so a new message replaces the old one. The reference is set in the
 * constructor and replaced by attachHost, and every access goes through getFragmentView. Action
 * clicks, model updates and back presses arrive through ActionHandler, with defaults that log,
 * forward or decline.
 */
package app.browse.fragment;

import com.altavik.marius.musicplayer.R;

import android.util.Log;

import app.media.library.Track;
import d.g.b.b.l.u;
import app.presenter.fragment.BaseDelegate;
import app.presenter.fragment.ViewAttachable;

import java.lang.ref.WeakReference;

/**
 * Base presenter that shows messages to the user via the Snackbar of its
 * {@link SnackbarFragmentView}.
 */
public abstract class BaseSnackbarFragment extends BaseDelegate
        implements ActionHandler, FragmentHost {

    /**
     * Receives setModel calls but is not assigned here, so it must be set before setModel runs or
     * that call throws NullPointerException.
     */
    public ModelHost model;
    public WeakReference<SnackbarFragmentView> viewRef;

    public BaseSnackbarFragment(SnackbarFragmentView view) {
        super(view);
        viewRef = new WeakReference<>(view);
    }

    /**
     * The default only logs; subclasses that give a Snackbar an action override this to react to
     * the click.
     */
    @Override
    public void onAction() {
        Log.i("Core Frag", "Action triggered but not overridden");
    }

    public final SnackbarFragmentView getFragmentView() {
        if (viewRef.get() == null) {
            throw new NullPointerException();
        }
        return viewRef.get();
    }

    @Override
    public void attachHost(ViewAttachable type) {
        // The cast throws ClassCastException unless the attached object is a SnackbarFragmentView.
        hostRef = new WeakReference<>(type);
        viewRef = new WeakReference<>((SnackbarFragmentView) type);
    }

    /**
     * Displays a message in a Snackbar to the user.
     */
    public void showMessage(int text) {
        if (getFragmentView().isSnackbarShown()) {
            getFragmentView().dismissSnackbar();
        }

        getFragmentView().showSnackbar(getFragmentView().getContext().getString(text), R.color.green_700,
                2131034922, -1);
    }

    public void showMessageAsync(int textRes) {
        u.a(() -> {
            if (getFragmentView().isSnackbarShown()) {
                getFragmentView().dismissSnackbar();
            }
            getFragmentView().showSnackbar(getFragmentView().getContext().getString(textRes), R.color.colorError,
                    2131034214, -1);
        });
    }

    /**
     * Displays a message with an action in a Snackbar to the user.
     */
    public void showActionSnackbar(String text, int color, int actionColor,
                                   int duration, String actionText, int action) {
        if (getFragmentView().isSnackbarShown()) {
            getFragmentView().dismissSnackbar();
        }

        getFragmentView().showActionSnackbar(text, color,
                actionColor, duration, actionText, action);
    }

    @Override
    public void setModel(Track model) {
        this.model.setModel(model);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
