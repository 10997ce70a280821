/*
 * Two static helpers, post and launch, are also used by the tests in the delet package. The start
 * method chains them: it parses the post property and feeds each entry to the service, launches
 * the app, prints the switch state, then the empty text or each visible row, and draws the window
 * into a PNG. Robolectric runs it on a 360x640dp xhdpi screen with native graphics, so drawing
 * produces real pixels.
 */
package com.beltenex.whatsclone.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenex.whatsclone.messenger.delet.services.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start, not one of the tests: does the host's part under Robolectric. It posts the
 * notifications given in -Dpost ("package|title|text;...") to NotificationService, starts the
 * launcher activity, prints what the list screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Posts one notification to the service, as Android does for an app's notification. */
    public static void post(NotificationService service, String pkg, String title, String text) {
        Notification notification = new Notification.Builder(service, "chat")
                .setContentTitle(title).setContentText(text).build();
        // The arguments are package, op package, id 1, no tag, uid 0, initial pid 0, the
        // notification, this process's user, no override group key and a post time of now. The
        // title and text reach the service through the notification's extras.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** Starts the launcher activity that the manifest names, as the launcher would. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry; with no such entry it is null, and
        // getComponent then throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible. The idle then runs
        // main-looper work queued for up to two seconds, so delayed posts have run before views
        // are read.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void start() throws Exception {
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Entries are split on ';'. The empty default gives one empty entry, which the length
        // check drops.
        for (String post : System.getProperty("post", "").split(";")) {
            // The limit of 3 keeps any further '|' in the text: "com.whatsapp|Alice|a|b" gives the
            // text "a|b".
            String[] parts = post.split("\\|", 3);
            if (parts.length == 3) post(service, parts[0], parts[1], parts[2]);
        }
        Activity activity = launch();
        Switch serviceSwitch = activity.findViewById(R.id.tv_switch);
        System.out.println("Service switch: " + (serviceSwitch.isChecked() ? "on" : "off"));
        RecyclerView list = activity.findViewById(R.id.recycler_View);
        if (activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) activity.findViewById(R.id.empty_view)).getText());
        }
        // getChildCount counts only the rows laid out on screen, so rows that fall below the 640dp
        // height are not printed.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_sender)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_message)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_date)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // target does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + png.getAbsolutePath());
    }
}
