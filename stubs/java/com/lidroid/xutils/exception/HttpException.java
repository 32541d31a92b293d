// Stand-in for xUtils 2 (com.lidroid.xutils): HttpException, the failure handed to onFailure.
package com.lidroid.xutils.exception;

/**
 * A failed request: an HTTP status outside 2xx, or an I/O error.
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpException(int exceptionCode, String detailMessage) {
        super(exceptionCode + " " + detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
