/*
 * Empty marker type, passed to ActionViewHolder and cast there.
 */
package app.ui.base;

public interface ListItem {
}
