/*
 * Part of the stand-in for the EasyPlay server: the shape of its data file, data.json.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.privaria.easyplay.bean.ActivityNotification;
import com.privaria.easyplay.bean.v1_9.Activity;
import com.privaria.easyplay.bean.v1_9.AppType;
import com.privaria.easyplay.bean.v1_9.Comment;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.News;
import com.privaria.easyplay.bean.v1_9.Prize;
import com.privaria.easyplay.bean.v1_9.Recommend;
import com.privaria.easyplay.bean.v1_9.RewardIntegralPlan;
import com.privaria.easyplay.bean.v1_9.SearchKey;
import com.privaria.easyplay.bean.v1_9.ShutterContent;
import com.privaria.easyplay.bean.v1_9.Supplier;

import java.util.List;
import java.util.Map;

public class Data {
	public List<Application> apps;
	/** Categories, and the ids of each one's apps. */
	public List<AppType> types;
	public Map<String, List<Integer>> typeApps;
	/** The recommended columns, with each one's description and the ids of its apps. */
	public List<AppType> columns;
	public Map<String, Recommend> columnInfo;
	public Map<String, List<Integer>> columnApps;
	public List<Supplier> suppliers;
	public Map<String, List<Integer>> supplierApps;
	/** Each category's header (its description) for the category's page. */
	public Map<String, Recommend> typeInfo;
	/** The hot lists (by id) that the rankings and the server-made lists draw from. */
	public Map<String, List<Integer>> hotLists;
	/** The apps of each kind: 1 net games, 2 paid games, 3 PC games. */
	public Map<String, List<Integer>> kindApps;
	/** The version of each cached page (1: the supplier list). */
	public Map<String, Integer> pageVersions;
	public List<ShutterContent> shutters;
	public List<Activity> activities;
	public List<Prize> lotteryPrizes;
	/** The points plans, in RewardIntegralPlan.REWARD_TYPE's order (index 1 first). */
	public List<RewardIntegralPlan> rewardPlans;
	/** The names of the users who took part in each event (by event id). */
	public Map<String, List<String>> attendants;
	public List<News> news;
	/** The comments on the games, each with its appId and floor. */
	public List<Comment> comments;
	public List<SearchKey> searchKeys;
	public List<ActivityNotification> notices;
	/** version.json of the update address. */
	public JsonElement versions;
	/** The ad layout JSON that getLayoutAddress names. */
	public JsonElement layout;
}
