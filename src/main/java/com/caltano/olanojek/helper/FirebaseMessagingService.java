/*
 * Receives Firebase Cloud Messaging pushes and token changes. onMessageReceived passes each data
 * payload to showNotificationFromData, which picks a target screen from the numeric category,
 * builds an Intent and a PendingIntent whose request code is a hash of the category and ids, and
 * posts it through buildNotification. For conversation, sell-order and order updates it also
 * broadcasts to the matching screen when getTopActivity finds that screen on top. Category 9 with
 * a duration instead starts the order screen directly, wakes the display and removes its
 * notification after that many seconds. onNewToken sends the new token to the server through a
 * Volley request.
 */
package com.caltano.olanojek.helper;

import com.android.volley.Request;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.act.act.AccountBalanceAct;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.act.item.ItemDiscussionChildActivity;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.act.ord.OrderCheckPaymentActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;

import org.jetbrains.annotations.NotNull;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String LOG_TAG = FirebaseMessagingService.class.getSimpleName();
    /**
     * Created in requestTokenRefresh, so it stays null in this service instance until the first
     * token change.
     */
    AppPreferences tokenStore;

    @SuppressLint("NewApi")
    private void showNotificationFromData(Map<String, String> message) {
        // The category field decides which screen the notification opens; a missing category shows
        // nothing, a non-numeric one makes parseInt throw, and a value with no branch shows nothing.
        String categoryValue = message.get("category");
        if (categoryValue == null) {
            return;
        }
        int category = Integer.parseInt(categoryValue);
        Intent i;

        if(category == 0) {
            String title = message.get("title");
            String body = message.get("message");
            // from_type and to_type must be numeric; a missing value makes parseInt throw
            // NumberFormatException and no notification is shown.
            int fromType = Integer.parseInt(message.get("from_type"));
            String fromViewUid = message.get("from_view_uid");
            int toType = Integer.parseInt(message.get("to_type"));
            String toViewUid = message.get("to_view_uid");
            i = new Intent(this, MessageConversationActivity.class);
            i.putExtra(AppHelper.EXTRA_MESSAGE_MODE, toType);
            i.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, toViewUid);
            i.putExtra(AppHelper.EXTRA_FROM_VIEW_UID, fromViewUid);
            i.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, fromType);
            // Only the presence of admin_flag matters; any value, even an empty one, adds the
            // extra with value 1.
            if(message.get("admin_flag") != null) {
                i.putExtra(AppHelper.EXTRA_ADMIN_FLAG, 1);
            }
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Same category, types and uids give the same key and so the same id, e.g. "0|1|a|2|b"
            // for every message between one pair, so a new message replaces that conversation's
            // notification while another pair gets its own.
            int id = toNotificationId(category+"|"+fromType+"|"+fromViewUid+"|"+toType+"|"+toViewUid);
            // The notification id is the request code, so FLAG_UPDATE_CURRENT only updates the
            // extras of the same conversation's PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            buildNotification(id, pendingIntent, title, body, notifSound, 0);
            // The notification is posted either way; the broadcast is sent only when the
            // conversation screen is in front, and the check compares class names, so it fires
            // whichever conversation that screen is showing.
            ComponentName componentName = getTopActivity();
            if(componentName != null) {
                if(componentName.getClassName().equals(MessageConversationActivity.class.getName())) {
                    Intent intent = new Intent(AppHelper.ACTION_MESSAGE);
                    intent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, toType);
                    intent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, toViewUid);
                    intent.putExtra(AppHelper.EXTRA_FROM_VIEW_UID, fromViewUid);
                    intent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, fromType);
                    sendBroadcast(intent);
                }
            }
        }
        else if(category == 2) {
            String title = message.get("title");
            String body = message.get("message");
            String viewUid = message.get("view_uid");
            i = new Intent(this, OrderSellDetailActivity.class);
            i.putExtra(AppHelper.EXTRA_ORDER_ID, viewUid);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int id = toNotificationId(category+"|"+viewUid);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            buildNotification(id, pendingIntent, title, body, notifSound, 0);
            ComponentName componentName = getTopActivity();
            if(componentName != null) {
                if(componentName.getClassName().equals(OrderSellDetailActivity.class.getName())) {
                    Intent intent = new Intent(AppHelper.ACTION_ORDER_SELL);
                    intent.putExtra(AppHelper.EXTRA_ORDER_ID, viewUid);
                    sendBroadcast(intent);
                }
            }
        }
        else if(category == 4) {
            String title = message.get("title");
            String body = message.get("message");
            String viewUid = message.get("view_uid");
            // An order_status of exactly "1" opens the OrderCheckPaymentActivity screen; anything else, including a
            // missing status, opens the order detail screen.
            if(message.get("order_status") != null && message.get("order_status").equals(String.valueOf(1))) {
                i = new Intent(this, OrderCheckPaymentActivity.class);
            }
            else {
                i = new Intent(this, OrderDetailActivity.class);
            }
            i.putExtra(AppHelper.EXTRA_ORDER_ID, viewUid);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int id = toNotificationId(category+"|"+viewUid);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            buildNotification(id, pendingIntent, title, body, notifSound, 0);
            // The broadcast carries only the order id, so a receiving screen must compare it with
            // the order it shows.
            ComponentName componentName = getTopActivity();
            if(componentName != null) {
                // Only the detail screen gets the live update broadcast, even when OrderCheckPaymentActivity was
                // the screen chosen above.
                if(componentName.getClassName().equals(OrderDetailActivity.class.getName())) {
                    Intent intent = new Intent(AppHelper.ACTION_ORDER_UPDATE);
                    intent.putExtra(AppHelper.EXTRA_ORDER_ID, viewUid);
                    sendBroadcast(intent);
                }
            }
        }
        else if(category == 7) {
            String title = message.get("title");
            String body = message.get("message");
            String viewUid = message.get("view_uid");
            i = new Intent(this, ItemViewActivity.class);
            i.putExtra(AppHelper.EXTRA_VIEW_UID, viewUid);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int id = toNotificationId(category+"|"+viewUid);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            buildNotification(id, pendingIntent, title, body, notifSound, 0);
        }
        else if(category == 6) {
            String title = message.get("title");
            String body = message.get("message");
            String viewUid = message.get("view_uid");
            String listViewUid = message.get("list_view_uid");
            i = new Intent(this, ItemDiscussionChildActivity.class);
            i.putExtra(AppHelper.EXTRA_VIEW_UID, listViewUid);
            i.putExtra(AppHelper.EXTRA_DISCUSSION_VIEW_UID, viewUid);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int id = toNotificationId(category+"|"+listViewUid);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            buildNotification(id, pendingIntent, title, body, notifSound, 0);
        }
        else if(category == 10) {
            String title = message.get("title");
            String body = message.get("message");
            i = new Intent(this, AccountBalanceAct.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The id comes from the body text, so a repeat of the same text replaces the old
            // notification while a different text, e.g. another amount, adds a new one.
            int id = toNotificationId(category+"|"+body);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            buildNotification(id, pendingIntent, title, body, notifSound, 0);
        }
        else if(category == 11) {
            String title = message.get("title");
            String body = message.get("message");
            i = new Intent(this, AccountAct.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Same keying as category 10, but the tap opens AccountAct.
            int id = toNotificationId(category+"|"+body);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            buildNotification(id, pendingIntent, title, body, notifSound, 0);
        }
        else if(category == 9) {
            String title = message.get("title");
            String body = message.get("message");
            String viewUid = message.get("view_uid");
            i = new Intent(this, OrderDetailActivity.class);
            i.putExtra(AppHelper.EXTRA_ORDER_VIEW_MODE, 1);
            i.putExtra(AppHelper.EXTRA_ORDER_ID, viewUid);
            // FLAG_ACTIVITY_NEW_TASK is needed because the duration branch below calls
            // startActivity from this service, which is not an Activity context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int id = toNotificationId(category+"|"+viewUid);
            String notifUri = new AppPreferences(this).getDriverNotificationUri();
            // A stored driver sound URI wins over the default notification sound; the sound also
            // names the channel, so changing it creates a new channel.
            Uri notifSound = notifUri != null ? Uri.parse(notifUri) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Without a duration the push is handled like the others: a notification whose tap
            // opens the order screen.
            if(message.get("duration") == null) {
                PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
                buildNotification(id, pendingIntent, title, body, notifSound, 1);
            }
            else {
                // duration is in seconds and must be numeric, or parseInt throws before anything
                // is shown.
                int duration = Integer.parseInt(message.get("duration"));
                i.putExtra(AppHelper.EXTRA_DURATION, duration);
                // Here the notification carries an empty Intent with request code 0, so the order
                // screen is not reached through it; it is started directly below.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean isScreenOn;
                // isInteractive exists from API 20; older versions only offer isScreenOn.
                if(Build.VERSION.SDK_INT >= 20) {
                    isScreenOn = pm.isInteractive();
                }
                else {
                    isScreenOn = pm.isScreenOn();
                }
                if (!isScreenOn) {
                    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myApp:notificationLock");
                    // The timeout is in milliseconds, so a duration of 30 holds the screen on for
                    // 30000 ms before the lock is released on its own.
                    wl.acquire(duration*1000);
                }
                // The screen opens at once, without waiting for a tap, and receives the duration
                // in EXTRA_DURATION.
                startActivity(i);

                Notification.Builder builder = buildNotification(id, pendingIntent, title, body, notifSound, 1);
                builder.setDefaults(-1);

                // keep the notification for the given number of seconds, then remove it
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes the notification on the main thread after the duration, without blocking
                // this message-handling thread.
                new Handler(Looper.getMainLooper()).postDelayed(() -> notificationManager.cancel(id), TimeUnit.SECONDS.toMillis(duration));
            }
        }
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    // derives a notification id from all the bytes of the key
    private int toNotificationId(String key) {
        // getBytes uses the platform default charset; BigInteger reads the bytes as one signed
        // big-endian number and hashCode folds it to an int, so equal keys always give equal ids.
        byte[] hash = key.getBytes();
        BigInteger value = new BigInteger(hash);
        return value.hashCode();
    }

    /**
     * Posts the token to URL_REFRESH_TOKEN on the shared AppController queue under the tag
     * "refresh_token"; TokenSuccessListener and TokenErrorListener receive this service to handle
     * the reply.
     */
    private void requestTokenRefresh(final String token) {
        tokenStore = new AppPreferences(this);

        TokenRefreshRequest request = new TokenRefreshRequest(this, Request.Method.POST, AppHelper.URL_REFRESH_TOKEN, new TokenSuccessListener(this), new TokenErrorListener(this), token);
        AppController.getInstance().addRequest(request, "refresh_token");
    }

    private void handleNewToken(@NotNull String token) {
        requestTokenRefresh(token);
    }

    /**
     * Creates or updates the channel, posts the notification under id and returns the builder so a
     * caller can adjust it further. Category 1 gets a channel per sound, because a channel's sound
     * is fixed once the channel exists; every other category shares the single CUSTOM channel.
     */
    public Notification.Builder buildNotification(int id, PendingIntent pendingIntent, String title, String body, Uri notificationSound, int category) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "CUSTOM";
        String channelName = "Custom Name";
        String channelDescription = "Custom Channel";

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel;
            if(category == 1) {
                // The channel id ends with the sound URI's last path segment, e.g. a URI ending in
                // "/ring" gives "CUSTOM_DRIVER_ring", so each distinct sound gets its own channel.
                channelId = channelId + "_DRIVER_" + notificationSound.getLastPathSegment();
                channelName = "Custom DRIVER Name";
                channelDescription = "Custom DRIVER Channel";
                notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            }
            else {
                notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            }
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // Pattern in milliseconds: no delay, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setSound(notificationSound, attributes);
            // Called on every notification; for a channel that already exists Android keeps its
            // sound and vibration settings, which is why new sounds need a new channel id.
            notificationManager.createNotificationChannel(notificationChannel);
            if(category == 1) {
                builder = new Notification.Builder(this, channelId);
            }
            else {
                builder = new Notification.Builder(this, channelId);
            }
        }
        else {
            builder = new Notification.Builder(this);
            if(Build.VERSION.SDK_INT >= 21) {
                // Below Android O, API 21 to 25 get an empty vibration pattern.
                long[] vibrate = {};
                builder.setVibrate(vibrate);
            }
        }
        // On Android O and later the channel's importance governs instead of setPriority, and
        // auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.icon)
                .setSound(notificationSound)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH);
        if (notificationManager != null) {
            notificationManager.notify(id, builder.build());
        }
        return builder;
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // Only the data payload is read; any notification part of the RemoteMessage is ignored
        // here.
        showNotificationFromData(message.getData());
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The superclass handler runs first, then the token is sent to the server.
        super.onNewToken(token);

        handleNewToken(token);
    }

    @SuppressWarnings("deprecation")
    public ComponentName getTopActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName componentName = null;
        if(Build.VERSION.SDK_INT > 22) {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks.size() > 0) {
                componentName = tasks.get(0).getTaskInfo().topActivity;
            }
        }
        else {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
            if (runningTaskInfo.size() > 0) {
                ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                componentName = componentInfo;
            }
        }
        return componentName;
    }
}
