// Stand-in for the rating prompt library (Amplify), which no registry serves here: it keeps the
// configuration CustomApplication gives it and never shows a prompt.
package d.f.b.a.j;

import d.f.b.a.j.g.a_2;

/** Notes a crash in the store, then hands it to the previous handler. */
public class b_2 implements Thread.UncaughtExceptionHandler {
    public final a_2 store;
    public final Thread.UncaughtExceptionHandler next;

    public b_2(a_2 store, Thread.UncaughtExceptionHandler next) {
        this.store = store;
        this.next = next;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        store.lastCrash = System.currentTimeMillis();
        if (next != null) next.uncaughtException(thread, error);
    }
}
