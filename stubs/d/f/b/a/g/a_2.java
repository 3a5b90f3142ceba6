// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.g;

/** Collects critical feedback by mail to the given addresses. */
public class a_2 implements c_2 {
    public final String[] recipients;

    public a_2(String[] recipients) {
        this.recipients = recipients;
    }
}
