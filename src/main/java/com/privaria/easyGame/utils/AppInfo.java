/*
 * Holds one app's listing data as a plain mutable bean. Every field is set and read through its
 * own setter and getter, with no validation, conversion or link between fields. Prices and counts
 * are numbers, while sizes, dates, times and versions are kept as the strings they were given, so
 * callers do any parsing or formatting themselves.
 */
package com.privaria.easyGame.utils;

import java.util.ArrayList;

public class AppInfo {
	/**
	 * Plain float, so it is 0 until setPrice is called; nothing here treats 0 as free or as unset.
	 */
	private float price;
	private String downloadUrl, appName, appTypeName, packageName, description,
			version, icon, size;
	private String author, uploadTime, uploadDate;
	/**
	 * An AppInfo that never had setAppId called reports id 0.
	 */
	private long appId = 0;// 存放appId
	/**
	 * Numeric build number kept apart from the version string; the two are never checked against
	 * each other.
	 */
	private long versionCode;

	private long dingNum;

	/**
	 * Null until setPics is called, so readers of getPics must handle null as well as an empty
	 * list.
	 */
	private ArrayList<String> pics = null;// 存放应用图片

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public long getAppId() {
		return this.appId;
	}

	public void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}

	public long getVersionCode() {
		return this.versionCode;
	}

	public void setDingNum(long dingNum) {
		this.dingNum = dingNum;
	}

	public long getDingNum() {
		return this.dingNum;
	}

	public void setPics(ArrayList<String> pics) {
		this.pics = pics;
	}

	/**
	 * Returns the list object that was stored, so changes made through it show up in this AppInfo.
	 */
	public ArrayList<String> getPics() {
		return pics;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public String getDescription() {
		return description;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return this.downloadUrl;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return this.version;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getUploadTime() {
		return this.uploadTime;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public String getUploadDate() {
		return this.uploadDate;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSize() {
		return this.size;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return this.author;
	}

	// Set and read by the paid game's page.
	private String imageName, packageSize, apkName, introduce, type, date, iconUrl;
	/**
	 * Separate counter from dingNum; setting one does not change the other.
	 */
	private long dingCount;

	/**
	 * imageName and iconUrl are fields independent of icon; each is set and read on its own.
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return this.imageName;
	}

	public void setPackageSize(String packageSize) {
		this.packageSize = packageSize;
	}

	public String getPackageSize() {
		return this.packageSize;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getApkName() {
		return this.apkName;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getIntroduce() {
		return this.introduce;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDingCount(long dingCount) {
		this.dingCount = dingCount;
	}

	public long getDingCount() {
		return this.dingCount;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

}
