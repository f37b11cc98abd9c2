// Stand-in for the HTTP API SDK's request callback (the real SDK is not served): the SDK calls
// a(int, String) on success or a(int, String, Exception) on failure, then a() when done; all on
// the main thread.
package com.a.a.a;

public class a_2 {

    /** The request is complete (after success or error). */
    public void a() {
    }

    /** Success: HTTP status and response body. */
    public void a(int status, String body) {
    }

    /** Failure: HTTP status (-1 when there is no connection), response body if any, the cause. */
    public void a(int status, String body, Exception e) {
    }
}
