/*
 * Same three endpoints as HairApp, under the nail-art admin path. The leading slash makes each
 * path replace any path in the base URL, keeping only its scheme and host.
 */
package com.sylelia.hairapp.network.api.retrofit.client;

import com.sylelia.hairapp.network.api.retrofit.response.own.SectionContentListResponse;
import com.sylelia.hairapp.network.api.retrofit.response.own.SectionsResponse;
import com.sylelia.hairapp.network.api.retrofit.response.own.SettingResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NailApp {

    @GET("/NailArtAdmin/basic/web/api/app-settings/settings")
    Call<SettingResponse> getSettings();

    @GET("/NailArtAdmin/basic/web/api/section/getsections")
    Call<SectionsResponse> getSections(@Query("section_type") int sectionType);

    @GET("/NailArtAdmin/basic/web/api/section-content/getcontent")
    Call<SectionContentListResponse> getSectionContent(@Query("section_id") int sectionId);
}
