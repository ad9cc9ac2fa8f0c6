/*
 * Gson target for responses that carry an integer error field.
 */
package app.net.api;

public class BaseResponse<T> {


    public int error;


    public int getError() {
        return error;
    }



}
