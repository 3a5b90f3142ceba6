package app.presenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Owns an AttachableLifecycle and forwards each lifecycle callback to it.
 */
public abstract class BaseFragment extends Fragment implements ViewAttachable {
    public AttachableLifecycle presenter;

    @Override
    public Bundle getSavedState() {
        return g;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // Created once per fragment instance; on later calls the same presenter is rebound to this
        // fragment, keeping its state.
        if (presenter == null) {
            presenter = createPresenter();
        } else {
            presenter.attachHost(this);
        }
        // Runs on every call, for a new or a reused presenter.
        attachPresenter(presenter);
    }

    /**
     * The forwarding methods below assume presenter was set by a(Context) first.
     */
    @Override
    public void d0() {
        F = true;
        presenter.onDestroy();
    }

    @Override
    public void e0() {
        F = true;
        presenter.onDestroyView();
    }

    @Override
    public void f(Bundle savedInstanceState) {
        F = true;
        presenter.onViewCreated(savedInstanceState);
    }

    @Override
    public void f0() {
        F = true;
        presenter.onStart();
    }

    @Override
    public void g(Bundle savedInstanceState) {
        super.g(savedInstanceState);
        c(true);
        presenter.onActivityCreated(savedInstanceState);
    }

    @Override
    public void g0() {
        F = true;
        presenter.onPause();
    }

    @Override
    public void h(Bundle savedInstanceState) {
        presenter.onCreateView(savedInstanceState);
    }

    @Override
    public void h0() {
        F = true;
        presenter.onResume();
    }

    @Override
    public void i0() {
        F = true;
        presenter.onSaveState();
    }

    @Override
    public void j0() {
        F = true;
        presenter.onStop();
    }

    public abstract void attachPresenter(AttachableLifecycle attachableLifecycle);

    public abstract AttachableLifecycle createPresenter();

    @Override
    public Activity getActivity() {
        return M();
    }

    @Override
    public Context getContext() {
        return Q();
    }
}
