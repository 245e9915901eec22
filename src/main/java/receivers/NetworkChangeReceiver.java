package receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import connect.app.guidefordiamond.splashexit.activity.M_ExitActivity;
import connect.app.guidefordiamond.splashexit.activity.M_HotAppsActivityExit;
import connect.app.guidefordiamond.splashexit.activity.M_MoreAppsActivity;
import connect.app.guidefordiamond.splashexit.activity.M_SecondSplashActivity;
import connect.app.guidefordiamond.splashexit.activity.M_StartActivity;
import connect.app.guidefordiamond.splashexit.activity.M_ThirdSplashActivity;

/** Reloads the promoted apps of the screen that registered it on each connectivity change. */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final Activity activity;

    public NetworkChangeReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof M_SecondSplashActivity) {
            ((M_SecondSplashActivity) activity).loadApps();
        } else if (activity instanceof M_ThirdSplashActivity) {
            ((M_ThirdSplashActivity) activity).loadApps();
        } else if (activity instanceof M_StartActivity) {
            ((M_StartActivity) activity).loadApps();
        } else if (activity instanceof M_MoreAppsActivity) {
            ((M_MoreAppsActivity) activity).loadApps();
        } else if (activity instanceof M_HotAppsActivityExit) {
            ((M_HotAppsActivityExit) activity).loadApps();
        } else if (activity instanceof M_ExitActivity) {
            ((M_ExitActivity) activity).loadApps();
        }
    }
}
