// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.g;

/** Collects positive feedback on the store page. */
public class b_2 implements c_2 {
}
