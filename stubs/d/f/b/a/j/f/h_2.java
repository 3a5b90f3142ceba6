// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.j.f;

/** Stored values of one kind. */
public class h_2<T> {
}
