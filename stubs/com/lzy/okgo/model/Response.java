// Stand-in for OkGo's Response: the converted body or the exception; c() and d() are body() and getException()
// under their obfuscated names, a(e) sets the exception.
package com.lzy.okgo.model;

public class Response<T> {
    private T body;
    private Throwable exception;

    public T body() {
        return body;
    }

    public T c() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public Throwable d() {
        return exception;
    }

    public void a(Throwable exception) {
        this.exception = exception;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
