/*
 * Getters for one content item of a section; only its section type can also be set.
 */
package com.sylelia.hairapp.network.api.data.interfaces;

public interface ISectionContent {

    int getId();

    String getPath();

    String getPathPreview();

    String getDescription();

    int getSectionKey();

    int getSectionType();

    void setSectionType(int type);
}
