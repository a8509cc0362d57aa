/*
 * Loads the app settings over the network and routes the result to the view's callback.
 * getSettings builds a response callback bound to the mediator, records the pair in a
 * CallbackAdapter, then starts the request. When it ends, the anonymous callback looks itself up
 * in the adapter and calls onSuccess or onError on the view callback it finds; a null lookup means
 * nothing is called. unsubscribe clears the mediator's entries.
 */
package com.sylelia.hairapp.controller.own;

import com.sylelia.hairapp.controller.BaseController;
import com.sylelia.hairapp.controller.callback.CallbackAdapter;
import com.sylelia.hairapp.controller.callback.Callbacks;
import com.sylelia.hairapp.controller.callback.error.PostErrorHandlerFactory;
import com.sylelia.hairapp.network.ApiResponseCallback;
import com.sylelia.hairapp.network.BaseNetworkManager;
import com.sylelia.hairapp.network.api.data.interfaces.ISetting;
import com.sylelia.hairapp.view.mediator.ViewMediator;

public class MainController extends BaseController {
    private CallbackAdapter<ViewMediator, ApiResponseCallback,
            Callbacks.HairAppSettingsCallback> mSettingsAdapter;

    public MainController() {
        mSettingsAdapter = new CallbackAdapter<>();
    }

    @Override
    public void unsubscribe(ViewMediator mediator) {
        mSettingsAdapter.unsubscribe(mediator);
    }

    public void getSettings(ViewMediator mediator, Callbacks.HairAppSettingsCallback callback) {
        ApiResponseCallback<ISetting> responseCallback = getSettingsResponseCallback(mediator);
        // Subscribing before the request ensures the lookup in the response callback has an entry
        // to find.
        mSettingsAdapter.subscribe(mediator, callback, responseCallback);
        BaseNetworkManager.getInstance().getSettings(responseCallback);
    }

    public ControllerApiResponse<ISetting> getSettingsResponseCallback(
            ViewMediator mediator) {
        // Errors go through the simple post-error handler; onBeforeErrorResolved is where the view
        // is told.
        return new ControllerApiResponse<ISetting>(mediator,
                PostErrorHandlerFactory.createSimpleHandler()) {
            @Override
            public void onBeforeErrorResolved() {
                // This response-callback instance is the key registered in getSettings, so it
                // retrieves the view callback for this request.
                Callbacks.HairAppSettingsCallback c = mSettingsAdapter.extractCallback(this);
                if (c != null) {
                    c.onError();
                }
            }

            @Override
            public void onApiResponse(ISetting responseData) {
                Callbacks.HairAppSettingsCallback c = mSettingsAdapter.extractCallback(this);
                if (c != null) {
                    c.onSuccess(responseData);
                }
            }
        };
    }
}
