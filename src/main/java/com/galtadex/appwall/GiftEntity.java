/*
 * Carries one promoted app: display text, icon location, store URL, package name, and the clicked,
 * installed, pinned, featured and priority values. Identity is the package name alone. The class
 * is Parcelable so it can travel in Intents and Bundles, with GiftEntityCreator rebuilding it on
 * the receiving side.
 */
package com.galtadex.appwall;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftEntity implements Parcelable{
	
	private String title;
	private String details;
	private String iconPath;
	private String iconName;
	private String packageName;
	private String marketUrl;
	private String iconUrl;
	private boolean free;

	/**
	 * clicked, installed, pinned and featured take no part in equals or hashCode.
	 */
	private boolean clicked;
	private boolean installed;
	private boolean pinned;
	private boolean featured;
	private int priority;

	
	public GiftEntity() {
		super();
	}

	public String getDetails() {
		return details;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setDetails(String details) {
		this.details = details;
	}
	
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}


	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public int getPriority() {
		return priority;
	}

	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public String getMarketUrl() {
		return marketUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}



	public void setFeatured(boolean featured) {
		this.featured = featured;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Two entities are equal when their package names match, or when both are null; title, flags
	 * and priority are ignored. NextGiftTask and the pager adapter rely on this, so an updated
	 * entry with the same package counts as the same gift.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is used rather than instanceof, so a subclass instance never equals a
		// GiftEntity.
		if (GiftEntity.class != obj.getClass())
			return false;
		GiftEntity other = (GiftEntity) obj;
		if (packageName == null) {
			if (other.packageName != null)
				return false;
		} else if (!packageName.equals(other.packageName))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: the same package name gives the same hash, and null gives 0.
		return packageName == null ? 0 : packageName.hashCode();
	}

	public String getIconUrl() {
		return iconUrl;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	public boolean isPinned() {
		return pinned;
	}

	public String getTitle() {
		return title;
	}


	public boolean isClicked() {
		return clicked;
	}
	
	public boolean isInstalled() {
		return installed;
	}

	public boolean isFeatured() {
		return featured;
	}

	@Override
	public String toString() {
		// Lists only some fields; iconUrl, free, pinned, featured and priority are left out.
		return "GiftEntity [title=" + title + ", details=" + details
				+ ", iconPath=" + iconPath + ", iconName=" + iconName
				+ ", packageName=" + packageName + ", marketUrl=" + marketUrl
				+ ", hasClicked=" + clicked + ", hasInstalled=" + installed + "]";
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them: three strings, the featured
	 * byte, a string, the free byte, two strings, the priority int, a string, then the clicked,
	 * installed and pinned bytes. Changing one side without the other shifts every later field.
	 */
	protected GiftEntity(Parcel in) {  
		this.title = in.readString();
		this.details = in.readString();
		this.iconPath = in.readString();
		// Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
		this.featured = in.readByte()!=0;
		this.iconUrl = in.readString();
		this.free = in.readByte()!=0;
		this.iconName = in.readString();
		this.packageName = in.readString();
		this.priority = in.readInt();
		this.marketUrl = in.readString();
		this.clicked = in.readByte()!=0;
		this.installed = in.readByte()!=0;
		this.pinned = in.readByte()!=0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(details);
		dest.writeString(iconPath);
		dest.writeByte((byte) (featured?1:0));
		dest.writeString(iconUrl);
		dest.writeByte((byte) (free?1:0));
		dest.writeString(iconName);
		dest.writeString(packageName);
		dest.writeInt(priority);
		dest.writeString(marketUrl);
		dest.writeByte((byte) (clicked?1:0));
		dest.writeByte((byte) (installed?1:0));
		dest.writeByte((byte) (pinned?1:0));
	}
	
	/**
	 * Parcelable needs this public static CREATOR field to rebuild entities from a Parcel.
	 */
	public static final  Creator<GiftEntity> CREATOR  =  new  GiftEntityCreator();
}
