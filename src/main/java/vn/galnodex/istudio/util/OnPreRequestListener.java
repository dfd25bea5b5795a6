package vn.galnodex.istudio.util;

import vn.galnodex.istudio.service.MyHttpRequest;

/**
 * Told the request object just before a ServiceManager request is sent, so a screen can keep it
 * and cancel it. Java so that the screens may take the request as nullable or not.
 */
public interface OnPreRequestListener {
    default void onPreRequest(MyHttpRequest myHttpRequest) {
    }
}
