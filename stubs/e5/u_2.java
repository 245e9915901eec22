// Stand-in for the AdMob SDK's video options (no ad server here): carries nothing.
package e5;

public class u_2 {

    public static class a {
        public u_2 a() {
            return new u_2();
        }
    }
}
