// Stand-in for RxPermissions' ensure transformer: each trigger becomes true when the activity
// holds every one of the permissions, false otherwise.
package d.o.a;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class c_2 implements ObservableTransformer<Object, Boolean> {
    public final e_2 permissions;
    public final String[] names;

    public c_2(e_2 permissions, String[] names) {
        this.permissions = permissions;
        this.names = names;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<Object> trigger) {
        return trigger.map(t -> {
            for (String name : names) {
                if (ContextCompat.checkSelfPermission(permissions.activity, name) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
