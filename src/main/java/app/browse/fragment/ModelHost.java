package app.browse.fragment;

import app.media.library.Track;
import app.presenter.fragment.LifecycleCallbacks;

/**
 * Extension of {@link LifecycleCallbacks} that receives a model.
 */
public interface ModelHost extends LifecycleCallbacks {

  /**
   * Sets the model of this fragment
   */
  void setModel(Track model);
}
