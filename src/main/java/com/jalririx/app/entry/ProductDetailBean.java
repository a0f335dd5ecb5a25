package com.jalririx.app.entry;

import java.util.List;

/**
 * @简述 商品详情
 */
public class ProductDetailBean {

    /**
     * The only top-level field. It stays null until setProductInfo is called, so callers must
     * null-check getProductInfo before reading any product value.
     */
    private ProductInfoBean ProductInfo;

    public ProductInfoBean getProductInfo() {
        return ProductInfo;
    }

    public void setProductInfo(ProductInfoBean ProductInfo) {
        this.ProductInfo = ProductInfo;
    }

    public static class ProductInfoBean {

        /**
         * Guid and Id are separate fields. Nothing here derives one from the other or keeps them
         * in step.
         */
        private String Guid;
        private String Id;
        private String Name;
        private String OriginalImage;
        private String ThumbImage;
        private String SmallImage;
        /**
         * MultiImages is a single String, while ImagesList below is a List. The two are stored
         * independently, and setting one never fills or clears the other.
         */
        private String MultiImages;
        private String ProductNum;
        /**
         * The counts from here to SaleNumber are text. Compare them only after parsing, because
         * string order puts "10" before "9".
         */
        private String RepertoryCount;
        private String UnitName;
        /**
         * Prices are kept as text, so the exact digits received survive. Converting to double
         * loses decimal exactness: 0.1 + 0.2 gives 0.30000000000000004.
         */
        private String MarketPrice;
        private String ShopPrice;
        private String Instruction;
        private String Detail;
        private String ClickCount;
        private String CollectCount;
        private String BuyCount;
        private String CommentCount;
        private String SaleNumber;
        private String ModifyTime;
        /**
         * The flags from IsSell to IsRecommend are Strings, not booleans. A null means the flag
         * was never set. Compare with the constant on the left of equals so that a null does not
         * throw NullPointerException.
         */
        private String IsSell;
        private String IsSaled;
        private String IsBest;
        private String IsNew;
        private String IsHot;
        private String IsReal;
        private String IsPromotion;
        private String IsShopNew;
        private String IsShopHot;
        private String IsShopPromotion;
        private String IsShopRecommend;
        private String IsRecommend;
        /**
         * This ShopID and the one inside ShopInfoModel are separate fields. Nothing keeps them
         * equal, and the same goes for ShopName and MemLoginID.
         */
        private String ShopID;
        private String Description;
        private String Keywords;
        private String OrderID;
        private String BrandName;
        private String ProductCategoryCode;
        private String ProductSeriesCode;
        private String MemLoginID;
        private String ProductState;
        private String ShopName;
        /**
         * Both hold a plain String even where the name suggests a list. Any inner structure has to
         * be parsed by the caller.
         */
        private String SpecificationProudct;
        private String ShopProRelateList;
        /**
         * The fee values are text. Nothing here ties FeeType to which of the fee fields applies.
         */
        private String FeeType;
        private String Post_fee;
        private String Express_fee;
        private String Ems_fee;
        private String FeeTemplateName;
        private String FeeTemplateID;
        private String Wap_desc;
        /**
         * StartTime, EndTime and TheRemainingSeconds are independent Strings. The remaining
         * seconds are never recomputed from the two times, so they can disagree once time has
         * passed.
         */
        private String StartTime;
        private String EndTime;
        private String IsAudit;
        private String TheRemainingSeconds;
        /**
         * Address, Tel, Phone, Longitude and Latitude also exist on ShopInfoModelBean as separate
         * fields. The coordinates are text and must be parsed before any distance arithmetic.
         */
        private String Address;
        private String Tel;
        private String Phone;
        private String Longitude;
        private String Latitude;
        private String GroupProduct;
        /**
         * A nested shop bean. It is null until set, so check it before reading shop values.
         */
        private ShopInfoModelBean ShopInfoModel;
        private String ExtraCommission;
        /**
         * The list is held by reference, with no copy made on set or get.
         */
        private List<String> ImagesList;

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getOriginalImage() {
            return OriginalImage;
        }

        public void setOriginalImage(String OriginalImage) {
            this.OriginalImage = OriginalImage;
        }

        public String getThumbImage() {
            return ThumbImage;
        }

        public void setThumbImage(String ThumbImage) {
            this.ThumbImage = ThumbImage;
        }

        public String getSmallImage() {
            return SmallImage;
        }

        public void setSmallImage(String SmallImage) {
            this.SmallImage = SmallImage;
        }

        public String getMultiImages() {
            return MultiImages;
        }

        public void setMultiImages(String MultiImages) {
            this.MultiImages = MultiImages;
        }

        public String getProductNum() {
            return ProductNum;
        }

        public void setProductNum(String ProductNum) {
            this.ProductNum = ProductNum;
        }

        public String getRepertoryCount() {
            return RepertoryCount;
        }

        public void setRepertoryCount(String RepertoryCount) {
            this.RepertoryCount = RepertoryCount;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public String getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(String MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public String getShopPrice() {
            return ShopPrice;
        }

        public void setShopPrice(String ShopPrice) {
            this.ShopPrice = ShopPrice;
        }

        public String getInstruction() {
            return Instruction;
        }

        public void setInstruction(String Instruction) {
            this.Instruction = Instruction;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public String getClickCount() {
            return ClickCount;
        }

        public void setClickCount(String ClickCount) {
            this.ClickCount = ClickCount;
        }

        public String getCollectCount() {
            return CollectCount;
        }

        public void setCollectCount(String CollectCount) {
            this.CollectCount = CollectCount;
        }

        public String getBuyCount() {
            return BuyCount;
        }

        public void setBuyCount(String BuyCount) {
            this.BuyCount = BuyCount;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getSaleNumber() {
            return SaleNumber;
        }

        public void setSaleNumber(String SaleNumber) {
            this.SaleNumber = SaleNumber;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public String getIsSell() {
            return IsSell;
        }

        public void setIsSell(String IsSell) {
            this.IsSell = IsSell;
        }

        public String getIsSaled() {
            return IsSaled;
        }

        public void setIsSaled(String IsSaled) {
            this.IsSaled = IsSaled;
        }

        public String getIsBest() {
            return IsBest;
        }

        public void setIsBest(String IsBest) {
            this.IsBest = IsBest;
        }

        public String getIsNew() {
            return IsNew;
        }

        public void setIsNew(String IsNew) {
            this.IsNew = IsNew;
        }

        public String getIsHot() {
            return IsHot;
        }

        public void setIsHot(String IsHot) {
            this.IsHot = IsHot;
        }

        public String getIsReal() {
            return IsReal;
        }

        public void setIsReal(String IsReal) {
            this.IsReal = IsReal;
        }

        public String getIsPromotion() {
            return IsPromotion;
        }

        public void setIsPromotion(String IsPromotion) {
            this.IsPromotion = IsPromotion;
        }

        public String getIsShopNew() {
            return IsShopNew;
        }

        public void setIsShopNew(String IsShopNew) {
            this.IsShopNew = IsShopNew;
        }

        public String getIsShopHot() {
            return IsShopHot;
        }

        public void setIsShopHot(String IsShopHot) {
            this.IsShopHot = IsShopHot;
        }

        public String getIsShopPromotion() {
            return IsShopPromotion;
        }

        public void setIsShopPromotion(String IsShopPromotion) {
            this.IsShopPromotion = IsShopPromotion;
        }

        public String getIsShopRecommend() {
            return IsShopRecommend;
        }

        public void setIsShopRecommend(String IsShopRecommend) {
            this.IsShopRecommend = IsShopRecommend;
        }

        public String getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(String IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String Keywords) {
            this.Keywords = Keywords;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getProductCategoryCode() {
            return ProductCategoryCode;
        }

        public void setProductCategoryCode(String ProductCategoryCode) {
            this.ProductCategoryCode = ProductCategoryCode;
        }

        public String getProductSeriesCode() {
            return ProductSeriesCode;
        }

        public void setProductSeriesCode(String ProductSeriesCode) {
            this.ProductSeriesCode = ProductSeriesCode;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getProductState() {
            return ProductState;
        }

        public void setProductState(String ProductState) {
            this.ProductState = ProductState;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getSpecificationProudct() {
            return SpecificationProudct;
        }

        public void setSpecificationProudct(String SpecificationProudct) {
            this.SpecificationProudct = SpecificationProudct;
        }

        public String getShopProRelateList() {
            return ShopProRelateList;
        }

        public void setShopProRelateList(String ShopProRelateList) {
            this.ShopProRelateList = ShopProRelateList;
        }

        public String getFeeType() {
            return FeeType;
        }

        public void setFeeType(String FeeType) {
            this.FeeType = FeeType;
        }

        public String getPost_fee() {
            return Post_fee;
        }

        public void setPost_fee(String Post_fee) {
            this.Post_fee = Post_fee;
        }

        public String getExpress_fee() {
            return Express_fee;
        }

        public void setExpress_fee(String Express_fee) {
            this.Express_fee = Express_fee;
        }

        public String getEms_fee() {
            return Ems_fee;
        }

        public void setEms_fee(String Ems_fee) {
            this.Ems_fee = Ems_fee;
        }

        public String getFeeTemplateName() {
            return FeeTemplateName;
        }

        public void setFeeTemplateName(String FeeTemplateName) {
            this.FeeTemplateName = FeeTemplateName;
        }

        public String getFeeTemplateID() {
            return FeeTemplateID;
        }

        public void setFeeTemplateID(String FeeTemplateID) {
            this.FeeTemplateID = FeeTemplateID;
        }

        public String getWap_desc() {
            return Wap_desc;
        }

        public void setWap_desc(String Wap_desc) {
            this.Wap_desc = Wap_desc;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(String IsAudit) {
            this.IsAudit = IsAudit;
        }

        public String getTheRemainingSeconds() {
            return TheRemainingSeconds;
        }

        public void setTheRemainingSeconds(String TheRemainingSeconds) {
            this.TheRemainingSeconds = TheRemainingSeconds;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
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

        public String getGroupProduct() {
            return GroupProduct;
        }

        public void setGroupProduct(String GroupProduct) {
            this.GroupProduct = GroupProduct;
        }

        public ShopInfoModelBean getShopInfoModel() {
            return ShopInfoModel;
        }

        public void setShopInfoModel(ShopInfoModelBean ShopInfoModel) {
            this.ShopInfoModel = ShopInfoModel;
        }

        public String getExtraCommission() {
            return ExtraCommission;
        }

        public void setExtraCommission(String ExtraCommission) {
            this.ExtraCommission = ExtraCommission;
        }

        /**
         * Returns the same list instance that was set, so changes made through it alter this bean.
         * Returns null if no list was ever set.
         */
        public List<String> getImagesList() {
            return ImagesList;
        }

        /**
         * Keeps the caller's list itself. Later changes the caller makes to that list show through
         * getImagesList.
         */
        public void setImagesList(List<String> ImagesList) {
            this.ImagesList = ImagesList;
        }

        /**
         * Shop details nested in a product, with every value held as text. Several names repeat
         * those on ProductInfoBean, but the values live in separate fields and are never copied
         * between the two.
         */
        public static class ShopInfoModelBean {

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
            /**
             * The getter and setter follow the field name exactly as spelled. A field-name mapper
             * matches only that exact spelling, so changing it on one side leaves the value unset.
             */
            private String CompanyStringroduce;
            private String MainGoods;
            private String Banner;
            private String ApplyTime;
            private String MemLoginID;
            private String ClickCount;
            /**
             * The reputation and rating values from here down to CharacterBL are text. Parse them
             * before comparing or averaging, since string order puts "10" before "9".
             */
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
            private String Longitude;
            private String Latitude;
            /**
             * Distance is stored as given. It is not computed from Longitude and Latitude here, so
             * it reflects whatever was last set.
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
}
