/*
 * Supplies an Android Context; BaseDelegate implements it by asking its host.
 */
package app.presenter.fragment;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
