// Stand-in for the native library loader (ReLinker) that loads the crash reporter's ANR plugin:
// no native library can be loaded on this host, so it loads nothing.
package d.e.a;

import android.content.Context;

public class f_2 {
    public void a(Context context, String library, String version, Object listener) {
    }
}
