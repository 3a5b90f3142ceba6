package app.ui.builders;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

/**
 * Builder like PrimaryOptionsBuilder, with an extra chainable boolean setter that writes mSelectable.
 */
public class SecondaryOptionsBuilder extends SecondaryDrawerItem {

    public SecondaryOptionsBuilder setTitle(String title) {
        super.withName(title);
        return this;
    }
    /**
     * Stores the flag in mSelectable and returns this builder for chaining.
     */
    @Override
    public SecondaryDrawerItem withSelectable(boolean arg) {
        this.mSelectable = arg;
        return this;
    }

    @Override
    public SecondaryDrawerItem withName(String title) {
        super.withName(title);
        return this;
    }
    @Override
    public SecondaryDrawerItem withIdentifier(long a) {
        this.mIdentifier = a;
        return this;
    }

    @Override
    public SecondaryDrawerItem withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener arg) {
        this.mOnDrawerItemClickListener = arg;
        return this;
    }
}
