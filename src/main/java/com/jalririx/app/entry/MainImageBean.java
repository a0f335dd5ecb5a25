/*
 * Holds a reply whose ImageList entries each carry one Value string, matched to the JSON keys by
 * field name.
 */
package com.jalririx.app.entry;

import java.util.List;

public class MainImageBean {

    private List<ImageListBean> ImageList;

    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public static class ImageListBean {
        private String Value;

        public String getValue() {
            return Value;
        }
    }
}
