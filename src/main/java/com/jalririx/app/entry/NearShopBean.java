package com.jalririx.app.entry;

import java.util.List;

/**
 * Holds a count and a list of nearby-shop entries. Every field starts null and no setter checks
 * its argument, so callers of getCount and getData must handle null.
 */
public class NearShopBean {

    /**
     * Count is kept as text. Nothing here ties it to the size of Data, so callers that use both
     * must not assume they agree. They must also parse it themselves and handle null or
     * non-numeric text.
     */
    private String Count;

    private List<DataBean> Data;

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Stores the given list reference as is, with no copy, so later changes the caller makes to
     * that list show through getData.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One entry of the list. Every field is a String, including coordinates, distance and the
     * counts, so any arithmetic or ordering needs parsing first. Sorting on the raw text would put
     * "10" before "9".
     */
    public static class DataBean {
        private String Guid;
        private String Name;
        private String ShopName;
        private String ShopID;
        private String ShopUrl;
        private String SalesRange;
        private String Email;
        private String Tel;
        private String Phone;
        private String Address;
        private String AddressCode;
        private String AddressValue;
        private String CompanyStringroduce;
        private String MainGoods;
        private String Banner;
        private String ApplyTime;
        private String MemLoginID;
        private String ClickCount;
        private String ShopReputation;
        private String CollectCount;
        private String Pic;
        private String HaoPingLV;
        private String ShopSpeed;
        private String ShopAttitude;
        private String ShopCharacter;
        private String SpeedBL;
        private String AttitudeBL;
        private String CharacterBL;
        /**
         * Longitude and Latitude are set independently, with no check that both are present. Code
         * that builds a position from them must handle one being null while the other is set.
         */
        private String Longitude;
        private String Latitude;
        /**
         * Distance is text, so compare or sort entries only after parsing it to a number.
         */
        private String Distance;

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public String getShopUrl() {
            return ShopUrl;
        }

        public void setShopUrl(String ShopUrl) {
            this.ShopUrl = ShopUrl;
        }

        public String getSalesRange() {
            return SalesRange;
        }

        public void setSalesRange(String SalesRange) {
            this.SalesRange = SalesRange;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddressCode() {
            return AddressCode;
        }

        public void setAddressCode(String AddressCode) {
            this.AddressCode = AddressCode;
        }

        public String getAddressValue() {
            return AddressValue;
        }

        public void setAddressValue(String AddressValue) {
            this.AddressValue = AddressValue;
        }

        public String getCompanyStringroduce() {
            return CompanyStringroduce;
        }

        public void setCompanyStringroduce(String CompanyStringroduce) {
            this.CompanyStringroduce = CompanyStringroduce;
        }

        public String getMainGoods() {
            return MainGoods;
        }

        public void setMainGoods(String MainGoods) {
            this.MainGoods = MainGoods;
        }

        public String getBanner() {
            return Banner;
        }

        public void setBanner(String Banner) {
            this.Banner = Banner;
        }

        public String getApplyTime() {
            return ApplyTime;
        }

        public void setApplyTime(String ApplyTime) {
            this.ApplyTime = ApplyTime;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getClickCount() {
            return ClickCount;
        }

        public void setClickCount(String ClickCount) {
            this.ClickCount = ClickCount;
        }

        public String getShopReputation() {
            return ShopReputation;
        }

        public void setShopReputation(String ShopReputation) {
            this.ShopReputation = ShopReputation;
        }

        public String getCollectCount() {
            return CollectCount;
        }

        public void setCollectCount(String CollectCount) {
            this.CollectCount = CollectCount;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String Pic) {
            this.Pic = Pic;
        }

        public String getHaoPingLV() {
            return HaoPingLV;
        }

        public void setHaoPingLV(String HaoPingLV) {
            this.HaoPingLV = HaoPingLV;
        }

        public String getShopSpeed() {
            return ShopSpeed;
        }

        public void setShopSpeed(String ShopSpeed) {
            this.ShopSpeed = ShopSpeed;
        }

        public String getShopAttitude() {
            return ShopAttitude;
        }

        public void setShopAttitude(String ShopAttitude) {
            this.ShopAttitude = ShopAttitude;
        }

        public String getShopCharacter() {
            return ShopCharacter;
        }

        public void setShopCharacter(String ShopCharacter) {
            this.ShopCharacter = ShopCharacter;
        }

        public String getSpeedBL() {
            return SpeedBL;
        }

        public void setSpeedBL(String SpeedBL) {
            this.SpeedBL = SpeedBL;
        }

        public String getAttitudeBL() {
            return AttitudeBL;
        }

        public void setAttitudeBL(String AttitudeBL) {
            this.AttitudeBL = AttitudeBL;
        }

        public String getCharacterBL() {
            return CharacterBL;
        }

        public void setCharacterBL(String CharacterBL) {
            this.CharacterBL = CharacterBL;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }
    }
}
