// Stand-in for the push SDK (no push server here): once started, each message that reaches the app
// as a broadcast of ACTION_MESSAGE, with its extras as JSON in EXTRA_EXTRAS, goes to the listener;
// with auto-show on, a plain notification is posted too.
package push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSdk {

    public static final String ACTION_MESSAGE = "push.MESSAGE";
    public static final String EXTRA_EXTRAS = "extras";
    private static final String CHANNEL = "push";

    public enum PushType {
        Notification
    }

    public interface PushListener {
        void onMessage(PushMessage message);
    }

    public static PushBuilder builder(Context context) {
        return new PushBuilder(context.getApplicationContext());
    }

    public static class PushBuilder {
        private final Context context;
        private PushListener listener;
        private boolean autoShow;
        private int notificationId;

        PushBuilder(Context context) {
            this.context = context;
        }

        public PushBuilder setListener(PushListener listener) {
            this.listener = listener;
            return this;
        }

        public PushBuilder setType(PushType type) {
            return this;
        }

        public PushBuilder setAutoShow(boolean autoShow) {
            this.autoShow = autoShow;
            return this;
        }

        public void start() {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    PushMessage message = new PushMessage();
                    try {
                        message.data.payload.extras = new JSONObject(intent.getStringExtra(EXTRA_EXTRAS));
                    } catch (JSONException | NullPointerException e) {
                        return;
                    }
                    if (autoShow) {
                        show(message.data.payload.extras);
                    }
                    if (listener != null) {
                        listener.onMessage(message);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_MESSAGE);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        private void show(JSONObject extras) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder notification;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
                notification = new Notification.Builder(context, CHANNEL);
            } else {
                notification = new Notification.Builder(context);
            }
            notification.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(extras.optString("title", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()))
                    .setContentText(extras.optString("message"))
                    .setAutoCancel(true);
            manager.notify(++notificationId, notification.build());
        }
    }
}
