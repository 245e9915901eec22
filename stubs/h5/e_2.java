// Stand-in for the AdMob SDK's native ad options (no ad server here): the options are ignored.
package h5;

public class e_2 {

    public static class a {
        public a h(e5.u_2 videoOptions) {
            return this;
        }

        public e_2 a() {
            return new e_2();
        }
    }
}
