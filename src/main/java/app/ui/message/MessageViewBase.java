package app.ui.message;

import android.os.Bundle;

import d.j.a.a.b_2;
import d.j.a.a.d_2;

/**
 * Basic {@link MessageLifecycle} implementation. It ensures that the given presenter is a
 * {@link MessageHost}. Override methods from {@link MessageLifecycle}
 * to execute code during a particular screen lifecycle stage.
 */
public abstract class MessageViewBase
    implements MessageLifecycle, b_2 {

  /**
   * The cast fails fast with ClassCastException when the host is not a MessageHost; the result is
   * not kept.
   */
  public MessageViewBase(d_2 host) {
    MessageHost messageHost = (MessageHost) host;
  }

  /**
   * Default lifecycle hooks do nothing, so subclasses override only the stages they need.
   */
  @Override public void b(Bundle state) {
  }

  @Override public void c(Bundle state) {
  }

  @Override public void C() {
  }

  @Override public void onResume() {

  }

  @Override public void onPause() {

  }
}
