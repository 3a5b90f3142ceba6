package app.browse.fragment;

import android.os.Bundle;

import app.media.library.Track;
import d.j.a.b.a_2;

/**
 * No-op implementation of the fragment presenter lifecycle interfaces.
 */
public class NoOpFragmentHost implements ModelHost, a_2 {
  /**
   * Accepts a host only to match the constructor shape; nothing is stored.
   */
  public NoOpFragmentHost(FragmentHost fragment) {
  }

  /**
   * Every callback is deliberately empty so callers can use this where no presenter behaviour is
   * wanted.
   */
  @Override public void setModel(Track model) {

  }

  @Override public void b(Bundle in) {

  }

  @Override public void c(Bundle out) {

  }

  @Override public void d(Bundle out) {

  }

  @Override public void e() {

  }

  @Override public void f() {

  }

  @Override public void i() {

  }

  @Override public void onDestroy() {

  }

  @Override public void onPause() {

  }

  @Override public void onResume() {

  }

  @Override public void y() {

  }
}
