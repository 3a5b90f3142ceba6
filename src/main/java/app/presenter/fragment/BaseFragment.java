/*
 * Base fragment that creates its presenter on first attach, re-binds it on later attaches, and
 * forwards lifecycle events to it. Subclasses supply createPresenter and attachPresenter.
 * Forwarded calls do not always keep their names: onCreate reaches the presenter as
 * onActivityCreated, onActivityCreated as onViewCreated, onSaveInstanceState as onCreateView and
 * onLowMemory as onSaveState.
 */
package app.presenter.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements ViewAttachable {
    /**
     * Kept across detach and re-attach of this fragment instance, so onAttach can reuse it.
     */
    public AttachableLifecycle presenter;

    @Override
    public Bundle getSavedState() {
        // Saved state is the fragment's arguments bundle, so it is whatever was passed to
        // setArguments, or null if nothing was.
        return getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The first attach builds the presenter; a later attach of the same instance re-binds the
        // existing one to this fragment.
        if (presenter == null) {
            presenter = createPresenter();
        } else {
            presenter.attachHost(this);
        }
        // Called on every attach, whether the presenter is new or reused.
        attachPresenter(presenter);
    }

    /**
     * The forwarding methods below assume presenter was set by onAttach first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.onViewCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        presenter.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        presenter.onCreateView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        presenter.onSaveState();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    public abstract void attachPresenter(AttachableLifecycle attachableLifecycle);

    public abstract AttachableLifecycle createPresenter();

}
