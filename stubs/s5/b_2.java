// Stand-in for the AdMob SDK's native ad (no ad server here): a plain ad whose texts are made from its ad unit id; icon, price, store and rating absent.
package s5;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

public class b_2 extends NativeAd {

    private final String adUnitId;
    private final MediaContent mediaContent = new MediaContent() {
    };

    public b_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Advertiser. */
    public String a() {
        return "Advertiser " + adUnitId;
    }

    /** Body. */
    public String b() {
        return "Test ad body " + adUnitId;
    }

    /** Call to action. */
    public String c() {
        return "Install " + adUnitId;
    }

    /** Headline. */
    public String d() {
        return "Test ad " + adUnitId;
    }

    /** Icon: absent. */
    public b e() {
        return null;
    }

    /** Media content. */
    public MediaContent f() {
        return mediaContent;
    }

    /** Price: absent. */
    public String g() {
        return null;
    }

    /** Star rating: absent. */
    public Double h() {
        return null;
    }

    /** Store: absent. */
    public String i() {
        return null;
    }

    /** An image asset. */
    public interface b {
        Drawable a();
    }

    /** Receives a loaded native ad. */
    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
