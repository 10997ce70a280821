/*
 * Drives the list screen through the launcher intent and checks what the user sees. The tests
 * cover saved rows and how they are shortened, the empty state, the service switch with and
 * without listener access, search, clear-all, help, the details screen with its ads, and the
 * consent dialog. Rows go straight into the store through WApp.getDao before launch, so the
 * activity finds them when it starts. After actions that post work, the helpers run the main
 * looper for one second.
 */
package com.beltenex.whatsclone.messenger.delet;

import static com.beltenex.whatsclone.messenger.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenex.whatsclone.messenger.R;
import com.beltenex.whatsclone.messenger.WApp;
import com.beltenex.whatsclone.messenger.delet.activities.HelpActivityDelete;
import com.beltenex.whatsclone.messenger.delet.activities.MessageDetailsActivity;
import com.beltenex.whatsclone.messenger.delet.moduls.WNotification;
import com.beltenex.whatsclone.messenger.delet.services.NotificationService;
import com.beltenex.whatsclone.messenger.delet.ui.ScaleInItemAnimator;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDeleteTest {
    /**
     * This string has 61 characters, more than the 50 a row shows, so the list cuts it to its
     * first 50 characters plus "...".
     */
    private static final String LONG = "0123456789012345678901234567890123456789012345678901234567890";
    private final Application app = RuntimeEnvironment.getApplication();

    private void save(String message, String title) {
        // Every row gets the same package and time; only the message and title differ between
        // tests.
        WApp.getDao(app).insert(new WNotification(message, "com.whatsapp", "10:00 01/01/2026", title));
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_View);
    }

    /**
     * The row is an index among the laid-out children, not an adapter position. The two agree here
     * because the lists are short and never scrolled.
     */
    private static String rowText(Activity activity, int row, int id) {
        return ((TextView) list(activity).getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void listScreenShowsSavedRowsWithShortenedText() throws Exception {
        save(LONG, "Alice");
        save("Hi", "Bob");
        // The stored service_enabled value is what the switch shows on launch, as the isChecked
        // assertion below confirms.
        app.getSharedPreferences("app_pref_data", 0).edit().putBoolean("service_enabled", true).apply();
        AppCompatActivity activity = (AppCompatActivity) launch();

        assertEquals(app.getString(R.string.app_name),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(((Switch) activity.findViewById(R.id.tv_switch)).isChecked());
        assertTrue(list(activity).getItemAnimator() instanceof ScaleInItemAnimator);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // Rows are newest first: Bob was saved last, so he is row 0.
        assertEquals(2, list(activity).getChildCount());
        assertEquals("Bob", rowText(activity, 0, R.id.tv_sender));
        // A short message also gets "..." added: "Hi" is shown as "Hi...".
        assertEquals("Hi...", rowText(activity, 0, R.id.tv_message));
        assertEquals("10:00 01/01/2026", rowText(activity, 0, R.id.tv_date));
        assertEquals(LONG.substring(0, 50) + "...", rowText(activity, 1, R.id.tv_message));
    }

    @Test
    public void emptyListShowsEmptyViewAndClearAllAsksNothing() throws Exception {
        Activity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        // The latest dialog is noted before the tap; assertSame then shows that clear-all opened
        // no new dialog on an empty list.
        Dialog before = ShadowDialog.getLatestDialog();
        menu(activity, R.id.action_clear_all);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchWithoutAccessAsksForItAndGoesBackOff() throws Exception {
        Activity activity = launch();
        Switch serviceSwitch = activity.findViewById(R.id.tv_switch);
        // This test grants no listener access, so switching on has to ask for it.
        serviceSwitch.performClick();
        idle();

        // The switch is set back off while access is still missing.
        assertFalse(serviceSwitch.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Permission Needed",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts the system screen where listener access is granted;
        // Robolectric records the intent instead of opening the screen.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void switchWithAccessStartsAndStopsTheService() throws Exception {
        // Grants access the way Android records it: this setting lists the package/class name of
        // each enabled listener.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        Activity activity = launch();
        // Clears the services started during launch, so getNextStartedService below sees only the
        // one started by the click.
        shadowOf(app).clearStartedServices();
        Switch serviceSwitch = activity.findViewById(R.id.tv_switch);

        serviceSwitch.performClick();
        assertTrue(serviceSwitch.isChecked());
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("app_pref_data", 0).getBoolean("service_enabled", false));
        assertEquals(app.getString(R.string.service_running), serviceSwitch.getText().toString());
        assertEquals(app.getString(R.string.deleon), ShadowToast.getTextOfLatestToast());

        serviceSwitch.performClick();
        assertFalse(serviceSwitch.isChecked());
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("app_pref_data", 0).getBoolean("service_enabled", true));
        assertEquals(app.getString(R.string.service_not_running), serviceSwitch.getText().toString());
        assertEquals(app.getString(R.string.deleof), ShadowToast.getTextOfLatestToast());

        // The second launch reads service_enabled false, so the switch stays off and no service is
        // started.
        Activity reopened = launch();
        assertFalse(((Switch) reopened.findViewById(R.id.tv_switch)).isChecked());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void searchFiltersByMessageOrSenderIgnoringCase() throws Exception {
        save("See you at noon", "Alice");
        save("Lunch?", "Bob");
        save("Hello", "Carol");
        Activity activity = launch();
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.app_bar_search).getActionView();

        // "NOON" matches "See you at noon" regardless of case, "bo" matches the sender Bob, and an
        // empty query brings all three rows back.
        search.setQuery("NOON", false);
        // The adapter's count holds the filtered items, unlike getChildCount, which depends on
        // layout.
        assertEquals(1, list(activity).getAdapter().getItemCount());
        search.setQuery("bo", false);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(3, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void clearAllOnceConfirmedShowsTheEmptyView() throws Exception {
        save("Hi", "Alice");
        Activity activity = launch();
        menu(activity, R.id.action_clear_all);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Checks the store as well as the screen, so the rows were deleted from the database and
        // not only hidden.
        assertTrue(WApp.getDao(app).getAllMessages().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void helpOpensWithBackArrow() throws Exception {
        menu(launch(), R.id.help1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivityDelete.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records started activities, so the help screen is built by hand from
        // the captured intent.
        HelpActivityDelete help = Robolectric.buildActivity(HelpActivityDelete.class, intent).setup().get();
        assertNotNull(((Toolbar) help.findViewById(R.id.toolbar2)).getNavigationIcon());
    }

    @Test
    public void tappedRowOpensDetailsWithBannerAndAdsEndInError() throws Exception {
        save(LONG, "Alice");
        Activity activity = launch();
        list(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        MessageDetailsActivity details =
                Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();

        assertEquals("Alice", ((TextView) details.findViewById(R.id.sender_name)).getText().toString());
        assertEquals("10:00 01/01/2026", ((TextView) details.findViewById(R.id.message_date)).getText().toString());
        // The details screen shows the full 61-character text, unlike the 50-character cut in the
        // list.
        assertEquals(LONG, ((TextView) details.findViewById(R.id.deleted_message)).getText().toString());
        assertEquals("Alice", ((CollapsingToolbarLayout) details.findViewById(R.id.layout)).getTitle());
        // Each screen hosts exactly one AdView in its banner container, and the stub AdView never
        // loads an ad.
        for (Activity screen : new Activity[]{activity, details}) {
            LinearLayout banner = screen.findViewById(R.id.banner_container);
            assertEquals(1, banner.getChildCount());
            assertTrue(banner.getChildAt(0) instanceof AdView);
        }
        // In the stub every interstitial load fails at once, so the test expects one failure line
        // from each of the two screens.
        assertEquals(2, ShadowLog.getLogsForTag("Interstial log:").stream()
                .filter(log -> log.msg.startsWith("Interstitial ad failed to load")).count());
    }

    @Test
    public void consentIsAskedOnceAndItsAnswerReported() throws Exception {
        // On the first launch no answer is stored, so the consent dialog is shown.
        launch();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button means personal ads, which sets the flag to true.
        assertTrue(WApp.isPersonalized());

        // The flag is cleared by hand so the second launch can be seen setting it again from the
        // stored answer. assertSame shows that no new dialog was opened.
        WApp.updatePersonalized(false);
        launch();
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(WApp.isPersonalized());
    }
}
