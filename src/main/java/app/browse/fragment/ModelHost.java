package app.browse.fragment;

import app.media.library.Track;
import d.j.a.b.a_2;

/**
 * Extension of {@link a_2} that receives a model.
 */
public interface ModelHost extends a_2 {

  /**
   * Sets the model of this fragment
   */
  void setModel(Track model);
}
