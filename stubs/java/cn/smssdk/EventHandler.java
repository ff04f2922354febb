// Stand-in for the unserved cn.smssdk SMS SDK: only the members this app calls.
package cn.smssdk;

/** Told of each SMSSDK event; called on a background thread. */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
