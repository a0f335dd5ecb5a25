package com.jalririx.app.entry;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a single String value, which stays null when the key is absent.
 */
public class ReturnBean {

    // "return" is a Java keyword, so the JSON key is mapped onto returnX
    @SerializedName("return")
    private String returnX;

    public String getReturnX() {
        return returnX;
    }

    public void setReturnX(String returnX) {
        this.returnX = returnX;
    }
}
