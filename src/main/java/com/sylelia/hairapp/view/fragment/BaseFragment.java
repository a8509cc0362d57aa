/*
 * Base fragment that creates its mediator in onCreate and forwards its lifecycle to it. Start and
 * stop tell the mediator its view started or is gone, onDestroy tears the mediator down, and
 * activity and permission results pass straight through. The mediator lives from onCreate to
 * onDestroy, so subclasses must not use mMediator before onCreate.
 */
package com.sylelia.hairapp.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.sylelia.hairapp.view.mediator.FragmentMediator;

public abstract class BaseFragment<MediatorClass extends FragmentMediator> extends Fragment {
    protected MediatorClass mMediator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediator = createMediator();
        mMediator.onMediatorCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        mMediator.onViewStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The mediator is told its view is gone on every stop, so it is detached whenever the
        // fragment is not started.
        mMediator.onViewDestroyed();
    }

    @Override
    public void onDestroy() {
        // The mediator is torn down before the framework's own onDestroy runs.
        mMediator.onMediatorDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMediator.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mMediator.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called once per onCreate; it must return a non-null mediator, since onMediatorCreate is
     * called on the result at once.
     */
    abstract protected MediatorClass createMediator();
}
