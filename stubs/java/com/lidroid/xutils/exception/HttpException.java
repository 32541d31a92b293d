// Stand-in for xUtils 2 (com.lidroid.xutils): HttpException, the failure handed to onFailure.
package com.lidroid.xutils.exception;

/**
 * A failed request: an HTTP status outside 2xx (its code is kept), or an I/O error.
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    /** The HTTP status code, 0 when no status was received. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
