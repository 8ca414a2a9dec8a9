/*
 * Receives Firebase Cloud Messaging messages and shows a system notification for those that carry
 * a notification payload with a body. onMessageReceived logs the title and body, drops messages
 * without a notification part or without a body, and passes the rest to showNotification. That
 * method builds the notification on the default channel where the platform has channels, and the
 * notification launches PreSplashActivity when tapped.
 */
package jp.co.zennolor.panasonicavc.service.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jp.co.zennolor.panasonicavc.NotificationChannels;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.activity.PreSplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Notificationがnullの場合は処理しない
        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages have no notification part, so they stop here.
        if (notification == null) {
            Log.w("MessagingService", "notification is null.");
            return;
        }

        // とりあえず、ログ出力
        final String title = notification.getTitle();
        final String body = notification.getBody();
        // quoteOrNull lets the log tell a missing title or body apart from an empty one.
        Log.d("MessagingService", "onMessageReceived: {title: " + quoteOrNull(title) + ", body: " + quoteOrNull(body) + "}");

        // bodyがなければ処理しない
        if (body == null) {
            Log.w("MessagingService", "body is null, abort.");
            return;
        }

        // 通知を表示
        showNotification(title, body);
    }

    private void showNotification(String title, String body) {
        // 通知を管理するサービス(ステータスバー)を担当するオブジェクトを取得
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 取得できない場合は通知を表示しない。
        if (notificationManager == null) {
            return;
        }

        // タップしたら起動するActivityの指定
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, PreSplashActivity.createIntent(this, true), 0);

        // NotificationChannelがある場合は、作成したID設定
        final Notification.Builder builder;
        // From API 26 on, a notification needs a channel id, so the id of the channel returned by
        // NotificationChannels.buildDefaultChannel is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, NotificationChannels.buildDefaultChannel(this).getId());
        } else {
            builder = new Notification.Builder(this);
        }
        // タイトルがnullの場合は、アプリ名を表示
        if (title == null) {
            // A missing title falls back to the app name, while a missing body has already ended
            // processing in onMessageReceived.
            title = getString(R.string.app_name);
        }
        // 通知メッセージの作成
        builder.setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(title)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // 通知を表示
        notificationManager.notify(1, builder.build());
    }

    private String quoteOrNull(String obj) {
        // Null is returned as the bare word null so it differs from the quoted text of a real
        // value.
        if (obj == null) return "null";
        return "\"" + obj + "\"";
    }
}
