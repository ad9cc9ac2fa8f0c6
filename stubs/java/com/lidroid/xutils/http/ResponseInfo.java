// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: only the members the code calls.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
