// Stand-in for the crash reporter's start (the Bugsnag client that CustomApplication starts):
// no crash reporting service can be had here, so it only notes the start in the log.
package d.b.a;

import android.content.Context;
import android.util.Log;

public class k {
    public static void a(Context context) {
        Log.i("Bugsnag", "crash reporting started for " + context.getPackageName());
    }
}
