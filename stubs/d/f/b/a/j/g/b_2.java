// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.j.g;

/** Rules that apply once an event has happened. */
public interface b_2<T> {
    void a(Object event, Object rule);
}
