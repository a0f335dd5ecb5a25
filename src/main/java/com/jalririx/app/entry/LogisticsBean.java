/*
 * Holds a tracking reply: a message and a list of steps, each with time and context text. The
 * lowercase keys must match these field names.
 */
package com.jalririx.app.entry;

import java.util.List;

public class LogisticsBean {

    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
