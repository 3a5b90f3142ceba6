// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.g;

/** A feedback collector. */
public interface c_2 {
}
