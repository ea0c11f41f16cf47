/*
 * Pairs a network name with its password as public, serialisable fields; only the password has a
 * getter and setter.
 */
package cn.com.dorvevel.homes.bean;

import java.io.Serializable;

/**
 * A Wi-Fi network's name and its remembered password.
 */
public class WifiInfo implements Serializable {
    public String name;
    public String pwd;

    public WifiInfo(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
