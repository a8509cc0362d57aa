/*
 * Supplies the HairApp client's pieces: a default Gson, a HairAppClientInterceptor, and a base URL
 * from the hairapp.endpoint system property with a fixed fallback.
 */
package com.sylelia.hairapp.network.api.retrofit.client.creator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylelia.hairapp.network.api.retrofit.client.HairApp;
import com.sylelia.hairapp.network.api.retrofit.client.interceptor.HairAppClientInterceptor;

import okhttp3.Interceptor;

public class HairAppApiClientCreator extends ApiClientCreator<HairApp> {

   public HairAppApiClientCreator() {
      super(HairApp.class);
   }

   @Override
   protected Gson getGson() {
      return new GsonBuilder().create();
   }

   @Override
   protected String getEndpoint() {
      // Read only when the cached client is first built, so setting the property afterwards has no
      // effect on it.
      return System.getProperty("hairapp.endpoint", "http://backend.example/");
   }

   @Override
   protected Interceptor getRequestInterceptor() {
      return new HairAppClientInterceptor();
   }
}
