/*
 * Receives the adapter position of a clicked row.
 */
package app.ui.base;

public interface ClickListener {

    void onItemClick(int position);

}
