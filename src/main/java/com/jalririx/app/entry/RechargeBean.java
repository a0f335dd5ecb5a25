package com.jalririx.app.entry;

/**
 * @简述 账户余额详情实体类
 */
public class RechargeBean {

    /**
     * This field is camelCase, unlike the PascalCase fields inside DataBean. Under a field-name
     * mapper its key would have to be "dataBean" exactly.
     */
    private DataBean dataBean;

    public DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * One balance record. All money values are Strings. CurrentAdvancePayment, OperateMoney and
     * RealOperateMoney are independent, and nothing here checks that they agree or add up.
     */
    public static class DataBean {

        private String Guid;
        private String OperateType;
        private String OrderNumber;
        private String CurrentAdvancePayment;
        private String OperateMoney;
        /**
         * A field named Date obscures the type name Date in expressions inside this class. Refer
         * to java.util.Date by its full name if it is ever needed here.
         */
        private String Date;
        private String OperateStatus;
        private String Memo;
        private String UserMemo;
        private String MemLoginID;
        private String PaymentGuid;
        private String PaymentName;
        private String Bank;
        private String TrueName;
        private String Account;
        private String IsDeleted;
        private String ID;
        private String OrderStatus;
        private String RealOperateMoney;

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String guid) {
            Guid = guid;
        }

        public String getOperateType() {
            return OperateType;
        }

        public void setOperateType(String operateType) {
            OperateType = operateType;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            OrderNumber = orderNumber;
        }

        public String getCurrentAdvancePayment() {
            return CurrentAdvancePayment;
        }

        public void setCurrentAdvancePayment(String currentAdvancePayment) {
            CurrentAdvancePayment = currentAdvancePayment;
        }

        public String getOperateMoney() {
            return OperateMoney;
        }

        public void setOperateMoney(String operateMoney) {
            OperateMoney = operateMoney;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getOperateStatus() {
            return OperateStatus;
        }

        public void setOperateStatus(String operateStatus) {
            OperateStatus = operateStatus;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }

        public String getUserMemo() {
            return UserMemo;
        }

        public void setUserMemo(String userMemo) {
            UserMemo = userMemo;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String memLoginID) {
            MemLoginID = memLoginID;
        }

        public String getPaymentGuid() {
            return PaymentGuid;
        }

        public void setPaymentGuid(String paymentGuid) {
            PaymentGuid = paymentGuid;
        }

        public String getPaymentName() {
            return PaymentName;
        }

        public void setPaymentName(String paymentName) {
            PaymentName = paymentName;
        }

        public String getBank() {
            return Bank;
        }

        public void setBank(String bank) {
            Bank = bank;
        }

        public String getTrueName() {
            return TrueName;
        }

        public void setTrueName(String trueName) {
            TrueName = trueName;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public String getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(String isDeleted) {
            IsDeleted = isDeleted;
        }

        public String getID() {
            return ID;
        }

        /**
         * The this. prefix is required because the parameter has the same name as the field.
         * Without it, the parameter would be assigned to itself and the field would stay null. The
         * other setters use lowercase parameter names, so they need no prefix.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            OrderStatus = orderStatus;
        }

        public String getRealOperateMoney() {
            return RealOperateMoney;
        }

        public void setRealOperateMoney(String realOperateMoney) {
            RealOperateMoney = realOperateMoney;
        }
    }
}
