package com.sylelia.hairapp.network.api.retrofit.response.own;

import com.sylelia.hairapp.network.api.retrofit.response.RetrofitResponse;

import java.util.ArrayList;

/**
 * Up level response model which can be provided by web-service to this application
 *
 */
public class SectionContentListResponse extends ArrayList<SectionContentResponse> implements RetrofitResponse {

}
