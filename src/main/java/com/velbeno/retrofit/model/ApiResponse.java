package com.velbeno.retrofit.model;

/**
 * One API reply: the result code, the server's error message and the unwrapped payload.
 */
public class ApiResponse<T> {
    public final T data;
    public final int result;
    public final String errorMessage;

    public ApiResponse(T data, int result, String errorMessage) {
        this.data = data;
        this.result = result;
        this.errorMessage = errorMessage;
    }
}
