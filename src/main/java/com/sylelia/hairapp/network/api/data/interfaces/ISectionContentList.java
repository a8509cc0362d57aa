/*
 * Exposes a list of section content items as an ArrayList.
 */
package com.sylelia.hairapp.network.api.data.interfaces;

import java.util.ArrayList;

public interface ISectionContentList {
    public ArrayList<ISectionContent> getContentList();
}
