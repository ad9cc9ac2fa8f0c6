/*
 * Exception wrapper whose code the creator sets; ApiSubscriber passes an HTTP status or 0.
 */
package netkit.subscriber;

/**
 * A failed request: the transport error, HTTP error or parse error that ended it, with a code.
 */
public class ApiError extends Exception {

    public final int code;

    public ApiError(Throwable cause, int code) {
        // The message is copied from the cause, so a null cause gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
