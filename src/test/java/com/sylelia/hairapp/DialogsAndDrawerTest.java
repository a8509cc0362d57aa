/*
 * Robolectric tests of the app's AlertDialog types, a dialog restored from saved state, the
 * DialogsManager alert and the drawer menu, all inside a DrawerActivity. Dialogs are shown through
 * the activity's fragment manager with pending transactions run at once, so their view can be read
 * straight away. Button clicks reach a shared listener that records the AlertDialog.Payload found
 * in the clicked button's tag. The drawer test taps the toolbar's navigation button and steps the
 * main looper frame by frame until the slide has finished.
 */
package com.sylelia.hairapp;

import android.app.Fragment;
import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylelia.hairapp.utils.DialogsManager;
import com.sylelia.hairapp.view.menu.NavigationDrawerFragment;
import com.sylelia.hairapp.widgets.dialog.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndDrawerTest {
    /**
     * Collects each clicked button's payload in click order; the tests read the first entry.
     */
    private final List<AlertDialog.Payload> mPayloads = new CopyOnWriteArrayList<>();
    private final View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPayloads.add((AlertDialog.Payload) v.getTag());
        }
    };
    private DrawerActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
    }

    private View show(AlertDialog.Builder builder) {
        return show(builder.build());
    }

    private View show(AlertDialog dialog) {
        dialog.show(mActivity.getFragmentManager(), "dialog");
        // Without running the pending transactions the fragment's view would not be created yet,
        // and getView would return null.
        mActivity.getFragmentManager().executePendingTransactions();
        return dialog.getView();
    }

    @Test
    public void theRadioListEnablesItsButtonOnceCheckedAndHandsOnTheChoice() {
        View view = show(new AlertDialog.Builder(mActivity, AlertDialog.TYPE_LIST_RADIO_CHOICE)
                .setListItems(Arrays.asList("Short", "Long"))
                .setLeftButton("Pick", mListener));
        Button pick = (Button) view.findViewById(R.id.left_button);
        assertFalse(pick.isEnabled());

        // The radio group is the first child of the dialog's container.
        RadioGroup items = (RadioGroup) ((ViewGroup) view.findViewById(R.id.container)).getChildAt(0);
        items.getChildAt(1).performClick();
        assertTrue(pick.isEnabled());
        pick.performClick();

        // Checking the second item gives index 1 and its label "Long" in the payload.
        assertEquals(AlertDialog.TYPE_LIST_RADIO_CHOICE, mPayloads.get(0).getType());
        assertEquals(1, mPayloads.get(0).getIntValue());
        assertEquals("Long", mPayloads.get(0).getStringValue());
    }

    @Test
    public void theTextEntryHandsOnTheTypedText() {
        View view = show(new AlertDialog.Builder(mActivity, AlertDialog.TYPE_TEXT_ENTRY)
                .setTitle("Name")
                .setRightButton("Save", mListener));
        ((EditText) view.findViewById(R.id.description_entry)).setText("Bob");
        view.findViewById(R.id.right_button).performClick();

        assertEquals("Bob", mPayloads.get(0).getStringValue());
    }

    @Test
    public void theTextBlockingAndImageTypesShowTheirDescriptionAndOnlyLabelledButtons() {
        // Each type gets its own dialog; the right button shows with a label even with a null
        // listener, while the left one, never set, stays GONE.
        for (int type : new int[]{AlertDialog.TYPE_TEXT, AlertDialog.TYPE_BLOCKING, AlertDialog.TYPE_IMAGE}) {
            View view = show(new AlertDialog.Builder(mActivity, type)
                    .setDescription("Wait")
                    .setRightButton("OK", null));
            assertEquals("Wait", Pages.text(view, R.id.description));
            assertEquals(View.GONE, view.findViewById(R.id.left_button).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.right_button).getVisibility());
        }
    }

    @Test
    public void aDialogRestoredInANewProcessKeepsItsButtonsWorking() throws Exception {
        AlertDialog dialog = new AlertDialog.Builder(mActivity, AlertDialog.TYPE_TEXT)
                .setDescription("Wait")
                .setRightButton("OK", mListener)
                .build();
        show(dialog);
        // Saves the dialog's state as the framework would before the process dies.
        Fragment.SavedState state = mActivity.getFragmentManager().saveFragmentInstanceState(dialog);
        // a new process starts with no listeners kept
        Field listeners = AlertDialog.class.getDeclaredField("sListenersMap");
        listeners.setAccessible(true);
        ((Map<?, ?>) listeners.get(null)).clear();

        // Recreated through the no-argument constructor, as the framework does when restoring a
        // fragment.
        AlertDialog restored = new AlertDialog();
        restored.setInitialSavedState(state);
        View view = show(restored);
        assertEquals("Wait", Pages.text(view, R.id.description));
        view.findViewById(R.id.right_button).performClick();
        // Runs the dismissal the click posted before checking that the dialog is gone.
        shadowOf(mActivity.getMainLooper()).idle();
        // The click closed the dialog even though the listener map was emptied, so the restored
        // buttons work without the old process's listeners.
        assertFalse(restored.isAdded());
    }

    @Test
    public void showAlertDialogShowsTitleMessageAndOk() {
        DialogsManager.showAlertDialog(mActivity, R.string.network_error);
        // ShadowDialog keeps the most recently shown dialog, so the test can read its views back.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();

        assertEquals("Attention", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(mActivity.getString(R.string.network_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theDrawerMenuOpensAndClosesFromTheToolbar() {
        DrawerLayout drawer = (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);
        // The drawer fragment is expected under its tag because DrawerActivity asks for the drawer
        // menu.
        assertTrue(mActivity.getFragmentManager().findFragmentByTag(NavigationDrawerFragment.TAG)
                instanceof NavigationDrawerFragment);
        Toolbar toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        View navigation = null;
        // The toolbar's navigation icon is its ImageButton child; if there were several, the last
        // one found would be used.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                navigation = toolbar.getChildAt(i);
            }
        }

        navigation.performClick();
        // The drawer opens by scrolling, so its state is checked only after the animation frames
        // have run.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        navigation.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the frames of the drawer's slide, which Robolectric does not draw. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 16 ms run about one second of frames, each followed by computeScroll to
        // move the drawer on.
        for (int i = 0; i < 60; i++) {
            shadowOf(drawer.getContext().getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
