package vn.galnodex.stv.listener;

/**
 * Result of a service call: on success the data (e.g. a link), otherwise the message to show.
 */
public interface RequestServiceListener {
    void onResponse(boolean isSuccess, String data);
}
