/*
 * Gives a presenter access to its hosting activity and a context.
 */
package app.presenter.activity;

import android.app.Activity;
import android.content.Context;

public interface ActivityView {
    Activity getActivity();

    Context getContext();
}
