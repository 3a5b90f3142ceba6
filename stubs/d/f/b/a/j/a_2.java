// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.j;

import android.content.Context;

import d.f.b.a.g.c_2;
import d.f.b.a.j.f.h_2;
import d.f.b.a.j.g.e_2;

/** The prompt: its collectors (j positive, k critical), rules and data. */
public class a_2 {
    public final Context a;
    public final String preferences;
    public c_2[] j;
    public c_2[] k;
    public final e_2<Long> c = new e_2<>(new h_2<>());
    public final d.f.b.a.j.g.a_2 d_4 = new d.f.b.a.j.g.a_2();
    public final e_2<Long> i = new e_2<>(new h_2<>());

    public a_2(Context context, String preferences) {
        this.a = context;
        this.preferences = preferences;
    }

    public static a_2 a(Context context, String preferences) {
        return new a_2(context, preferences);
    }

    public void a(d.f.b.a.j.c_2 event, Object rule) {
        i.a(event, rule);
    }
}
