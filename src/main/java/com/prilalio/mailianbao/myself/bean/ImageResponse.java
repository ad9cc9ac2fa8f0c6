/*
 * Holds the image upload reply: an error code and a nested result whose url gives the address of
 * the stored image.
 */
package com.prilalio.mailianbao.myself.bean;

/**
 * Reply of the image upload (v1/image): error 0 means stored, and result.url is its address.
 */
public class ImageResponse {

    public int error;
    public Result result;

    public int getError() {
        return error;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
