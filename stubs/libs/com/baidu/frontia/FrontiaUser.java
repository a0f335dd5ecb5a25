// Stand-in for Baidu Frontia's FrontiaUser: a signed-in social account and its details.
package com.baidu.frontia;

public class FrontiaUser {
	/**
	 * Nothing here assigns these fields, so getters return null or 0, unlike Frontia, which fills
	 * them from the account.
	 */
	private String mId;
	private long mExpiresIn;

	public String getId() {
		return mId;
	}

	public long getExpiresIn() {
		return mExpiresIn;
	}

	public static class FrontiaUserDetail {
		private String mName;
		private String mBirthday;
		private String mCity;
		private String mProvince;
		private String mSex;
		private String mHeadUrl;

		public String getName() {
			return mName;
		}

		public String getBirthday() {
			return mBirthday;
		}

		public String getCity() {
			return mCity;
		}

		public String getProvince() {
			return mProvince;
		}

		public String getSex() {
			return mSex;
		}

		public String getHeadUrl() {
			return mHeadUrl;
		}
	}
}
