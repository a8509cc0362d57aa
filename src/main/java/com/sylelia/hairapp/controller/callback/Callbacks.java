/*
 * Groups the callback interfaces through which controllers report results; each pairs an onSuccess
 * carrying the payload with an argument-less onError.
 */
package com.sylelia.hairapp.controller.callback;

import com.sylelia.hairapp.network.api.data.interfaces.ISection;
import com.sylelia.hairapp.network.api.data.interfaces.ISectionContent;
import com.sylelia.hairapp.network.api.data.interfaces.ISetting;

import java.util.List;

public class Callbacks {
    public interface ControllerCallback {}

    public interface ApiCallback extends ControllerCallback {
        void onSuccess(String json);
        void onError();
    }

    public interface HairAppSectionsCallback extends ControllerCallback {
        void onSuccess(List<ISection> sections);
        void onError();
    }

    public interface HairAppSectionContentCallback extends ControllerCallback {
        void onSuccess(List<ISectionContent> sectionContent);
        void onError();
    }

    /**
     * Unlike ApiCallback and the two section callbacks, this one does not extend
     * ControllerCallback, so it cannot be passed where that type is required.
     */
    public interface HairAppSettingsCallback {
        void onSuccess(ISetting setting);
        void onError();
    }
}
