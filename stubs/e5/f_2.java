// Stand-in for the AdMob SDK's ad request (no ad server here): carries nothing.
package e5;

public class f_2 {

    public static class a {
        public f_2 c() {
            return new f_2();
        }
    }
}
