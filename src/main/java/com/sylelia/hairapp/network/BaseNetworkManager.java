/*
 * Process-wide entry point that fetches sections, section content and settings from the HairApp
 * Retrofit client, and registers global error listeners. Each fetch builds a Call from the client
 * supplied by ApiClientProvider, enqueues it asynchronously, and wraps the caller's
 * ApiResponseCallback in a RetrofitCallback. A non-null body reaches the caller's onApiResponse. A
 * null body is turned into a bare ApiError and sent to onError instead. Listener registration is
 * passed straight on to the ErrorEventDispatcher singleton.
 */
package com.sylelia.hairapp.network;

import com.sylelia.hairapp.network.api.data.interfaces.ISection;
import com.sylelia.hairapp.network.api.data.interfaces.ISectionContent;
import com.sylelia.hairapp.network.api.data.interfaces.ISetting;
import com.sylelia.hairapp.network.api.error.ApiError;
import com.sylelia.hairapp.network.api.error.ErrorEventDispatcher;
import com.sylelia.hairapp.network.api.error.ErrorEventListener;
import com.sylelia.hairapp.network.api.retrofit.callback.RetrofitCallback;
import com.sylelia.hairapp.network.api.retrofit.client.ApiClientProvider;
import com.sylelia.hairapp.network.api.retrofit.client.HairApp;
import com.sylelia.hairapp.network.api.retrofit.response.own.SectionContentListResponse;
import com.sylelia.hairapp.network.api.retrofit.response.own.SectionsResponse;
import com.sylelia.hairapp.network.api.retrofit.response.own.SettingResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseNetworkManager {

    private static BaseNetworkManager sInstance;

    /**
     * Creates the single instance lazily; synchronized so that two threads calling first at the
     * same moment cannot each create one.
     */
    public static synchronized BaseNetworkManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaseNetworkManager();
        }
        return sInstance;
    }

    private BaseNetworkManager() {
    }

    /**
     * With dispatchBlockingOnly true, the listener hears only errors whose isBlocking is true. The
     * dispatcher holds the listener weakly, so the caller must keep its own reference to it.
     */
    public void addErrorEventListener(ErrorEventListener listener, boolean dispatchBlockingOnly) {
        ErrorEventDispatcher.getInstance().addErrorEventListener(listener, dispatchBlockingOnly);
    }

    public void removeErrorEventListener(ErrorEventListener listener) {
        ErrorEventDispatcher.getInstance().removeErrorEventListener(listener);
    }

    public void getSections(int section_type, final ApiResponseCallback<List<ISection>> callback) {
        Call<SectionsResponse> call = ApiClientProvider.getInstance().getClient(HairApp.class).getSections(section_type);
        // The same callback is also passed to RetrofitCallback's constructor, where it serves as
        // an ErrorEventListener.
        call.enqueue(new RetrofitCallback<SectionsResponse>(callback) {
            @Override
            protected void onApiResponse(SectionsResponse retrofitResponse) {
                if (retrofitResponse == null) {
                    // A bare ApiError has type 0 and code 0, is not blocking and has no resolve
                    // strategy, so isResolvable returns false.
                    callback.onError(new ApiError());
                } else {
                    // Copying into a new ArrayList gives the caller its own List<ISection>,
                    // separate from the response object.
                    callback.onApiResponse(new ArrayList<ISection>(retrofitResponse));
                }
            }

        });
    }

    public void getSectionContent(int section_id, final ApiResponseCallback<List<ISectionContent>> callback) {
        Call<SectionContentListResponse> call =
                ApiClientProvider.getInstance().getClient(HairApp.class).getSectionContent(section_id);
        call.enqueue(new RetrofitCallback<SectionContentListResponse>(callback) {
            @Override
            protected void onApiResponse(SectionContentListResponse retrofitResponse) {
                if (retrofitResponse == null) {
                    callback.onError(new ApiError());
                } else {
                    callback.onApiResponse(new ArrayList<ISectionContent>(retrofitResponse));
                }
            }

        });
    }

    public void getSettings(final ApiResponseCallback<ISetting> callback) {
        Call<SettingResponse> call = ApiClientProvider.getInstance().getClient(HairApp.class).getSettings();
        call.enqueue(new RetrofitCallback<SettingResponse>(callback) {
            @Override
            protected void onApiResponse(SettingResponse retrofitResponse) {
                if (retrofitResponse == null) {
                    callback.onError(new ApiError());
                } else {
                    callback.onApiResponse(retrofitResponse);
                }
            }

        });
    }

}
