package app.ui.message;

import android.os.Bundle;

import app.presenter.activity.ActivityPresenter;
import app.presenter.activity.AttachableActivityPresenter;

/**
 * Basic {@link MessageLifecycle} implementation. It ensures that the given presenter is a
 * {@link MessageHost}. Override methods from {@link MessageLifecycle}
 * to execute code during a particular screen lifecycle stage.
 */
public abstract class MessageViewBase
    implements MessageLifecycle, ActivityPresenter {

  /**
   * The cast fails fast with ClassCastException when the host is not a MessageHost; the result is
   * not kept.
   */
  public MessageViewBase(AttachableActivityPresenter host) {
    MessageHost messageHost = (MessageHost) host;
  }

  /**
   * Default lifecycle hooks do nothing, so subclasses override only the stages they need.
   */
  @Override public void onCreate(Bundle state) {
  }

  @Override public void onSaveState(Bundle state) {
  }

  @Override public void onRestart() {
  }

  @Override public void onResume() {

  }

  @Override public void onPause() {

  }
}
