package d.g.b.b.l;

import android.util.Log;

import app.data.ThrowingRunnable;

/** Runs a body on the calling thread and reports a failure instead of throwing it. */
public final class u {
    private u() {
    }

    public static void a(ThrowingRunnable body) {
        try {
            // Errors are caught as well as exceptions, so callers see a failure only in the log.
            body.run();
        } catch (Throwable t) {
            Log.e("u", "task failed", t);
        }
    }
}
