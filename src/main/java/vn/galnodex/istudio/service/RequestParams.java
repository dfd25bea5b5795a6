package vn.galnodex.istudio.service;

import java.util.Map;

/**
 * The module's request params: the app's RequestParams, plus copying another set in. A key ending
 * in "_file" names one file to upload (its path), one ending in "_files" a comma-separated list of
 * paths; MyHttpRequest sends those as multipart parts.
 */
public class RequestParams extends vn.galnodex.stv.service.RequestParams {

    public void addParams(vn.galnodex.stv.service.RequestParams other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, String> e : other.asMap().entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }
}
