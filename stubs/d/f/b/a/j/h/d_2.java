// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.j.h;

/** Asks again once the app version has changed. */
public class d_2 {
    public final Object app;

    public d_2(Object app) {
        this.app = app;
    }
}
