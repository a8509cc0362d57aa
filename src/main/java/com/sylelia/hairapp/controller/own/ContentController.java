/*
 * Fetches a section's content over the network and routes the result to the view's callback.
 * getContent builds a response callback bound to the mediator, records the pair in a
 * CallbackAdapter, then starts the request. When the request ends, the anonymous response callback
 * looks itself up in the adapter to find the view callback to notify; if the lookup yields null,
 * nothing is called. unsubscribe clears the mediator's entries in that adapter.
 */
package com.sylelia.hairapp.controller.own;

import com.sylelia.hairapp.controller.BaseController;
import com.sylelia.hairapp.controller.callback.CallbackAdapter;
import com.sylelia.hairapp.controller.callback.Callbacks;
import com.sylelia.hairapp.controller.callback.error.PostErrorHandlerFactory;
import com.sylelia.hairapp.network.ApiResponseCallback;
import com.sylelia.hairapp.network.BaseNetworkManager;
import com.sylelia.hairapp.network.api.data.interfaces.ISectionContent;
import com.sylelia.hairapp.view.mediator.ViewMediator;

import java.util.List;

public class ContentController extends BaseController {
    private CallbackAdapter<ViewMediator, ApiResponseCallback,
            Callbacks.HairAppSectionContentCallback> mContentAdapter;

    public ContentController() {
        mContentAdapter = new CallbackAdapter<>();
    }

    @Override
    public void unsubscribe(ViewMediator mediator) {
        mContentAdapter.unsubscribe(mediator);
    }

    public void getContent(int section_id, ViewMediator mediator,
                           Callbacks.HairAppSectionContentCallback callback) {
        ApiResponseCallback<List<ISectionContent>> responseCallback = getContentResponseCallback(mediator);
        // Registration comes before the request so the response callback has an entry to look up
        // when it fires.
        mContentAdapter.subscribe(mediator, callback, responseCallback);
        BaseNetworkManager.getInstance().getSectionContent(section_id, responseCallback);
    }

    public ControllerApiResponse<List<ISectionContent>> getContentResponseCallback(
            ViewMediator mediator) {
        // Uses the simple post-error handler; the view only learns of the failure through onError
        // below.
        return new ControllerApiResponse<List<ISectionContent>>(mediator,
                PostErrorHandlerFactory.createSimpleHandler()) {
            @Override
            public void onBeforeErrorResolved() {
                // The key is this response-callback instance, the same object subscribed in
                // getContent, so each request finds its own view callback.
                Callbacks.HairAppSectionContentCallback c = mContentAdapter.extractCallback(this);
                if (c != null) {
                    c.onError();
                }
            }

            @Override
            public void onApiResponse(List<ISectionContent> responseData) {
                // The content list is handed to the view as received.
                Callbacks.HairAppSectionContentCallback c = mContentAdapter.extractCallback(this);
                if (c != null) {
                    c.onSuccess(responseData);
                }
            }
        };
    }
}
