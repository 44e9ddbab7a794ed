/*
 * Read-only name and number pair, shown in the chat's phone list (ChatMsgEntity type 1).
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;

/**
 * 一个客服电话。
 */
public class PhoneModel implements Serializable {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
