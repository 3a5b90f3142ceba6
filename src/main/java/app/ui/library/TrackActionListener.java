/*
 * Row callbacks that add play and add-to-queue to plain clicks.
 */
package app.ui.library;

import app.ui.base.ClickListener;

public interface TrackActionListener extends ClickListener {

    void onPlay(int position);

    void onAddToQueue(int position);
}
