// Stand-in for the AdMob SDK's ad listener (no ad server here): every callback does nothing by default.
package e5;

public abstract class c_2 {

    /** The load failed. */
    public void m(m_2 loadAdError) {
    }

    /** The load filled. */
    public void p() {
    }
}
