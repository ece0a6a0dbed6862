/*
 * Part of the stand-in for the EasyPlay server: the calls behind a game's detail page, its
 * comments and news, and the news screen. It counts each app's opened pages (clicks) and likes
 * (one a user), keeps the posted comments (numbering each game's floors and stamping the time),
 * awards the points of the reward plan that a call names, and pages news by item offset, as the
 * app sends it.
 */
package stubs.server;

import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.Comment;
import com.privaria.easyplay.bean.v1_9.News;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.rpc.ServerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DetailCalls {

	private final Store store;
	/** How many times each app's detail page was opened (by app id). */
	public final Map<Integer, Integer> clicks = new HashMap<Integer, Integer>();
	/** The likes counted, as "userId/appId". */
	private final Set<String> likes = new HashSet<String>();

	DetailCalls(Store store) {
		this.store = store;
	}

	public Integer addAppClickRecord(Integer appId, Integer userId, String pkg) throws ServerException {
		synchronized (store) {
			store.app(appId);
			clicks.put(appId, clicks.getOrDefault(appId, 0) + 1);
			return 1;
		}
	}

	/** The app's like count goes up by one, once for each user; answers the count. */
	public Integer addAppDingRecord(Integer userId, Integer appId) throws ServerException {
		synchronized (store) {
			Application app = store.app(appId);
			if (likes.add(userId + "/" + appId)) {
				app.setDingNum(app.getDingNum() + 1);
			}
			return app.getDingNum();
		}
	}

	/** The game's comments, the latest floor first. */
	public List<Comment> getAppComment(Integer appId, String pkg) {
		List<Comment> found = new ArrayList<Comment>();
		synchronized (store) {
			for (Comment comment : store.data.comments) {
				if (comment.getAppId().equals(appId)) {
					found.add(0, comment);
				}
			}
		}
		return found;
	}

	/** Keeps the comment as the game's next floor, stamped now; the game's comment count goes up. */
	public Comment addComment(Comment comment, String pkg) throws ServerException {
		synchronized (store) {
			Application app = store.app(comment.getAppId());
			app.setCommentNum(app.getCommentNum() + 1);
			comment.setFloorNum(getAppComment(app.getId(), pkg).size() + 1);
			comment.setTime(new Date());
			comment.setAppName(app.getAppName());
			comment.setAppIcon(app.getIcon());
			store.data.comments.add(comment);
			return comment;
		}
	}

	/** The comments of the user (by id), the latest first, each with its game's comment count. */
	public List<Comment> getCommentsByUserId(Integer userId, String pkg) throws ServerException {
		List<Comment> found = new ArrayList<Comment>();
		synchronized (store) {
			String name = store.userById(userId).getUserName();
			for (Comment comment : store.data.comments) {
				if (name.equals(comment.getUserName())) {
					comment.setAppTotalCommentNum(store.app(comment.getAppId()).getCommentNum());
					found.add(0, comment);
				}
			}
		}
		return found;
	}

	/**
	 * sid: the session id or user name; type: RewardIntegralPlan.REWARD_TYPE's index. The user gets
	 * the plan's points; answers the points awarded.
	 */
	public Integer updateIntegral(String sid, Integer type, String pkg) throws ServerException {
		synchronized (store) {
			User user = store.user(sid);
			int points = store.data.rewardPlans.get(type - 1).getIntegralValue();
			user.setIntegralValue(user.getIntegralValue() + points);
			return points;
		}
	}

	/** The game's news and the news of its comments (event news belongs to an event). */
	public List<News> getAppNews(Integer appId, String pkg) {
		List<News> found = new ArrayList<News>();
		for (News news : store.data.news) {
			if (news.getAssociationId().equals(appId) && news.getNewsSubType() != News.NewsType.ACTIVITY_NEWS.getIndex()) {
				found.add(news);
			}
		}
		return found;
	}

	/** type: News.NewsType's index, 0 for all. */
	public List<News> getNews(Integer type, Integer offset, Integer size, String pkg) {
		List<News> found = new ArrayList<News>();
		for (News news : store.data.news) {
			if (type == 0 || news.getNewsSubType().equals(type)) {
				found.add(news);
			}
		}
		return Store.page(found, offset, size);
	}
}
