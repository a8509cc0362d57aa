/*
 * Carries server settings that Gson fills from the annotated JSON keys and that are exposed
 * through ISetting getters. The ad and promo flags are returned as raw integers for the caller to
 * interpret, while the video flag is turned into a boolean.
 */
package com.sylelia.hairapp.network.api.retrofit.response.own;

import com.google.gson.annotations.SerializedName;
import com.sylelia.hairapp.network.api.data.interfaces.ISetting;
import com.sylelia.hairapp.network.api.retrofit.response.RetrofitResponse;

/**
 * Settings from server
 */
public class SettingResponse implements RetrofitResponse, ISetting {

	@SerializedName("id")
	private int mId;
	@SerializedName("show_ad_in_grid")
	private int mShowAdInGrid;
	@SerializedName("show_ad_in_detail")
	private int mShowAdInDetail;
	@SerializedName("event_count")
	private int mEventCount;

	@SerializedName("promo_img_url")
	private String mPromoImageUrl;

	@SerializedName("promo_text")
	private String mPromoText;
	@SerializedName("promo_text_en")
	private String mPromoTextEn;
	@SerializedName("show_promo")
	private int mShowPromo;

	/**
	 * This key is camel case, unlike the snake-case keys above, so it must match the server's
	 * spelling exactly.
	 */
	@SerializedName("showVideo")
	private int mShowVideo;

	public SettingResponse() {}

	@Override
	public int getId() {
		return mId;
	}

	@Override
	public int getShowAdInGrid() {
		return mShowAdInGrid;
	}

	@Override
	public int getShowAdInDetail() {
		return mShowAdInDetail;
	}

	@Override
	public int getEventCount() {
		return mEventCount;
	}

	@Override
	public String getPromoUrl() {
		return mPromoImageUrl;
	}

	@Override
	public String getPromoTextEn() {
		return mPromoTextEn;
	}

	@Override
	public String getPromoText() {
		return mPromoText;
	}

	@Override
	public int getShowPromo() {
		return mShowPromo;
	}

	/**
	 * Only the value 1 means true; 0, 2 or a missing key (which leaves the default 0) all give
	 * false.
	 */
	@Override
	public boolean needToShowVideo() {
		return mShowVideo == 1;
	}
}
