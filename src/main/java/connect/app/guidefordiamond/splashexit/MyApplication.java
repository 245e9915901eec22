/*
 * Starts the ad base class, then configures the push SDK so that each received push opens a link
 * or the app itself. The builder gets its listener, notification type and auto-show setting before
 * start is called last.
 */
package connect.app.guidefordiamond.splashexit;

import push.PushMessage;
import push.PushSdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ads.AdApplication;

import org.json.JSONObject;

public class MyApplication extends AdApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        PushSdk.PushBuilder builder = PushSdk.builder(this);
        builder.setListener(new PushSdk.PushListener() {
            @Override
            public void onMessage(PushMessage notification) {
                try {

                    // A null extras value becomes the text "null", which is not a JSON object, so
                    // parsing throws. That, or a missing "external_link" key, lands in the outer
                    // catch and the push opens nothing.
                    String extras = String.valueOf(notification.data.payload.extras);
                    JSONObject object = new JSONObject(extras);
                    String external_link = object.getString("external_link");


                    Intent intent;
                    if (external_link != null && !external_link.equals("")) {
                        Uri uri = Uri.parse(external_link);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Starting an activity from the application context, outside any
                        // activity's task, needs FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    } else {
                        intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(MyApplication.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        });
        builder.setType(PushSdk.PushType.Notification);
        builder.setAutoShow(true);
        builder.start();

    }
}
