/*
 * Builds and caches a list of installed, non-system apps that also appear in a locally stored
 * game-package list, which is fetched from the remote service in increments. syncGames runs
 * buildInstalledGameList on a worker thread. It stores the result as JSON under "mygame" through
 * RomPrefs and posts 100 or 101 to the handler, and loadSavedGames later reads that JSON back. The
 * package list lives in the "gamestat" preferences: "statcontent" holds a JSON array and "statid"
 * holds the last fetched id. Until fetchGameStats has filled "statcontent", building returns null,
 * so a later sync is needed to produce a list.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameStatHelper {
	
	private Context context;
	/**
	 * Written by both loadSavedGames and the syncGames worker thread; buildInstalledGameList fills
	 * its own local list instead.
	 */
	private List<AppInfo> games;
	
	public GameStatHelper(Context context){
		this.context = context;
	}
	
	public List<AppInfo> loadSavedGames(){
		Gson gson = new Gson();
		String savedGameJsonStr = RomPrefs.getString(this.context, "mygame", "");
		// An empty string means no sync has stored anything yet; a stored but empty list also ends
		// in null.
		if(!savedGameJsonStr.equals("")){
			games = gson.fromJson(savedGameJsonStr, new TypeToken<List<AppInfo>>(){}.getType());
			if(games != null && games.size() > 0){
				return games;
			}
		}
		return null;
	}
	
	public void syncGames(final Handler handler){
		new Thread(){

			@Override
			public void run() {
				games = buildInstalledGameList();
				if(games != null && games.size() > 0){
					Gson gson = new Gson();
					String gameListStr = gson.toJson(games);
					RomPrefs.putString(context, "mygame", gameListStr);
					// Sent only when at least one game matched; a null or empty result sends 101,
					// including the first run while stats are still being fetched.
					handler.sendEmptyMessage(100);
				}else{
					handler.sendEmptyMessage(101);
				}
			}
			
		}.start();
	}
	
	/**
	 * 
	 * 根据gamestat中保存的游戏包统计内容，获取已安装的游戏列表
	 * 若本地没有统计内容，则调用fetchGameStats()从易玩服务获取，并返回null
	 * 
	 */
	public List<AppInfo> buildInstalledGameList(){
		Gson gson = new Gson();
		SharedPreferences statPrefs = context.getSharedPreferences("gamestat", Context.MODE_PRIVATE);
		// A missing entry gives an empty string, for which Gson returns null, so control goes to
		// the fetch branch below.
		List<Application> apps = gson.fromJson(statPrefs.getString("statcontent", ""), new TypeToken<List<Application>>(){}.getType());
		if(apps != null && apps.size() > 0){
			List<AppInfo> games = new ArrayList<AppInfo>();
			PackageManager packageManager = context.getPackageManager();
			List<PackageInfo> packages = packageManager.getInstalledPackages(0);
			// Maps each package name to its stat id, so each installed package can be checked and
			// given its id with one lookup.
			Map<String, Integer> statAppMap = new HashMap<String, Integer>();
			for(Application app : apps){
				statAppMap.put(app.getPackageName(), app.getId());
			}
			for(int j = 0; j < packages.size(); j ++){
				PackageInfo packageInfo = packages.get(j);
				// Masking with FLAG_SYSTEM leaves 0 only for non-system apps, so just
				// user-installed packages that are in the stat map pass; one fixed package name is
				// skipped.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0
						&& !packageInfo.packageName.equals("com.privaria.easyGame")
						&& statAppMap.containsKey(packageInfo.packageName)) {
					String name = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
					long versionCode = packageInfo.versionCode;
					String packageName = packageInfo.packageName;
					String versionName = packageInfo.versionName;
					// The label is stored as description, the package name as downloadUrl and the
					// version code as dingNum.
					AppInfo game = new AppInfo();
					game.setDescription(name);
					game.setDownloadUrl(packageName);
					game.setVersion(versionName);
					game.setDingNum(versionCode);
					game.setAppId(statAppMap.get(packageInfo.packageName));
					games.add(game);
				}
			};
			return games;
		}else{
			// The fetch runs on its own thread, so this call still returns null and only a later
			// build sees the new data.
			fetchGameStats();
		}
		return null;
	}
	
	
	/**
	 * 
	 * 从易玩服务获取statid之后新增的游戏包信息，追加到本地的statcontent中
	 * 此处由本地存储当前的统计id和统计内容
	 * 
	 */
	public void fetchGameStats(){
		new Thread(){

			@Override
			public void run() {
				try{
					Gson gson = new Gson();
					SharedPreferences statPrefs = context.getSharedPreferences("gamestat", Context.MODE_PRIVATE);
					// Asks only for entries after the stored id, which is 0 on the first run.
					List<Application> apps = EasyPlayService.getEasyPlayService().getAppPkgs(statPrefs.getInt("statid", 0));
					if(apps != null && apps.size() > 0){
						String savedStatApps = statPrefs.getString("statcontent", "");
						String newStatApps = gson.toJson(apps);
						// Splices two JSON arrays as text: saved "[a,b]" and new "[c]" become
						// "[a,b" + "," + "c]", that is "[a,b,c]".
						String mergeStatApps = savedStatApps.equals("")?newStatApps:savedStatApps.substring(0, savedStatApps.lastIndexOf("]")) +"," + newStatApps.substring(1);
						// The id of the last fetched entry becomes the starting point of the next
						// fetch.
						int statId = apps.get(apps.size() - 1).getId();
						SharedPreferences.Editor editor = statPrefs.edit();
						editor.putString("statcontent", mergeStatApps);
						editor.putInt("statid", statId);
						editor.commit();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		}.start();
	}
}
