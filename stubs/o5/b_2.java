// Stand-in for the AdMob SDK's interstitial load callback (no ad server here): every callback does nothing by default.
package o5;

public abstract class b_2 {

    /** The load failed. */
    public void a(e5.m_2 loadAdError) {
    }

    /** The load filled. */
    public void b(a interstitialAd) {
    }
}
