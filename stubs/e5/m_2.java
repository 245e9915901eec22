// Stand-in for the AdMob SDK's load error (no ad server here): an error code and its message.
package e5;

public class m_2 {

    private final int code;
    private final String message;

    public m_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The message. */
    public String c() {
        return message;
    }
}
