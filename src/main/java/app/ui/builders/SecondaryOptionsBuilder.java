package app.ui.builders;

import d.k.c.d_2;
import d.k.c.q.m;

/**
 * Builder like PrimaryOptionsBuilder, with an extra chainable boolean setter that writes field e.
 */
public class SecondaryOptionsBuilder extends m {

    public SecondaryOptionsBuilder setTitle(String title) {
        super.a(title);
        return this;
    }
    /**
     * Stores the flag in field e and returns this builder for chaining.
     */
    @Override
    public m c(boolean arg) {
        this.e = arg;
        return this;
    }

    @Override
    public m a(String title) {
        super.a(title);
        return this;
    }
    @Override
    public m a(long a) {
        this.a = a;
        return this;
    }

    @Override
    public m a(d_2.a_2 arg) {
        this.g = arg;
        return this;
    }
}
