/*
 * ModelHost whose constructor ignores its argument and whose every callback, setModel included, is
 * empty. BaseSnackbarFragment.model is typed ModelHost, so an instance can fill that field and
 * setModel and lifecycle calls are then accepted with no effect.
 */
package app.browse.fragment;

import android.os.Bundle;

import app.media.library.Track;
import app.presenter.fragment.LifecycleCallbacks;

/**
 * No-op implementation of the fragment presenter lifecycle interfaces.
 */
public class NoOpFragmentHost implements ModelHost, LifecycleCallbacks {
  public NoOpFragmentHost(FragmentHost fragment) {
  }

  @Override public void setModel(Track model) {

  }

  @Override public void onActivityCreated(Bundle in) {

  }

  @Override public void onCreateView(Bundle out) {

  }

  @Override public void onViewCreated(Bundle out) {

  }

  @Override public void onStart() {

  }

  @Override public void onStop() {

  }

  @Override public void onDestroyView() {

  }

  @Override public void onDestroy() {

  }

  @Override public void onPause() {

  }

  @Override public void onResume() {

  }

  @Override public void onSaveState() {

  }
}
