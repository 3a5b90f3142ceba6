/*
 * Host a fragment presenter binds to, giving its activity, context and saved-state bundle.
 */
package app.presenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface ViewAttachable {
    Activity getActivity();

    Context getContext();

    Bundle getSavedState();
}
