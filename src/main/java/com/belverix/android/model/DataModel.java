package com.belverix.android.model;

/**
 * The reply every JS-bridge handler sends to the page as Gson JSON:
 * {"result":"success"|"error","msg":...,"data":...}.
 */
public class DataModel<T> {
    private String result;
    private String msg;
    private T data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
