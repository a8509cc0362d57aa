/*
 * Loads the list of sections of a given type over the network and routes the result to the view's
 * callback. getSections builds a response callback bound to the mediator, records the pair in a
 * CallbackAdapter, then starts the request with the section type. When it ends, the anonymous
 * callback looks itself up in the adapter and calls onSuccess or onError on the view callback it
 * finds; a null lookup means nothing is called. unsubscribe clears the mediator's entries.
 */
package com.sylelia.hairapp.controller.own;

import com.sylelia.hairapp.controller.BaseController;
import com.sylelia.hairapp.controller.callback.CallbackAdapter;
import com.sylelia.hairapp.controller.callback.Callbacks;
import com.sylelia.hairapp.controller.callback.error.PostErrorHandlerFactory;
import com.sylelia.hairapp.network.ApiResponseCallback;
import com.sylelia.hairapp.network.BaseNetworkManager;
import com.sylelia.hairapp.network.api.data.interfaces.ISection;
import com.sylelia.hairapp.view.mediator.ViewMediator;

import java.util.List;

public class SectionTabController extends BaseController {
    private final String TAG = getClass().getSimpleName();

    private CallbackAdapter<ViewMediator, ApiResponseCallback,
            Callbacks.HairAppSectionsCallback> mSectionsAdapter;

    public SectionTabController() {
        mSectionsAdapter = new CallbackAdapter<>();
    }

    @Override
    public void unsubscribe(ViewMediator mediator) {
        mSectionsAdapter.unsubscribe(mediator);
    }

    public void getSections(int section_type, ViewMediator mediator,
                            Callbacks.HairAppSectionsCallback callback) {
        ApiResponseCallback<List<ISection>> responseCallback = getSectionResponseCallback(mediator);
        // Subscribing before the request ensures the response callback can find its view callback
        // whenever it fires.
        mSectionsAdapter.subscribe(mediator, callback, responseCallback);
        // section_type is passed through unchanged to the network call.
        BaseNetworkManager.getInstance().getSections(section_type, responseCallback);
    }

    public ControllerApiResponse<List<ISection>> getSectionResponseCallback(
            ViewMediator mediator) {
        // Errors go through the simple post-error handler; the view hears of them only via onError
        // below.
        return new ControllerApiResponse<List<ISection>>(mediator,
                PostErrorHandlerFactory.createSimpleHandler()) {
            @Override
            public void onBeforeErrorResolved() {
                // This response-callback instance is the key registered in getSections, so each
                // request resolves to its own view callback.
                Callbacks.HairAppSectionsCallback c = mSectionsAdapter.extractCallback(this);
                if (c != null) {
                    c.onError();
                }
            }

            @Override
            public void onApiResponse(List<ISection> responseData) {
                Callbacks.HairAppSectionsCallback c = mSectionsAdapter.extractCallback(this);
                if (c != null) {
                    c.onSuccess(responseData);
                }
            }
        };
    }
}
