// Stand-in for the push SDK's message: the extras that came with the message, as JSON.
package push;

import org.json.JSONObject;

public class PushMessage {

    public final Data data = new Data();

    public static class Data {
        public final Payload payload = new Payload();
    }

    public static class Payload {
        public JSONObject extras;
    }
}
