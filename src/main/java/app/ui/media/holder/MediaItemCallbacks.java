/*
 * Lists the actions rows can report: position-taking methods come from track row menus, the
 * no-argument ones from the header label and header menu, and item clicks are inherited from
 * ClickListener.
 */
package app.ui.media.holder;

import app.ui.base.ClickListener;

/**
 * Callbacks for actions on media list items
 */
public interface MediaItemCallbacks extends ClickListener {

    // view actions

    void onItemAddToPlaylist(int position);
    void onPlayNext();
    void onShare();

    void onAddToQueue();
    void onHeaderClick();
    void onOpenDetails();
    void onItemDelete(int position);
    void onItemEdit(int position);
    void onItemPlay(int position);
    void onDownload();
    void onDeleteAll();
    void onRename();
}
