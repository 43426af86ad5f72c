/* An answer of the stand-in server that also carries response headers (the auth service sends the session token in Authorization). */
package com.quarilia.standin;

import java.util.Map;

public final class Reply {
    public final Map<String, String> headers;
    public final Object body;

    public Reply(Map<String, String> headers, Object body) {
        this.headers = headers; this.body = body;
    }
}
