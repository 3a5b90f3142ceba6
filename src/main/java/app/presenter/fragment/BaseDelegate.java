/*
 * Base fragment presenter that holds its host weakly and forwards each lifecycle call one to one
 * to callbacks. callbacks must be assigned before BaseFragment starts forwarding, or each method
 * throws NullPointerException. Context and activity are resolved through the host at call time, so
 * they follow whichever host attachHost last set.
 */
package app.presenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public abstract class BaseDelegate implements AttachableLifecycle, ContextProvider {
    /**
     * Receiver of every forwarded lifecycle call; nothing here assigns it.
     */
    public LifecycleCallbacks callbacks;
    public WeakReference<ViewAttachable> hostRef;

    public BaseDelegate(ViewAttachable viewAttachable) {
        hostRef = new WeakReference<>(viewAttachable);
    }

    @Override
    public void onStart() {
        callbacks.onStart();
    }

    public final ViewAttachable getHost() {
        if (hostRef.get() == null) {
            throw null;
        }
        // Throws NullPointerException once the host has been garbage-collected.
        return hostRef.get();
    }

    @Override
    public void attachHost(ViewAttachable viewAttachable) {
        hostRef = new WeakReference<>(viewAttachable);
    }

    @Override
    public void onStop() {
        callbacks.onStop();
    }

    @Override
    public void onCreateView(Bundle bundle) {
        callbacks.onCreateView(bundle);
    }

    @Override
    public void onPause() {
        callbacks.onPause();
    }

    @Override
    public void onDestroy() {
        callbacks.onDestroy();
    }

    @Override
    public void onResume() {
        callbacks.onResume();
    }

    @Override
    public void onDestroyView() {
        callbacks.onDestroyView();
    }

    @Override
    public void onViewCreated(Bundle bundle) {
        callbacks.onViewCreated(bundle);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        callbacks.onActivityCreated(bundle);
    }

    @Override
    public void onSaveState() {
        callbacks.onSaveState();
    }

    @Override
    public Context getContext() {
        // Both getters go through getHost, so they fail the same way when the host is gone.
        return getHost().getContext();
    }

    public Activity getActivity() {
        return getHost().getActivity();
    }
}
