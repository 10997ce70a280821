/*
 * Feeds notifications to NotificationService through StartApp.post and checks what it does with
 * each one. Some are stored in MessagesDao with a shortened title and a time, some are skipped,
 * and for some a deleted-message alert is posted instead. Robolectric's NotificationManager shadow
 * records posted notifications, so the tests read them back with getAllNotifications. JUnit makes
 * a new test object for each test, so each test gets its own service set up by setupService.
 */
package com.beltenex.whatsclone.messenger.delet;

import static com.beltenex.whatsclone.messenger.StartApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.beltenex.whatsclone.messenger.R;
import com.beltenex.whatsclone.messenger.WApp;
import com.beltenex.whatsclone.messenger.delet.activities.MainActivityDelete;
import com.beltenex.whatsclone.messenger.delet.db.MessagesDao;
import com.beltenex.whatsclone.messenger.delet.moduls.WNotification;
import com.beltenex.whatsclone.messenger.delet.services.MessageDeletedNotification;
import com.beltenex.whatsclone.messenger.delet.services.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationService service = Robolectric.setupService(NotificationService.class);
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void savesChatMessagesOfBothPackagesAndKeepsThemOnThePhone() {
        post(service, "com.whatsapp", "Alice", "Hi there");
        // The business package is saved along with the plain one.
        post(service, "com.whatsapp.w4b", "Bob (2 messages)", "Order ready");

        // A new store, as after a restart, reads the same rows.
        List<WNotification> saved = new MessagesDao(app).getAllMessages();
        assertEquals(2, saved.size());
        // "Bob (2 messages)" is stored as "Bob ": the title is cut at '(', which keeps the space
        // before it.
        assertEquals("Bob ", saved.get(0).getTitle());
        assertEquals("Order ready", saved.get(0).getMessage());
        assertEquals("Alice", saved.get(1).getTitle());
        // The time has the same shape as the hand-made rows in the other tests, for example 10:00
        // 01/01/2026.
        assertTrue(saved.get(1).getTime().matches("\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4}"));
    }

    @Test
    public void skipsOtherAppsSummariesAndWhatsAppTitles() {
        // Notifications from packages other than the two chat packages are ignored.
        post(service, "org.telegram.messenger", "Alice", "Hi");
        post(service, "com.whatsapp", "Alice", "4 messages from 2 chats");
        post(service, "com.whatsapp", "Alice", "5 new messages");
        post(service, "com.whatsapp", "WhatsApp Web", "Connected");

        assertTrue(WApp.getDao(app).getAllMessages().isEmpty());
        // Skipped notifications raise no alert either.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void deletedMessageRaisesAlertAndIsNotSaved() {
        // A deletion notice leads to an alert and no saved row; the title is cut at '(' to "Alice
        // ", as the text check below shows.
        post(service, "com.whatsapp", "Alice (1)", "This message was deleted");

        assertTrue(WApp.getDao(app).getAllMessages().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification alert = shown.get(0);
        assertEquals("Deleted Message Detected",
                alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .contains("deleted by Alice "));
        // The alert's channel has to exist in NotificationManager, which Android 8 and later
        // require before a notification is shown.
        assertNotNull(manager.getNotificationChannel(alert.getChannelId()));
        assertEquals(R.drawable.ic_stat_message_deleted, alert.getSmallIcon().getResId());
        assertNotNull(alert.getLargeIcon());
        // Tapping the alert opens the main list screen.
        assertEquals(MainActivityDelete.class.getName(),
                shadowOf(alert.contentIntent).getSavedIntent().getComponent().getClassName());

        MessageDeletedNotification.cancel(app);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void showNotifFalseTurnsTheAlertOff() {
        // The show_notif setting in the MainActivityDelete preferences controls the alert; setting
        // it false suppresses the alert.
        app.getSharedPreferences("MainActivityDelete", 0).edit().putBoolean("show_notif", false).apply();
        post(service, "com.whatsapp", "Alice", "This message was deleted");

        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
