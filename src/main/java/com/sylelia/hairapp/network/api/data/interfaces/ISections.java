/*
 * Response shape that exposes a list of sections as an ArrayList.
 */
package com.sylelia.hairapp.network.api.data.interfaces;

import com.sylelia.hairapp.network.api.data.IResponse;

import java.util.ArrayList;

public interface ISections extends IResponse {

    public ArrayList<ISection> getSections();
}
