/*
 * Getters for one section returned by getSections: id, names, type, cover image and a count.
 */
package com.sylelia.hairapp.network.api.data.interfaces;

import com.sylelia.hairapp.network.api.data.IResponse;

public interface ISection extends IResponse {

    int getId();

    String getName();

    String getNameEng();

    int getSectionType();

    String getImgCover();

    int getCount();
}
