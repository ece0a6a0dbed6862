/*
 * A serializable description of one app: its identity, package and version, download link, prices,
 * counts, upload time and screenshots. Only the package name, version, version code, download link
 * and the three counts have setters, so these are the fields this class lets callers change after
 * it is filled. Every other field is read-only here.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Application implements Serializable {

	private Integer id;

	private String appName;

	private String packageName;

	private String version;

	/**
	 * A boxed Long kept alongside the version display string; it is null until filled.
	 */
	private Long versionCode;

	private String size;

	private String icon;

	private String downloadUrl;

	private String appTypeName;

	private String description;

	/**
	 * Both prices are boxed Floats and may be null. BrowseTest expects a paid list to display them
	 * as "Was: 3.0" and "Now: 2.4".
	 */
	private Float price;

	private Float priceAfterDiscount;

	private Long downloadNum;

	private Integer commentNum;

	private Integer dingNum;

	private Date uploadTime;

	/**
	 * Each screenshot entry is an OnlinePicture holding one address string.
	 */
	private List<OnlinePicture> pics;

	public Integer getId() {
		return id;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Long getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Long versionCode) {
		this.versionCode = versionCode;
	}

	public String getSize() {
		return size;
	}

	public String getIcon() {
		return icon;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public String getDescription() {
		return description;
	}

	public Float getPrice() {
		return price;
	}

	public Float getPriceAfterDiscount() {
		return priceAfterDiscount;
	}

	public Long getDownloadNum() {
		return downloadNum;
	}

	public void setDownloadNum(Long downloadNum) {
		this.downloadNum = downloadNum;
	}

	public Integer getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}

	public Integer getDingNum() {
		return dingNum;
	}

	public void setDingNum(Integer dingNum) {
		this.dingNum = dingNum;
	}

	public Date getUploadTime() {
		return uploadTime;
	}

	public List<OnlinePicture> getPics() {
		return pics;
	}
}
