// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.j.h;

/** Allows an event at most a number of times. */
public class c_2 {
    public final int max;

    public c_2(int max) {
        this.max = max;
    }
}
