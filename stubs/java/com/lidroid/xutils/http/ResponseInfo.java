// Stand-in for xUtils 2's ResponseInfo (not served by any registry).
package com.lidroid.xutils.http;

/**
 * Holds only the result; xUtils' ResponseInfo also carries the status code and response details.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
