/*
 * Callback for objects that want activity results relayed to them.
 */
package com.sylelia.hairapp.view.activity;

import android.content.Intent;

public interface LifecycleProxy {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
