package app.browse.fragment;

import app.presenter.fragment.ContextProvider;

/**
 * Callbacks contract of a fragment presenter.
 */
public interface FragmentHost extends ContextProvider {
}
