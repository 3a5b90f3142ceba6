// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.j.g;

import d.f.b.a.j.f.h_2;

/** Install and crash data with their rules. */
public class a_2 {
    /** The crash event. */
    public static final String e = "crash";

    public final h_2<Long> a = new h_2<>();
    public d.f.b.a.j.h.a_2 c;
    public b_2<Long> d_4;
    public long lastCrash;
}
