package app.browse.fragment;

import d.j.a.b.c_2;

/**
 * Callbacks contract of a fragment presenter.
 */
public interface FragmentHost extends c_2 {
}
