// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.j.h;

/** Holds the prompt back for a number of days. */
public class a_2 {
    public final long days;
    public boolean enabled;

    public a_2(long days) {
        this.days = days;
    }

    public void S() {
        enabled = true;
    }
}
