package app.presenter.activity;

import android.app.Activity;
import android.content.Context;

/**
 * What a presenter offers its delegate: the activity it is attached to.
 */
public interface PresenterContract {
    Activity getActivity();

    /**
     * Kept separate from getActivity, so callers that need only a Context need no Activity.
     */
    Context getContext();
}
