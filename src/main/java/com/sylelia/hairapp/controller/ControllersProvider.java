/*
 * Shared cache that hands out one controller per class, creating it reflectively on first request.
 * Entries are held through WeakReference, so once nothing else references a controller it can be
 * collected, and the next getController call builds a fresh instance with new state.
 */
package com.sylelia.hairapp.controller;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ControllersProvider {

    private static final Map<Class<? extends BaseController>,
            WeakReference<? extends BaseController>> sControllers = new HashMap<Class<? extends
            BaseController>, WeakReference<? extends BaseController>>();

    private static final ControllersProvider sInstance = new ControllersProvider();

    public static ControllersProvider getInstance() {
        return sInstance;
    }

    public <T extends BaseController> T getController(Class<T> controllerClass) {
        T controller;

        controller = searchController(controllerClass);
        if (controller == null) {
            controller = createController(controllerClass);
        }
        return controller;
    }

    private <T extends BaseController> T searchController(Class<T> controllerClass) {
        T result = null;
        if (sControllers.containsKey(controllerClass)) {
            WeakReference<? extends BaseController> ref = sControllers.get(controllerClass);
            // A cleared reference is evicted here and null is returned, which makes getController
            // create a replacement.
            if (ref.get() == null) {
                sControllers.remove(controllerClass);
            } else if (controllerClass.isInstance(ref.get())) {
                result = (T) ref.get();
            }
        }
        return result;
    }

    private <T extends BaseController> T createController(Class<T> controllerClass) {
        try {
            // Needs an accessible no-argument constructor; if instantiation fails with these
            // exceptions the trace is printed and null is returned to the caller of getController.
            T controller = controllerClass.newInstance();
            sControllers.put(controllerClass, new WeakReference<BaseController>(controller));
            return controller;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
