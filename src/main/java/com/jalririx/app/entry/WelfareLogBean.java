package com.jalririx.app.entry;

import java.util.List;

/**
 * Description: 福利对象
 */
public class WelfareLogBean {
	/**
	 * getData returns this same list object, not a copy, so changes made through either side are
	 * shared. It is null until set.
	 */
	private List<DataBean> Data;

	public List<DataBean> getData() {
		return Data;
	}

	public void setData(List<DataBean> Data) {
		this.Data = Data;
	}

	/**
	 * Static nested class holding one list entry.
	 */
	public static class DataBean {

		private String Guid;
		/**
		 * An int primitive, so an unset value reads as 0, the same as an explicit 0.
		 */
		private int OperateType;
		private String OrderNumber;
		private String CreateTime;
		private String ModifyTime;
		/**
		 * A float keeps about seven significant digits: 12345678.9f is stored as 12345679.0, so
		 * large amounts lose their fraction.
		 */
		private float BeforeWelfare;
		private float OperateWelfare;
		private float AfterWelfare;
		private String UserMemo;
		private String SystemMemo;
		private String MemLoginID;

		public void setGuid(String Guid) {
			this.Guid = Guid;
		}

		public String getGuid() {
			return Guid;
		}

		public void setOperateType(int OperateType) {
			this.OperateType = OperateType;
		}

		public int getOperateType() {
			return OperateType;
		}

		public void setOrderNumber(String OrderNumber) {
			this.OrderNumber = OrderNumber;
		}

		public String getOrderNumber() {
			return OrderNumber;
		}

		public void setCreateTime(String CreateTime) {
			this.CreateTime = CreateTime;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setModifyTime(String ModifyTime) {
			this.ModifyTime = ModifyTime;
		}

		public String getModifyTime() {
			return ModifyTime;
		}

		public void setBeforeWelfare(float BeforeWelfare) {
			this.BeforeWelfare = BeforeWelfare;
		}

		public float getBeforeWelfare() {
			return BeforeWelfare;
		}

		public void setOperateWelfare(float OperateWelfare) {
			this.OperateWelfare = OperateWelfare;
		}

		public float getOperateWelfare() {
			return OperateWelfare;
		}

		public void setAfterWelfare(float AfterWelfare) {
			this.AfterWelfare = AfterWelfare;
		}

		public float getAfterWelfare() {
			return AfterWelfare;
		}

		public void setUserMemo(String UserMemo) {
			this.UserMemo = UserMemo;
		}

		public String getUserMemo() {
			return UserMemo;
		}

		public void setSystemMemo(String SystemMemo) {
			this.SystemMemo = SystemMemo;
		}

		public String getSystemMemo() {
			return SystemMemo;
		}

		public void setMemLoginID(String MemLoginID) {
			this.MemLoginID = MemLoginID;
		}

		public String getMemLoginID() {
			return MemLoginID;
		}
	}
}
