/*
 * Holds a product list reply whose Data entries carry an id, a name, price text and an image
 * address. Field names match the JSON keys with their capitals; a missing key leaves its getter
 * returning null.
 */
package com.jalririx.app.entry;

import java.util.List;

public class HotProductsBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String Guid;
        private String Name;
        private String ShopPrice;
        private String OriginalImage;

        public String getGuid() {
            return Guid;
        }

        public String getName() {
            return Name;
        }

        public String getShopPrice() {
            return ShopPrice;
        }

        public String getOriginalImage() {
            return OriginalImage;
        }
    }
}
