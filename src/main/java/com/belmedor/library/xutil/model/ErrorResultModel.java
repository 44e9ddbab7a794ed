/*
 * Holds the fields of a server error body. Gson fills the private fields by name, so only getters
 * exist. Missing keys keep 0 or null.
 */
package com.belmedor.library.xutil.model;

/**
 * 服务器返回的错误信息：{"status":70001,"message":"...","error":"50001"}
 */
public class ErrorResultModel {

    private int status;
    private String message;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
