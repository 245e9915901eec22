// Stand-in for the AdMob SDK's initialization status (no ad server here): carries nothing.
package k5;

public interface b_2 {
}
