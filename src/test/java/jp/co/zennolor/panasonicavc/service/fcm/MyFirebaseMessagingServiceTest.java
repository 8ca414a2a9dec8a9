/*
 * Feeds messages shaped like an FCM notification payload to the app's messaging service, and reads
 * Robolectric's NotificationManager shadow. A message without a body must post nothing, while a
 * full one must post a notification on the "default" channel that carries the title and body. Its
 * content intent, started as a tap would start it, must lead to the news screen.
 */
package jp.co.zennolor.panasonicavc.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.view.activity.NewsActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends CatalogServerTestCase {

    /**
     * The "gcm.n." keys of the bundle carry the notification fields; a null body is stored as a
     * null extra, which is the case that must post nothing.
     */
    private static RemoteMessage message(String title, String body) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        return new RemoteMessage(data);
    }

    @Test
    public void aPushShowsANotificationOnTheDefaultChannelThatOpensNews() {
        // true allows analytics and push on first launch.
        driver.firstLaunch(server.baseUrl(), true);
        NotificationManager manager = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // setupService creates the service and calls its onCreate, as the system does before
        // delivering messages.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(message("New projector", null));
        // A title alone is not enough: the service posts nothing when the body is null.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(message("New projector", "PJ Laser L100 released"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("default", notification.getChannelId());
        // The channel must also exist on the manager, since from Android 8 a notification posted
        // to a channel that does not exist is not shown.
        assertNotNull(manager.getNotificationChannel("default"));
        assertEquals("New projector", shadowOf(notification).getContentTitle().toString());
        assertEquals("PJ Laser L100 released", shadowOf(notification).getContentText().toString());

        // Starts the intent saved inside the PendingIntent, as a tap on the notification would,
        // and allows up to 30 seconds of the app's clock for the news screen.
        driver.start(shadowOf(notification.contentIntent).getSavedIntent());
        driver.runUntilShown(NewsActivity.class, 30000);
    }
}
