// Stand-in for the ad SDK's application class: a plain Application.
package ads;

import android.app.Application;

public class AdApplication extends Application {
}
