/*
 * Base activity that builds or reuses a presenter and forwards each lifecycle callback to it.
 * onCreate looks up the retained fragment by tag; if the fragment is new or its store has no
 * "pres" entry, initPresenter wires a MainPresenter to a LibraryPresenter and stores it, otherwise
 * the stored presenter is re-attached to this activity. The presenter is then set as
 * browsePresenter and receives onCreate, so every later callback relies on onCreate having run
 * first.
 */
package app.presenter.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.altavik.marius.musicplayer.module_browse.core.BrowseActivity;

import app.browse.ui.MainPresenter;
import app.browse.ui.LibraryPresenter;
import app.browse.ui.MainView;
import app.media.store.MediaStoreRepository;
import app.util.ScreenDispatcher;

public abstract class PresenterActivity extends AppCompatActivity implements ActivityView {
    public final FragmentRetainer retainer;
    public AttachableActivityPresenter presenter;

    public PresenterActivity() {
        // getFragmentManager() is called during construction, before onCreate; the class name is
        // the tag, so every subclass looks up the same fragment.
        retainer = new FragmentRetainer(getFragmentManager(), PresenterActivity.class.getName());
    }

    /**
     * Assumes this is a BrowseActivity. LibraryPresenter serves as both delegate and playback;
     * storing under "pres" lets a recreated activity reuse it.
     */
    public final void initPresenter() {
        MainPresenter mainPresenter = new MainPresenter((BrowseActivity) this, new ScreenDispatcher());
        LibraryPresenter mainSetupPresenter = new LibraryPresenter(mainPresenter, new MediaStoreRepository());
        // Both fields point to the same LibraryPresenter, which was itself built with a reference
        // back to mainPresenter.
        mainPresenter.delegate = mainSetupPresenter;
        mainPresenter.playback = mainSetupPresenter;
        presenter = mainPresenter;
        // Needs retainedFragment to be set, so this must run after the lookup in onCreate;
        // otherwise it throws NullPointerException.
        retainer.retainedFragment.store.put("pres", mainPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (retainer == null) {
            throw null;
        }

        boolean retainedFragmentLoaded = false;

        try {
            // findFragmentByTag returns null on a first launch; the cast assumes any fragment
            // under this tag is a RetainedFragment.
            retainer.retainedFragment = (FragmentRetainer.RetainedFragment) retainer.managerRef.get().findFragmentByTag(retainer.tag);

            if (retainer.retainedFragment == null) {
                retainer.retainedFragment = new FragmentRetainer.RetainedFragment();
                // commit() only schedules the add, but the new instance is already held in
                // retainer, so it can be used at once.
                retainer.managerRef.get().beginTransaction().add(retainer.retainedFragment, retainer.tag).commit();
                // A fresh fragment has an empty store, so this flag forces a new presenter.
                retainedFragmentLoaded = true;
            }
        } catch (NullPointerException unused) {
        }

        // the presenter is kept in the retained fragment across configuration changes
        if (retainedFragmentLoaded) {
            initPresenter();
        } else if (retainer.retainedFragment.store.get("pres") == null) {
            initPresenter();
        } else {
            // Reuses the presenter built by an earlier instance of this activity; attachView
            // points its weak view reference at this new activity.
            presenter = (AttachableActivityPresenter) retainer.retainedFragment.store.get("pres");
            presenter.attachView(this);
        }

        ((BrowseActivity) this).browsePresenter = (MainView) presenter;
        // Runs only after the presenter is chosen and attached, so its onCreate sees the current
        // activity.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations() tells the presenter whether this activity is destroyed only
        // to be recreated, in which case the next onCreate reuses the stored presenter.
        presenter.handleDestroy(isChangingConfigurations());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        presenter.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into the same outState bundle after the framework has written its
        // part.
        presenter.onSaveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
