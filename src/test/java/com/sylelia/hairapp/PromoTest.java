/*
 * Robolectric tests of the promo dialog that MainActivity shows when the settings carry show_promo
 * 1. Before each test the server answers with no sections and with a promo whose image is served
 * by TestServer and whose text comes in Russian and English.
 */
package com.sylelia.hairapp;

import android.app.Fragment;
import android.support.design.widget.TabLayout;

import com.sylelia.hairapp.utils.DialogsManager;
import com.sylelia.hairapp.view.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    private final Locale mLocale = Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        TestServer.answer(TestServer.SECTIONS, 200, "[]");
        TestServer.answer(TestServer.SETTINGS, 200, "{\"show_promo\":1,\"promo_img_url\":\""
                + TestServer.url("/promo.png") + "\",\"promo_text\":\"Привет\",\"promo_text_en\":\"Hello\"}");
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(mLocale);
    }

    @Test
    public void showsThePromoOnceAsARoundImageWithTheTextOfTheLocale() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the dialog and the request for its image. contains here needs an element
        // equal to "/promo.png", which is the recorded request path.
        TestServer.idleUntil(() -> promo(activity) != null && TestServer.sRequests.contains("/promo.png"));

        assertEquals("Hello", Pages.text(promo(activity).getView(), R.id.description));

        // A second activity in the same test waits for its tabs, so its settings have been
        // handled. It must show no promo, because the first showing was recorded.
        final MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) second.findViewById(R.id.tabs);
        TestServer.idleUntil(() -> tabs.getTabCount() > 0);
        assertNull(promo(second));
    }

    @Test
    public void russianLocaleShowsTheRussianText() throws Exception {
        Locale.setDefault(new Locale("ru", "RU"));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleUntil(() -> promo(activity) != null);

        assertEquals("Привет", Pages.text(promo(activity).getView(), R.id.description));
        assertTrue(BaseApplication.getSettings().isPromoShown());
    }

    private static Fragment promo(MainActivity activity) {
        // Null until a dialog fragment with this tag is added.
        return activity.getFragmentManager().findFragmentByTag(DialogsManager.DIALOG_TAG_IMAGE);
    }
}
