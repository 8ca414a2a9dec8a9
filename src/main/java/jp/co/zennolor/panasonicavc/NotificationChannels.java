/*
 * Registers the app's default notification channel with the system on Android O and later and does
 * nothing on older versions. createChannels checks the API level, then registerChannel gets the
 * NotificationManager and registers the channel built by buildDefaultChannel. That channel takes
 * its id and name from string resources and has default importance.
 */
package jp.co.zennolor.panasonicavc;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannels {

    public static void createChannels(Application app) {
        // Notification channels exist only from API 26 (O), so older devices skip registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerChannel(app);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannel buildDefaultChannel(Context context) {
        return new NotificationChannel(
                context.getString(R.string.notification_channel_id_default),
                context.getString(R.string.notification_channel_name_default),
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void registerChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            // can't create NotificationChannel if the manager is null
            return;
        }
        // Registering a channel whose id already exists updates that channel rather than adding a
        // second one.
        manager.createNotificationChannel(buildDefaultChannel(context));
    }
}
