/*
 * Outcome of an operation: the success flag and the message come from the constructor, while code
 * is set separately and reads 0 until setCode is called.
 */
package com.evlador.music.model.data;

public class Result {

    private boolean success;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Result(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
