// Stand-in for the ads SDK's start (MobileAds.initialize): no ad service can be had here, so it
// reports the start as complete at once.
package d.g.b.a.f.a;

import android.content.Context;

import d.g.b.a.a.o.c_2;

public class d52 {
    public static d52 a() {
        return new d52();
    }

    public void a(Context context, String appId, c_2 listener) {
        listener.a(null);
    }
}
