package app.ui.builders;

import d.k.c.d_2;
import d.k.c.q.m;

/**
 * Builder that returns itself from each setter so calls can be chained; overrides keep the base
 * setters chainable.
 */
public class PrimaryOptionsBuilder extends m {

    public PrimaryOptionsBuilder setTitle(String title) {
        super.a(title);
        return this;
    }

    @Override
    public m a(String title) {
        super.a(title);
        return this;
    }
    /**
     * Stores the value directly in field a and returns this builder.
     */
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
