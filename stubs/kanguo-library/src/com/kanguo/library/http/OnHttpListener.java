/* Stand-in for the app's base library com.kanguo.library, which can't be had: written from its callers. */
package com.kanguo.library.http;

/**
 * Receives the answer of a request on the main thread, with the request code that was set on the biz
 * when the request was made.
 */
public interface OnHttpListener {

    void onResponse(Object data, int requestCode);

    /** errorCode is the server's code, or -1 when the request did not reach it. */
    void onFailure(String message, int errorCode, int requestCode);
}
