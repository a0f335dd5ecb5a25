package com.jalririx.app.entry;

/**
 * Wrapper holding one ShopBean under the property Shop; getShop returns null until setShop is
 * called.
 */
public class ShopinfoBean {
	private ShopBean Shop;
	public ShopBean getShop() {
		return Shop;
	}
	public void setShop(ShopBean shop) {
		// The parameter differs from the field only in letter case, so this assignment reaches the
		// field without this.
		Shop = shop;
	}

	/**
	 * Static nested class, so it can be created without an enclosing ShopinfoBean. Every field is
	 * optional: reference fields start as null and double fields start as 0.0.
	 */
	public static class ShopBean {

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
		 * Declared as Object so any value shape can be stored; callers must check the runtime type
		 * before casting.
		 */
		private Object CompanyStringroduce;
		private String MainGoods;
		private String Banner;
		private String ApplyTime;
		private String MemLoginID;
		/**
		 * Held as a String, so it must be parsed before arithmetic: "12" + "3" gives "123", not
		 * 15.
		 */
		private String ClickCount;
		private String ShopReputation;
		private String CollectCount;
		private String Pic;
		/**
		 * A primitive, so an unset value reads as 0.0 and cannot be told apart from a real zero.
		 * The same holds for the other double fields.
		 */
		private double HaoPingLV;
		private String ShopSpeed;
		private String ShopAttitude;
		private String ShopCharacter;
		private double SpeedBL;
		private double AttitudeBL;
		private double CharacterBL;
		/**
		 * Coordinates are Strings. Double.parseDouble throws NumberFormatException on an empty or
		 * non-numeric value and NullPointerException on null.
		 */
		private String Longitude;
		private String Latitude;
		/**
		 * Object for the same reason as CompanyStringroduce; a cast without an instanceof check
		 * can throw ClassCastException.
		 */
		private Object Distance;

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

		public Object getCompanyStringroduce() {
			return CompanyStringroduce;
		}

		public void setCompanyStringroduce(Object CompanyStringroduce) {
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

		public double getHaoPingLV() {
			return HaoPingLV;
		}

		public void setHaoPingLV(double HaoPingLV) {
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

		public double getSpeedBL() {
			return SpeedBL;
		}

		public void setSpeedBL(double SpeedBL) {
			this.SpeedBL = SpeedBL;
		}

		public double getAttitudeBL() {
			return AttitudeBL;
		}

		public void setAttitudeBL(double AttitudeBL) {
			this.AttitudeBL = AttitudeBL;
		}

		public double getCharacterBL() {
			return CharacterBL;
		}

		public void setCharacterBL(double CharacterBL) {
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

		public Object getDistance() {
			return Distance;
		}

		public void setDistance(Object Distance) {
			this.Distance = Distance;
		}
	}
}
