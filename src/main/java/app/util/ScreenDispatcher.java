/*
 * Routes a yes/no outcome to MainPresenter: true passes a header-visibility update to u.a, false
 * shows the permission-denied message.
 */
package app.util;

import com.altavik.marius.musicplayer.R;

import d.g.b.b.l.u;

import app.browse.ui.MainPresenter;

public class ScreenDispatcher {

    public static void dispatch(Screen screen, Boolean bool) {
        // bool must be non-null, since unboxing a null Boolean throws NullPointerException; screen
        // must be a MainPresenter or the cast throws ClassCastException.
        if (bool.booleanValue()) {
            MainPresenter mainPresenter = (MainPresenter) screen;
            u.a(() -> mainPresenter.updateHeaderVisibility());
            return;
        }
        // string resource id
        ((MainPresenter) screen).showMessageAsync(R.string.permission_denied);
    }
}
