// Stand-in for the AdMob SDK's initialization-complete listener (no ad server here).
package k5;

public interface c_2 {
    void a(b_2 initializationStatus);
}
