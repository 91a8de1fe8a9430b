/*
 * Carries one statistics event record (package, version, event id, timing, location, speed, mode
 * and session fields) across a Binder call as a Parcelable, and keeps a small static pool of
 * instances for reuse. Callers fill a Builder, whose build() takes an instance from obtain() and
 * copies every field into it; once the record has been sent, recycle() returns the instance to the
 * pool. obtain() and recycle() both lock on the class object, so the pool list and its counter are
 * only changed under that one lock. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.baidu.xiaoduos.statistics.analytics.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.xiaoduos.statistics.util.LogUtils;

public class BinderTransferBean implements Parcelable {

	/**
	 * Used by the Android framework to rebuild beans on the receiving side; these come from the
	 * Parcel constructor, not from the pool, though recycle() still accepts them.
	 */
	public static final Parcelable.Creator<BinderTransferBean> CREATOR = new Creator<BinderTransferBean>() {

		@Override
		public BinderTransferBean[] newArray(int size) {
			return new BinderTransferBean[size];
		}

		@Override
		public BinderTransferBean createFromParcel(Parcel source) {
			return new BinderTransferBean(source);
		}
	};

	/**
	 * Head node of the pool list; recycled beans hang off its next link, and the head itself is
	 * created once at class load.
	 */
	private static BinderTransferBean pool = new BinderTransferBean();// 缓存池头节点
	private BinderTransferBean next;
	/**
	 * Count of beans linked into the pool, guarded by the class lock; recycle() stops adding once
	 * it reaches 10.
	 */
	private static int poolSize;
	private String packageName;
	private String versionName;
	private String eventId;
	private int type;
	private String attach;
	private long startTime;
	private long endTime;
	private double longitude;
	private double latitude;
	private double altitude;
	private float speed;
	private int mode;
	private int eventMode;
	private String appStatus;
	private String sessionId;

	private BinderTransferBean() {

	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one side without
	 * the other shifts every later read onto the wrong value or type.
	 */
	private BinderTransferBean(Parcel source) {
		packageName = source.readString();
		versionName = source.readString();
		eventId = source.readString();
		type = source.readInt();
		attach = source.readString();
		startTime = source.readLong();
		endTime = source.readLong();
		longitude = source.readDouble();
		latitude = source.readDouble();
		altitude = source.readDouble();
		speed = source.readFloat();
		mode = source.readInt();
		eventMode = source.readInt();
		appStatus = source.readString();
		sessionId = source.readString();
	}

	/**
	 * Takes a pooled bean when the head has a next link and decrements the count, otherwise
	 * allocates a fresh one, so an empty pool never fails. A reused bean still holds its old field
	 * values until build() overwrites them.
	 */
	private synchronized static BinderTransferBean obtain() {
		BinderTransferBean bean;
		if (pool.next != null) {
			bean = pool.next;
			if (bean.next != null) {// 取出下一个对象放在表头
				pool = bean.next;
				// 断开取出对象与池的链接
				bean.next = null;
			} else {
				pool.next = null;
			}
			poolSize--;
		} else {
			// Empty pool: a new bean is allocated and poolSize is left unchanged.
			bean = new BinderTransferBean();
		}
		LogUtils.debugWithCaller("BinderTransferBean.obtain() -> sPoolSize="
				+ poolSize);
		return bean;
	}

	/**
	 * Pushes this bean directly behind the head node. Fields are not cleared here; build() later
	 * overwrites all of them. Example: with poolSize 9 the bean is linked and the count becomes
	 * 10; a further recycle leaves the pool unchanged and the bean to the garbage collector.
	 */
	public void recycle() {
		synchronized (BinderTransferBean.class) {// obtain() holds the same class lock
			if (poolSize < 10) {// 缓存池最大容量为10
				if (pool.next == null) {
					pool.next = this;
					this.next = null;
				} else {
					this.next = pool.next;
					pool.next = this;
				}
				poolSize++;
			}
			LogUtils.debugWithCaller("BinderTransferBean.recycle() -> sPoolSize="
					+ poolSize);
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public String toString() {
		return "packageName=" + packageName + ",versionName=" + versionName
				+ ",eventId=" + eventId + ",type=" + type + ",attach="
				+ attach + ",startTime=" + startTime + ",endTime=" + endTime
				+ ",longitude" + longitude + ",latitude=" + latitude
				+ ",altitude=" + altitude + ",speed=" + speed + ",mode=" + mode
				+ ",eventMode=" + eventMode + ",appStatus=" + appStatus
				+ ",sessionId=" + sessionId;
	}

	/**
	 * The flag argument is not consulted; string fields may be null, which Parcel.writeString
	 * accepts and readString gives back as null.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(packageName);
		parcel.writeString(versionName);
		parcel.writeString(eventId);
		parcel.writeInt(type);
		parcel.writeString(attach);
		parcel.writeLong(startTime);
		parcel.writeLong(endTime);
		parcel.writeDouble(longitude);
		parcel.writeDouble(latitude);
		parcel.writeDouble(altitude);
		parcel.writeFloat(speed);
		parcel.writeInt(mode);
		parcel.writeInt(eventMode);
		parcel.writeString(appStatus);
		parcel.writeString(sessionId);
	}

	public String getEventId() {
		return eventId;
	}

	public static class Builder {

		private String packageName;
		private String versionName;
		private String eventId;
		private int type;
		private String attach;
		private long startTime;
		private long endTime;
		private double longitude;
		private double latitude;
		private double altitude;
		private float speed;
		private int mode;
		private int eventMode;
		private String appStatus;
		private String sessionId;

		public Builder setLongitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder setSpeed(float speed) {
			this.speed = speed;
			return this;
		}

		public Builder setType(int type) {
			this.type = type;
			return this;
		}

		public Builder setStartTime(long startTime) {
			this.startTime = startTime;
			return this;
		}

		public Builder setPackageName(String packageName) {
			this.packageName = packageName;
			return this;
		}

		/**
		 * Copies all fifteen fields, so a Builder field never set stays at its Java default (null
		 * or 0) in the bean, and a pooled bean carries nothing over from its earlier use.
		 */
		public BinderTransferBean build() {
			BinderTransferBean bean = BinderTransferBean.obtain();
			bean.packageName = this.packageName;
			bean.versionName = this.versionName;
			bean.eventId = this.eventId;
			bean.type = this.type;
			bean.attach = this.attach;
			bean.startTime = this.startTime;
			bean.endTime = this.endTime;
			bean.longitude = this.longitude;
			bean.latitude = this.latitude;
			bean.altitude = this.altitude;
			bean.speed = this.speed;
			bean.mode = this.mode;
			bean.eventMode = this.eventMode;
			bean.appStatus = this.appStatus;
			bean.sessionId = this.sessionId;
			return bean;
		}

		public Builder setLatitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder setMode(int mode) {
			this.mode = mode;
			return this;
		}

		public Builder setEndTime(long endTime) {
			this.endTime = endTime;
			return this;
		}

		public Builder setVersionName(String versionName) {
			this.versionName = versionName;
			return this;
		}

		public Builder setAltitude(double altitude) {
			this.altitude = altitude;
			return this;
		}

		public Builder setEventMode(int eventMode) {
			this.eventMode = eventMode;
			return this;
		}

		public Builder setEventId(String eventId) {
			this.eventId = eventId;
			return this;
		}

		public Builder setAttach(String attach) {
			this.attach = attach;
			return this;
		}

		public Builder setAppStatus(String appStatus) {
			this.appStatus = appStatus;
			return this;
		}

		public Builder setSessionId(String sessionId) {
			this.sessionId = sessionId;
			return this;
		}
	}

}
