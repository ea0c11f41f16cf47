/*
 * Holds the status flag, error code and device id shared by the service's answers.
 * RegisterActivity tests isStatus first and reads the error code only when the status is false.
 */
package cn.com.dorvevel.homes.bean;

/**
 * The common part of every answer of the cloud service.
 */
public class BaseMessage {
    private boolean status;
    private int error_code;
    protected String device_id;

    public boolean isStatus() {
        return status;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
