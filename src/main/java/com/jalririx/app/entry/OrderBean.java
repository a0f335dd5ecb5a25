package com.jalririx.app.entry;

/**
 * Wraps a single DataBean of order totals. Data stays null until set, so callers of getData must
 * check it before reading any count.
 */
public class OrderBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Each total is a String, so code that shows or adds them must parse it first. It must also
     * decide what null or non-numeric text means; "" cannot be turned into zero by
     * Integer.parseInt.
     */
    public static class DataBean {

        private String PendingPaymentOrderCount;
        private String PendingSendGoodOrderCount;
        private String PendingReceiptGoodOderCount;
        private String PendingCommentOderCount;
        private String ReturnOderCount;

        public String getPendingPaymentOrderCount() {
            return PendingPaymentOrderCount;
        }

        public void setPendingPaymentOrderCount(String PendingPaymentOrderCount) {
            this.PendingPaymentOrderCount = PendingPaymentOrderCount;
        }

        public String getPendingSendGoodOrderCount() {
            return PendingSendGoodOrderCount;
        }

        public void setPendingSendGoodOrderCount(String PendingSendGoodOrderCount) {
            this.PendingSendGoodOrderCount = PendingSendGoodOrderCount;
        }

        public String getPendingReceiptGoodOderCount() {
            return PendingReceiptGoodOderCount;
        }

        public void setPendingReceiptGoodOderCount(String PendingReceiptGoodOderCount) {
            this.PendingReceiptGoodOderCount = PendingReceiptGoodOderCount;
        }

        public String getPendingCommentOderCount() {
            return PendingCommentOderCount;
        }

        public void setPendingCommentOderCount(String PendingCommentOderCount) {
            this.PendingCommentOderCount = PendingCommentOderCount;
        }

        public String getReturnOderCount() {
            return ReturnOderCount;
        }

        public void setReturnOderCount(String ReturnOderCount) {
            this.ReturnOderCount = ReturnOderCount;
        }
    }
}
