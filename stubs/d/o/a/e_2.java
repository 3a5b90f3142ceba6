// Stand-in for RxPermissions, which no registry serves here: it holds the activity whose
// granted permissions c_2 reads; it shows no request dialog.
package d.o.a;

import androidx.fragment.app.FragmentActivity;

public class e_2 {
    /** The item that triggers the permission check. */
    public static final Object c = new Object();

    public final FragmentActivity activity;

    public e_2(FragmentActivity activity) {
        this.activity = activity;
    }
}
