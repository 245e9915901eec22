// Stand-in for the AdMob SDK's native ad loader (no ad server here): an empty ad unit id gets no fill, any other id a plain ad made from it.
package e5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class e_2 {

    private final String adUnitId;
    private final s5.b_2.c_2 nativeAdListener;
    private final c_2 adListener;

    private e_2(String adUnitId, s5.b_2.c_2 nativeAdListener, c_2 adListener) {
        this.adUnitId = adUnitId;
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /**
     * Answers on the main looper after this call returns: a null or empty ad unit id fails with a
     * no-fill error (code 3); any other id hands a plain ad to the native ad listener, then reports
     * the load to the ad listener.
     */
    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) {
                    adListener.m(new m_2(3, "No fill."));
                }
                return;
            }
            if (nativeAdListener != null) {
                nativeAdListener.a(new s5.b_2(adUnitId));
            }
            if (adListener != null) {
                adListener.p();
            }
        });
    }

    public static class a {

        private final String adUnitId;
        private s5.b_2.c_2 nativeAdListener;
        private c_2 adListener;

        public a(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public a c(s5.b_2.c_2 listener) {
            nativeAdListener = listener;
            return this;
        }

        public a f(h5.e_2 options) {
            return this;
        }

        public a e(c_2 listener) {
            adListener = listener;
            return this;
        }

        public e_2 a() {
            return new e_2(adUnitId, nativeAdListener, adListener);
        }
    }
}
