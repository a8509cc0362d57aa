/*
 * Settings data from getSettings: int ad and promo flags, promo texts and URL, and a video flag.
 * As an IResponse, it can travel inside an ApiError.
 */
package com.sylelia.hairapp.network.api.data.interfaces;

import com.sylelia.hairapp.network.api.data.IResponse;

public interface ISetting extends IResponse {

    public int getId();

    public int getEventCount();

    public int getShowAdInDetail();

    public int getShowAdInGrid();

    public int getShowPromo();

    public String getPromoTextEn();

    public String getPromoText();

    public String getPromoUrl();

    boolean needToShowVideo();
}
