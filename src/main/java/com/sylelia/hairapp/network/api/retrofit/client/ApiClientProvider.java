/*
 * Singleton that maps each API interface class to the creator that builds its Retrofit client.
 * getClient looks the class up and asks that creator for the client. Each creator caches its
 * client, so repeated calls for one class return the same instance. Classes other than HairApp and
 * NailApp yield null.
 */
package com.sylelia.hairapp.network.api.retrofit.client;

import com.sylelia.hairapp.network.api.retrofit.client.creator.ApiClientCreator;
import com.sylelia.hairapp.network.api.retrofit.client.creator.HairAppApiClientCreator;
import com.sylelia.hairapp.network.api.retrofit.client.creator.NailAppApiClientCreator;

import java.util.HashMap;
import java.util.Map;

public class ApiClientProvider {

    private static ApiClientProvider sInstance;

    private Map<Class<?>, ApiClientCreator> mApiClientCreatorMap = new HashMap<>();

    private ApiClientProvider() {
        mApiClientCreatorMap.put(HairApp.class, new HairAppApiClientCreator());
        mApiClientCreatorMap.put(NailApp.class, new NailAppApiClientCreator());
    }

    public static synchronized ApiClientProvider getInstance() {
        if (sInstance == null) {
            sInstance = new ApiClientProvider();
        }
        return sInstance;
    }

    public <ApiClientClass> ApiClientClass getClient(Class<ApiClientClass> clazz) {
        // The unchecked cast holds only because each map entry pairs an interface with the creator
        // built for that same interface.
        return mApiClientCreatorMap.containsKey(clazz) ? (ApiClientClass) mApiClientCreatorMap.get(clazz).create() : null;
    }
}
