/*
 * Drawer item subclass whose setters return the item itself for chaining; setTitle and withName
 * delegate to the library's withName, while withIdentifier and withOnDrawerItemClickListener write
 * the inherited fields directly.
 */
package app.ui.builders;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class PrimaryOptionsBuilder extends PrimaryDrawerItem {

    /**
     * Same effect as withName but typed as PrimaryOptionsBuilder, so chained calls keep this
     * subclass type.
     */
    public PrimaryOptionsBuilder setTitle(String title) {
        super.withName(title);
        return this;
    }

    @Override
    public PrimaryDrawerItem withName(String title) {
        super.withName(title);
        return this;
    }
    /**
     * Stores the value directly in mIdentifier and returns this builder.
     */
    @Override
    public PrimaryDrawerItem withIdentifier(long a) {
        this.mIdentifier = a;
        return this;
    }

    @Override
    public PrimaryDrawerItem withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener arg) {
        this.mOnDrawerItemClickListener = arg;
        return this;
    }
}
