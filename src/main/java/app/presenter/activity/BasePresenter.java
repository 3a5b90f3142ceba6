/*
 * Base presenter that holds its view through a weak reference and forwards every lifecycle call to
 * delegate. delegate must be assigned before the first lifecycle call, or each forwarding method
 * throws NullPointerException. attachView swaps in a new view, so a presenter that outlives its
 * activity can point to the recreated one.
 */
package app.presenter.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public abstract class BasePresenter implements AttachableActivityPresenter, PresenterContract {
    /**
     * Receives every lifecycle call; PresenterActivity.initPresenter sets it right after
     * construction.
     */
    public ActivityPresenter delegate;
    /**
     * A weak reference lets a destroyed activity be collected even while this presenter is
     * retained.
     */
    public WeakReference<ActivityView> viewRef;

    public BasePresenter(ActivityView activityView) {
        viewRef = new WeakReference<>(activityView);
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void attachView(ActivityView activityView) {
        viewRef = new WeakReference<>(activityView);
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onRestart() {
        delegate.onRestart();
    }

    @Override
    public void onSaveState(Bundle bundle) {
        delegate.onSaveState(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        delegate.onCreate(bundle);
    }

    @Override
    public void handleDestroy(boolean isChangingConfigurations) {
        delegate.handleDestroy(isChangingConfigurations);
    }

    public Activity getActivity() {
        if (viewRef == null) {
            throw null;
        }
        // get() returns null once the view has been collected, so a call after that throws
        // NullPointerException.
        return viewRef.get().getActivity();
    }

    public Context getContext() {
        if (viewRef == null) {
            throw null;
        }
        // Returns the activity itself as the context.
        return viewRef.get().getActivity();
    }
}
