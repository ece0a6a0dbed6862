/*
 * Opens the game detail screen for an Application by copying its fields into a Bundle and starting
 * EasyGame_GameDetail_Activity with it. openDetail and openDetailOnComments pick the paid or free
 * variant from the price. The On-Comments variants differ only in sending tabpage 1 instead of 0.
 * The paid variants add isPay, appOldPrice and appNewPrice to the keys the free ones send. A null
 * Application is ignored, and uninstallPackage separately asks the system to remove an installed
 * package.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.privaria.easyGame.activity.EasyGame_GameDetail_Activity;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.OnlinePicture;

import java.util.ArrayList;
import java.util.List;

public class GameDetailLauncher {
	Context context;

	public GameDetailLauncher(Context context) {
		this.context = context;
	}

	/**
	 * A null price, or a price of 0 or below, goes to the free screen; only a price above 0 goes
	 * to the paid one. For example, 0.0 opens openFreeDetail while 2.5 opens openPaidDetail. The
	 * null check must come first, because comparing a null price with 0 would unbox it and throw.
	 */
	public void openDetail(Application app) {
		if (app != null) {
			if(app.getPrice() == null){
				openFreeDetail(app);
			}else if (app.getPrice() > 0) {
				openPaidDetail(app);
			} else {
				openFreeDetail(app);
			}
		}
	}

	/**
	 * Same price rule as openDetail, but the chosen screen opens with tabpage 1 instead of 0.
	 */
	public void openDetailOnComments(Application app) {
		if (app != null) {
			if(app.getPrice() == null){
				openFreeDetailOnComments(app);
			}else if (app.getPrice() > 0) {
				openPaidDetailOnComments(app);
			} else {
				openFreeDetailOnComments(app);
			}
		}
	}

	public void openFreeDetail(Application app) {
		if (app != null) {
			Intent intent = new Intent();
			intent.setClass(context, EasyGame_GameDetail_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("commentnum", app.getCommentNum());
			// The id goes through intValue() before being stored under the long key appID, so only
			// its int value is passed on.
			bundle.putLong("appID", app.getId().intValue());
			bundle.putString("appName", app.getAppName());
			bundle.putString("packageName", app.getPackageName());
			bundle.putString("downloadUrl", app.getDownloadUrl());
			bundle.putString("imageName", app.getIcon());
			bundle.putString("packagesize", app.getSize());
			bundle.putString("version", app.getVersion());
			// A missing versionCode is sent as 0, so the versionCode key is always present.
			bundle.putLong("versionCode",
					app.getVersionCode() == null ? 0 : app.getVersionCode());
			bundle.putString("type", app.getAppTypeName());
			bundle.putLong("ding", app.getDingNum().intValue());
			// The upload time is formatted as a year-month-day string with dashes before it is put
			// in the bundle.
			bundle.putString(
					"date",
					DateFormat.format("yyyy-MM-dd", app.getUploadTime())
							.toString());
			// The APK file name is the app id followed by .apk, so id 42 gives 42.apk.
			bundle.putString("packageAPKname",
					new StringBuffer().append("" + app.getId()).append(".apk")
							.toString());
			bundle.putString("gameintroduce", app.getDescription());

			// Picture addresses are copied into a String list in their original order. A null or
			// empty picture list is stored as a null pics entry, so the key exists either way.
			List<OnlinePicture> pics = app.getPics();
			if (pics != null && pics.size() > 0) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < pics.size(); i++) {
					list.add(pics.get(i).getAddress());
				}
				bundle.putStringArrayList("pics", list);
			}else{
				bundle.putStringArrayList("pics", null);
			}
			// The icon URI is a fixed image host prefix with the icon name appended; the same icon
			// value is also stored as imageName.
			bundle.putString("imageIcoUri", "http://images.example/store/pic1.5/"
					+ app.getIcon());
			intent.putExtras(bundle);
			// tabpage is put as a separate extra after the bundle's extras; it is 0 here and 1 in
			// the On-Comments variants.
			intent.putExtra("tabpage", 0);
			context.startActivity(intent);
		}

	}

	public void openPaidDetail(Application app) {
		if (app != null) {
			Intent intent = new Intent();
			intent.setClass(context, EasyGame_GameDetail_Activity.class);
			Bundle bundle = new Bundle();
			// The paid screen receives isPay true, the list price and the discounted price from
			// getPriceAfterDiscount; the free variants never set these keys.
			bundle.putBoolean("isPay", true);
			bundle.putFloat("appOldPrice", app.getPrice());
			bundle.putFloat("appNewPrice", app.getPriceAfterDiscount());
			bundle.putInt("commentnum", app.getCommentNum());
			bundle.putLong("appID", app.getId().intValue());
			bundle.putString("appName", app.getAppName());
			bundle.putString("packageName", app.getPackageName());
			bundle.putString("downloadUrl", app.getDownloadUrl());
			bundle.putString("imageName", app.getIcon());
			bundle.putString("packagesize", app.getSize());
			bundle.putString("version", app.getVersion());
			bundle.putLong("versionCode",
					app.getVersionCode() == null ? 0 : app.getVersionCode());
			bundle.putString("type", app.getAppTypeName());
			bundle.putLong("ding", app.getDingNum().intValue());
			bundle.putString(
					"date",
					DateFormat.format("yyyy-MM-dd", app.getUploadTime())
							.toString());
			bundle.putString("packageAPKname",
					new StringBuffer().append("" + app.getId()).append(".apk")
							.toString());
			bundle.putString("gameintroduce", app.getDescription());

			List<OnlinePicture> pics = app.getPics();
			if (pics != null && pics.size() > 0) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < pics.size(); i++) {
					list.add(pics.get(i).getAddress());
				}
				bundle.putStringArrayList("pics", list);
			}else{
				bundle.putStringArrayList("pics", null);
			}
			bundle.putString("imageIcoUri", "http://images.example/store/pic1.5/"
					+ app.getIcon());
			intent.putExtras(bundle);
			intent.putExtra("tabpage", 0);
			context.startActivity(intent);
		}

	}

	/**
	 * Builds the same bundle as openPaidDetail; only tabpage differs.
	 */
	public void openPaidDetailOnComments(Application app) {
		if (app != null) {
			Intent intent = new Intent();
			intent.setClass(context, EasyGame_GameDetail_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isPay", true);
			bundle.putFloat("appOldPrice", app.getPrice());
			bundle.putFloat("appNewPrice", app.getPriceAfterDiscount());
			bundle.putInt("commentnum", app.getCommentNum());
			bundle.putLong("appID", app.getId().intValue());
			bundle.putString("appName", app.getAppName());
			bundle.putString("packageName", app.getPackageName());
			bundle.putString("downloadUrl", app.getDownloadUrl());
			bundle.putString("imageName", app.getIcon());
			bundle.putString("packagesize", app.getSize());
			bundle.putString("version", app.getVersion());
			bundle.putLong("versionCode",
					app.getVersionCode() == null ? 0 : app.getVersionCode());
			bundle.putString("type", app.getAppTypeName());
			bundle.putLong("ding", app.getDingNum().intValue());
			bundle.putString(
					"date",
					DateFormat.format("yyyy-MM-dd", app.getUploadTime())
							.toString());
			bundle.putString("packageAPKname",
					new StringBuffer().append("" + app.getId()).append(".apk")
							.toString());
			bundle.putString("gameintroduce", app.getDescription());

			List<OnlinePicture> pics = app.getPics();
			if (pics != null && pics.size() > 0) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < pics.size(); i++) {
					list.add(pics.get(i).getAddress());
				}
				bundle.putStringArrayList("pics", list);
			}else{
				bundle.putStringArrayList("pics", null);
			}
			bundle.putString("imageIcoUri", "http://images.example/store/pic1.5/"
					+ app.getIcon());
			intent.putExtras(bundle);
			intent.putExtra("tabpage", 1);
			context.startActivity(intent);
		}

	}

	/**
	 * Builds the same bundle as openFreeDetail; only tabpage differs.
	 */
	public void openFreeDetailOnComments(Application app) {
		if (app != null) {
			Intent intent = new Intent();
			intent.setClass(context, EasyGame_GameDetail_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("commentnum", app.getCommentNum());
			bundle.putLong("appID", app.getId().intValue());
			bundle.putString("appName", app.getAppName());
			bundle.putString("packageName", app.getPackageName());
			bundle.putString("downloadUrl", app.getDownloadUrl());
			bundle.putString("imageName", app.getIcon());
			bundle.putString("packagesize", app.getSize());
			bundle.putString("version", app.getVersion());
			bundle.putLong("versionCode",
					app.getVersionCode() == null ? 0 : app.getVersionCode());
			bundle.putString("type", app.getAppTypeName());
			bundle.putLong("ding", app.getDingNum().intValue());
			bundle.putString(
					"date",
					DateFormat.format("yyyy-MM-dd", app.getUploadTime())
							.toString());
			bundle.putString("packageAPKname",
					new StringBuffer().append("" + app.getId()).append(".apk")
							.toString());
			bundle.putString("gameintroduce", app.getDescription());
			List<OnlinePicture> pics = app.getPics();
			if (pics != null && pics.size() > 0) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < pics.size(); i++) {
					list.add(pics.get(i).getAddress());
				}
				bundle.putStringArrayList("pics", list);
			}else{
				bundle.putStringArrayList("pics", null);
			}

			bundle.putString("imageIcoUri", "http://images.example/store/pic1.5/"
					+ app.getIcon());
			intent.putExtras(bundle);
			intent.putExtra("tabpage", 1);
			context.startActivity(intent);
		}
	}

	/**
	 * Builds a package: URI for the given name and starts ACTION_DELETE, which asks the system to
	 * show its uninstall prompt for that package.
	 */
	public void uninstallPackage(String packageName) {
		Uri packageUri = Uri.parse("package:" + packageName);
		Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
		context.startActivity(intent);
	}
}
