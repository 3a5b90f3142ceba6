// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.j.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import d.f.b.a.j.f.h_2;

/** Rules by event, and rules that always apply (b). */
public class e_2<T> implements b_2<T> {
    public final h_2<T> values;
    public final Map<Object, List<Object>> rules = new HashMap<>();
    public final List<Object> b = new ArrayList<>();

    public e_2(h_2<T> values) {
        this.values = values;
    }

    @Override
    public void a(Object event, Object rule) {
        rules.computeIfAbsent(event, key -> new ArrayList<>()).add(rule);
    }
}
