/*
 * Base mediator for fragments: it declares create and destroy hooks, gives empty fragment
 * lifecycle hooks and passes activity results to the lifecycle proxies. View start and destroy are
 * final here, so subclasses react through onMediatorStart and onMediatorStop instead.
 */
package com.sylelia.hairapp.view.mediator;

import android.app.Activity;
import android.content.Intent;

import com.sylelia.hairapp.utils.LogHelper;

public abstract class FragmentMediator<ViewClass> extends ViewMediator<ViewClass> {

    private static final String TAG = FragmentMediator.class.getSimpleName();

    public abstract void onMediatorCreate();
    public abstract void onMediatorDestroy();

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        notifyProxiesOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onViewStarted(ViewClass view) {
        super.onViewStarted(view);
        LogHelper.d(TAG, "view started " + view.hashCode());
    }

    @Override
    public final void onViewDestroyed() {
        super.onViewDestroyed();
        // Cleared after super so onMediatorStop still sees the view; callbacks that arrive later
        // must check mView for null.
        mView = null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
