/*
 * Robolectric tests of API error handling. A stub server answers the settings request with chosen
 * statuses and bodies, a listener records every dispatched ApiError, and the settings callback
 * records its setting or the "onError" marker in the same list. The tests also check that
 * blocking-only listeners hear only blocking errors and nothing after removal, and that the
 * callback and events adapters hand out each callback once and forget unsubscribed mediators.
 */
package com.sylelia.hairapp;

import android.app.Activity;

import com.sylelia.hairapp.controller.ControllersProvider;
import com.sylelia.hairapp.controller.callback.CallbackAdapter;
import com.sylelia.hairapp.controller.callback.Callbacks;
import com.sylelia.hairapp.controller.event.ActivityEvents;
import com.sylelia.hairapp.controller.event.EventsAdapter;
import com.sylelia.hairapp.controller.own.MainController;
import com.sylelia.hairapp.network.BaseNetworkManager;
import com.sylelia.hairapp.network.api.data.interfaces.ISetting;
import com.sylelia.hairapp.network.api.error.ApiError;
import com.sylelia.hairapp.network.api.error.ErrorEventDispatcher;
import com.sylelia.hairapp.network.api.error.ErrorEventListener;
import com.sylelia.hairapp.network.api.error.resolve.custom.NotAuthorizedResolveErrorStrategy;
import com.sylelia.hairapp.view.mediator.ActivityMediator;
import com.sylelia.hairapp.view.mediator.ViewMediator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorTest {
    /**
     * Copy-on-write, so the test thread can read the list while callbacks add to it from other
     * threads.
     */
    private final List<Object> mSeen = new CopyOnWriteArrayList<>();
    private final ErrorEventListener mListener = new ErrorEventListener() {
        @Override
        public void onError(ApiError error) {
            mSeen.add(error);
        }
    };
    private ActivityMediator<Activity> mMediator;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Registered with false, so it hears every error and not only blocking ones; the second
        // test relies on this when it counts three events.
        BaseNetworkManager.getInstance().addErrorEventListener(mListener, false);
        mMediator = new ActivityMediator<Activity>() {
            @Override
            protected void onMediatorStart() {
            }

            @Override
            protected void onMediatorStop() {
            }
        };
        // Binds the mediator to a fully set-up Robolectric activity before any request goes
        // through it.
        mMediator.onViewStarted(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Stubs the settings endpoint, clears earlier entries, requests the settings and waits for an
     * outcome. It returns the first entry: the dispatched ApiError when the request failed, since
     * the error is recorded before the callback's marker, or else the setting itself.
     */
    private Object getSettings(int code, String body) throws Exception {
        TestServer.answer(TestServer.SETTINGS, code, body);
        mSeen.clear();
        ControllersProvider.getInstance().getController(MainController.class).getSettings(mMediator,
                new Callbacks.HairAppSettingsCallback() {
                    @Override
                    public void onSuccess(ISetting setting) {
                        mSeen.add(setting);
                    }

                    @Override
                    public void onError() {
                        mSeen.add("onError");
                    }
                });
        // Waits on either outcome, because a failure ends with the "onError" marker while a
        // success adds only the setting.
        TestServer.idleUntil(() -> mSeen.contains("onError") || mSeen.size() > 0 && mSeen.get(0) instanceof ISetting);
        return mSeen.get(0);
    }

    @Test
    public void httpStatusesOtherThanOkBecomeErrorsOfTheirType() throws Exception {
        ApiError notAuthorized = (ApiError) getSettings(401, "");
        assertTrue(mSeen.contains("onError"));
        assertEquals(ApiError.NOT_AUTHORIZED, notAuthorized.getType());
        assertEquals(401, notAuthorized.getErrorCode());
        assertTrue(notAuthorized.getLifecycleProxy() instanceof NotAuthorizedResolveErrorStrategy);
        // resolving removes the strategy from the mediator again
        assertFalse(mMediator.removeLifecycleProxy(notAuthorized.getLifecycleProxy()));

        ApiError unknown = (ApiError) getSettings(500, "");
        assertTrue(mSeen.contains("onError"));
        assertEquals(ApiError.UNKNOWN, unknown.getType());
        assertEquals(500, unknown.getErrorCode());
        assertFalse(unknown.isBlocking());

        ISetting setting = (ISetting) getSettings(200, "{\"show_ad_in_detail\":1,\"showVideo\":1}");
        assertEquals(1, setting.getShowAdInDetail());
        assertTrue(setting.needToShowVideo());
    }

    @Test
    public void blockingOnlyListenersHearOnlyBlockingErrorsAndRemovedOnesNothing() {
        final List<ApiError> blockingOnly = new CopyOnWriteArrayList<>();
        ErrorEventListener listener = new ErrorEventListener() {
            @Override
            public void onError(ApiError error) {
                blockingOnly.add(error);
            }
        };
        ErrorEventDispatcher dispatcher = ErrorEventDispatcher.getInstance();
        dispatcher.addErrorEventListener(listener, true);
        ApiError blocking = ApiError.getBuilder().setType(ApiError.NETWORK_ERROR).setIsBlocking(true).build();
        ApiError other = ApiError.getBuilder().setType(ApiError.UNKNOWN).build();

        // Dispatches other, then blocking, then blocking again after removal: the blocking-only
        // listener hears just the first blocking one, while mListener, registered for all errors,
        // hears all three.
        dispatcher.dispatchErrorEvent(other);
        dispatcher.dispatchErrorEvent(blocking);
        dispatcher.removeErrorEventListener(listener);
        dispatcher.dispatchErrorEvent(blocking);

        assertEquals(1, blockingOnly.size());
        assertSame(blocking, blockingOnly.get(0));
        assertEquals(3, mSeen.size());
    }

    @Test
    public void callbackAdapterHandsACallbackOutOnceAndDropsThoseOfAnUnsubscribedMediator() throws Exception {
        CallbackAdapter<Object, String, String> adapter = new CallbackAdapter<>();
        Object mediator = new Object();
        // A key may belong to one subscription only, so reusing it from a second mediator must
        // throw.
        adapter.subscribe(mediator, "callback", "key");
        try {
            adapter.subscribe(new Object(), "other", "key");
            fail("a key subscribed twice");
        } catch (CallbackAdapter.MediatorKeysCollisionException expected) {
        }
        // Extracting removes the callback, so asking for the same key again returns null.
        assertEquals("callback", adapter.extractCallback("key"));
        assertNull(adapter.extractCallback("key"));

        adapter.subscribe(mediator, "late", "late key");
        // Unsubscribing drops the mediator's pending callbacks, so its later key no longer
        // resolves.
        adapter.unsubscribe(mediator);
        assertNull(adapter.extractCallback("late key"));

        // the events adapter forgets an unsubscribed mediator, not only its callbacks
        EventsAdapter<ViewMediator, String> events = new EventsAdapter<>();
        events.subscribe(mMediator, ActivityEvents.MENU_CONFIRM, "confirm");
        events.unsubscribe(mMediator);
        assertTrue(events.getCallbacks(ActivityEvents.MENU_CONFIRM).isEmpty());
        // Reads the adapter's private mediator map by reflection to check that the mediator itself
        // was removed, not only its callbacks.
        Field mediators = EventsAdapter.class.getDeclaredField("mMediators");
        mediators.setAccessible(true);
        assertTrue(((Map<?, ?>) mediators.get(events)).isEmpty());
    }
}
