/*
 * Wraps a set of remote procedures behind typed Java methods that share one static XMPPTransportSE
 * connection. Callers first get the single instance from one of the getEasyPlayService factories.
 * A factory builds a new instance, and with it a new transport, whenever none exists or the
 * transport reports it is disconnected. Each remote method packs its arguments in a fixed order
 * into an Object array, often ending with REFLECTION_PKG. It then passes the array and the remote
 * procedure name to transport.call and casts or parses the reply into its declared type. The login
 * methods also keep a returned session id in JabberRPC.sid, and several calls send the
 * connection's jid from getJid.
 */
package com.privaria.easyplay.service;

import com.privaria.easyplay.bean.ActivityNotification;
import com.privaria.easyplay.bean.v1_9.Activity;
import com.privaria.easyplay.bean.v1_9.Advertisement;
import com.privaria.easyplay.bean.v1_9.AppPlayRecord;
import com.privaria.easyplay.bean.v1_9.AppType;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.Comment;
import com.privaria.easyplay.bean.v1_9.DownloadRecord;
import com.privaria.easyplay.bean.v1_9.FamousGame;
import com.privaria.easyplay.bean.v1_9.GuessYouLike;
import com.privaria.easyplay.bean.v1_9.News;
import com.privaria.easyplay.bean.v1_9.Picture;
import com.privaria.easyplay.bean.v1_9.Prize;
import com.privaria.easyplay.bean.v1_9.Recommend;
import com.privaria.easyplay.bean.v1_9.RewardIntegralPlan;
import com.privaria.easyplay.bean.v1_9.SearchKey;
import com.privaria.easyplay.bean.v1_9.ShutterContent;
import com.privaria.easyplay.bean.v1_9.Supplier;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.bean.v1_9.UserBuyItem;
import com.privaria.easyplay.rpc.ServerException;
import com.privaria.xmpp.JabberRPC;
import com.privaria.xmpp.XMPPTransportSE;

import java.util.HashMap;
import java.util.List;

public class EasyPlayService {
	/**
	 * This is sent as the last argument of most calls. Its value matches the package segment of
	 * the imported beans, com.privaria.easyplay.bean.v1_9. The note says to change it together with a
	 * client upgrade.
	 */
	public static final String REFLECTION_PKG = "v1_9";//客户端升级时 对应修改
    /**
     * SERVER_ADDRESS also feeds WEB_ADDRESS below, so changing the host here changes both.
     */
    public static final String SERVER_ADDRESS = "api.server.example";
    /**
     * Joins a scheme prefix, SERVER_ADDRESS and a fixed path ending in a slash. Both parts are
     * constant expressions, so the result is a compile-time constant that other classes copy into
     * themselves, and they must be recompiled when it changes.
     */
    public static final String WEB_ADDRESS = "http://" + SERVER_ADDRESS + "/res/pic1.5/";
    
    /**
     * Also a compile-time constant held as a decimal String, so any numeric comparison has to
     * parse it first.
     */
    public static final String VER_CODE = "19000";//客户端版本号，用于比对

    /**
     * The one shared instance. It is volatile because the factories read it outside their
     * synchronized blocks, and a thread must see a reference that another thread has fully
     * assigned.
     */
    private static volatile EasyPlayService easyPlayService = null;

    /**
     * The transport is static rather than per instance. A newly built instance therefore replaces
     * the connection used by every method, including calls made through an older instance a caller
     * still holds.
     */
    private static XMPPTransportSE transport = null;
    
    /**
     * Public and mutable. Each constructor call overwrites it, and the no-argument factory refuses
     * to run when it is the empty string. Because of the non-empty default, that factory works
     * before any channel is set.
     */
    public static String channel = "645003";
    

    /**
     * Private, so instances come only from the two factories. The channel is assigned before the
     * transport is created, so a failed transport still leaves the static channel changed to the
     * new value.
     */
    private EasyPlayService(String channel) throws Exception {
        try {
        	EasyPlayService.channel = channel;
            transport = new XMPPTransportSE();
        } catch (Exception e) {
            // Any failure while creating the transport is rethrown as a plain Exception, with the
            // original kept as its cause.
            throw new Exception(e);
        }
    }

    /**
     * Uses the stored channel. The outer test skips locking when a connected instance already
     * exists. The repeated test inside the lock stops two threads that both saw a missing or
     * disconnected instance from each building one.
     */
    public static EasyPlayService getEasyPlayService() throws Exception {
    	// Only the empty string is rejected, so the default value passes this check.
    	if(channel.equals("")) {
    		ServerException ex = new ServerException();
    		ex.setErrMsg("channel id is null,please use getEasyPlayService(String channelId) to create connection");
    		throw ex;
    	} else if (easyPlayService == null || !transport.isConnected()) {
            synchronized (EasyPlayService.class) {
                if (easyPlayService == null || !transport.isConnected()) {
                    // Passing channel back in rewrites the static field with its own value. The
                    // constructor also replaces the static transport.
                    easyPlayService = new EasyPlayService(
                            channel);
                }
            }
        }
        return easyPlayService;
    }
    
    /**
     * Same creation rule as the no-argument factory but without the empty-channel check. channelId
     * is used only when a new instance is built. For example, with a connected instance on channel
     * 645003, calling this with a different id returns that same instance and leaves channel
     * unchanged.
     */
    public static EasyPlayService getEasyPlayService(String channelId) throws Exception {
        if (easyPlayService == null || !transport.isConnected()) {
            synchronized (EasyPlayService.class) {
                if (easyPlayService == null || !transport.isConnected()) {
                    easyPlayService = new EasyPlayService(
                    		channelId);
                }
            }
        }
        return easyPlayService;
    }

    /**
     * Reads from the shared transport, so the value belongs to whichever connection was created
     * most recently.
     */
    public String getJid() {
        return transport.getJid();
    }

    public Activity getActivity(Integer activityId) {
        // Arguments are positional: their place in the array is all the call carries. Reordering
        // the elements changes which remote parameter receives each value.
        Object[] objects = new Object[]{
                activityId, REFLECTION_PKG

        };
        // The cast accepts an Activity or null. Any other reply type throws ClassCastException
        // here.
        return (Activity) transport.call("getActivity", objects);
    }

    public String registerUser(User user) {
        // getJid is evaluated while the array is built, so a live transport is needed before the
        // remote call starts.
        Object[] objects = new Object[]{
                user, getJid(), REFLECTION_PKG
        };
        return (String) transport.call("registerUser", objects);
    }

    public String userLogin(String username, String password) {
        // This array has no REFLECTION_PKG, unlike registerUser.
        Object[] objects = new Object[]{
                username, password, getJid()
        };
        String sid = (String) transport.call("userLogin", objects);
        // Only a reply exactly 24 characters long is stored in the static JabberRPC.sid. Any other
        // reply is returned to the caller without replacing the stored value.
        if (sid.length() == 24) {
            JabberRPC.sid = sid;
        }
        return sid;
    }

    public String userLoginById(Integer userId, String password, String deviceId) {
        // A null deviceId is replaced with the fixed literal shown, so the remote side receives a
        // non-null fourth argument.
        Object[] objects = new Object[]{
                userId, password, getJid(), deviceId == null?"suishouwan":deviceId
        };
        String sid = (String) transport.call("userLoginById", objects);
        // Same 24-character rule as userLogin decides whether the reply becomes JabberRPC.sid.
        if (sid.length() == 24) {
            JabberRPC.sid = sid;
        }
        return sid;
    }


    /**
     * Takes the session id as a parameter instead of reading JabberRPC.sid, and sends it together
     * with this connection's jid.
     */
    public String userLogout(String sid) {
        Object[] objects = new Object[]{
                sid, getJid()
        };
        return (String) transport.call("userLogout", objects);
    }

    /**
     * 闪屏广告点击日志入库
     *
     * @param typeId
     * @param sid
     * @return
     */
    public int addActivityRecord(Integer typeId, String sid) {
        Object[] objects = new Object[]{
                typeId, sid
        };
        // The reply is cast to Integer and unboxed, so an int comes back only when the reply is a
        // non-null Integer.
        return (Integer) transport.call("addActivityRecord", objects);
    }

    /**
     * 获取广告
     *
     * @param infoPkg
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Advertisement> getAdvers(String infoPkg) {
        // Sends only infoPkg, without REFLECTION_PKG appended.
        Object[] objects = new Object[]{
                infoPkg
        };
        // The generic cast is unchecked. At runtime only the List type is verified, and each
        // element's type is checked only when it is read as an Advertisement.
        return (List<Advertisement>) transport.call("getAdvers", objects);
    }

    /**
     * 获取公测列表
     *
     * @param sid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getLatestTopNList(String sid, int pageIndex, int pageSize) {
        // pageIndex and pageSize are autoboxed into Integer elements. The session id comes first,
        // and REFLECTION_PKG comes last.
        Object[] objects = new Object[]{
                sid, pageIndex, pageSize, REFLECTION_PKG
        };
        return (List<Application>) transport.call("getLatestTopNList", objects);
    }

    /**
     * 获取全网热门列表
     *
     * @param sid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getTotalTopNList(String sid, int pageIndex, int pageSize) {
        // Same argument layout as getLatestTopNList; only the remote procedure name differs.
        Object[] objects = new Object[]{
                sid, pageIndex, pageSize, REFLECTION_PKG
        };
        return (List<Application>) transport.call("getTotalTopNList", objects);
    }

    /**
     * 获取全网热门列表
     *
     * @param typeId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getTotalTopNListById(Integer typeId, int pageIndex, int pageSize) {
        // Puts an Integer type id where getTotalTopNList puts the session id, and calls a
        // separately named remote procedure.
        Object[] objects = new Object[]{
                typeId, pageIndex, pageSize, REFLECTION_PKG
        };
        return (List<Application>) transport.call("getTotalTopNListById", objects);
    }

    /**
     * 获取日榜列表
     *
     * @param sid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getDayTopNList(String sid, int pageIndex, int pageSize) {
        // Same four-element layout as the other list calls; only the remote name selects the day
        // list.
        Object[] objects = new Object[]{
                sid, pageIndex, pageSize, REFLECTION_PKG
        };
        return (List<Application>) transport.call("getDayTopNList", objects);
    }

    /**
     * 获取周榜列表
     *
     * @param sid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getWeekTopNList(String sid, int pageIndex, int pageSize) {
        // Same layout as getDayTopNList, under a different remote name.
        Object[] objects = new Object[]{
                sid, pageIndex, pageSize, REFLECTION_PKG
        };
        return (List<Application>) transport.call("getWeekTopNList", objects);
    }

    /**
     * 获取周榜列表
     *
     * @param typeId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getWeekTopNListById(Integer typeId, int pageIndex, int pageSize) {
        // Pairs with getWeekTopNList the same way getTotalTopNListById pairs with
        // getTotalTopNList.
        Object[] objects = new Object[]{
                typeId, pageIndex, pageSize, REFLECTION_PKG
        };
        return (List<Application>) transport.call("getWeekTopNListById", objects);
    }

    @SuppressWarnings("unchecked")
    public List<AppType> getAppTypeList() {
        // The array holds only REFLECTION_PKG, so the remote call still receives exactly one
        // argument.
        Object[] objects = new Object[]{
                REFLECTION_PKG
        };
        return (List<AppType>) transport.call("getAppTypeList", objects);
    }

    /**
     * 猜猜你喜欢入口
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<GuessYouLike> getGuessYouLikeRandomList() {
        Object[] objects = new Object[]{
                REFLECTION_PKG
        };
        // This form sends only REFLECTION_PKG. The overload that takes count uses the same remote
        // name with two arguments.
        return (List<GuessYouLike>) transport.call("getGuessYouLikeRandomList", objects);
    }

    /**
     * 猜猜你喜欢列表
     *
     * @param sid
     * @param num
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<GuessYouLike> getGuessYouLikeList(Integer sid, Integer num) {
        // Neither value is followed by REFLECTION_PKG. Here sid is an Integer, unlike the String
        // sid taken by most methods above.
        Object[] objects = new Object[]{
        		sid, num
        };
        return (List<GuessYouLike>) transport.call("getGuessYouLikeList", objects);
    }

    /**
     * 下载记录
     *
     * @param downloadRecord
     * @return
     */
    public int addDownloadRecord(DownloadRecord downloadRecord) {
        Object[] objects = new Object[]{
                downloadRecord
        };
        // Rather than a cast, the reply is turned into text and parsed. An Integer 5 and a String
        // "5" both yield 5, while text that is not a decimal int throws NumberFormatException.
        return Integer.parseInt(transport.call("addDownloadRecord", objects).toString());
    }

    /**
     * 应用时长
     *
     * @param appPlayRecord
     * @return
     */
    public int addAppPlayRecord(AppPlayRecord appPlayRecord) {
        Object[] objects = new Object[]{
                appPlayRecord
        };
        // Uses the same text-and-parse conversion as addDownloadRecord.
        return Integer.parseInt(transport.call("addAppPlayRecord", objects).toString());
    }

    public int addAppClickRecord(int id, int userId, String pkg) {
        // Sends id, userId and pkg in that order, with no REFLECTION_PKG, and converts the reply
        // by parsing.
        Object[] objects = new Object[]{
                id, userId, pkg
        };
        return Integer.parseInt(transport.call("addAppClickRecord", objects).toString());
    }

    /**
     * 缩略图
     *
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Picture> getPicsByAppId(int id) {
        // The single int id is autoboxed into the array.
        Object[] objects = new Object[]{
                id
        };
        return (List<Picture>) transport.call("getPicsByAppId", objects);
    }

    /**
     * (获取应用和专题)推广
     *
     * @param index
     * @param count
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getAppAdvertisements(int index, int count) {
        // index and count are sent without REFLECTION_PKG.
        Object[] objects = new Object[]{
        		index, count
        };
        return (List<Application>) transport.call("getAppAdvertisements", objects);
    }

    /**
     * 搜索
     *
     * @param appName
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getAppsByKeyword(String appName) {
        // appName is passed exactly as given, with no trimming or null check.
        Object[] objects = new Object[]{
        		appName, REFLECTION_PKG
        };
        return (List<Application>) transport.call("getAppsByKeyword", objects);
    }

    @SuppressWarnings("unchecked")
    public List<Advertisement> getAdvertisementsApps(int pageIndex, int pageSize) {
    	// Page arguments only, without REFLECTION_PKG, although the reply is still cast to a list
    	// of Advertisement.
    	Object[] objects = new Object[]{
        		pageIndex, pageSize
        };
        return (List<Advertisement>) transport.call("getAdvertisementsApps", objects);
    }

    public Application getApplication(int id) {
    	// The int id is autoboxed ahead of REFLECTION_PKG. The reply is one Application, not a
    	// list.
    	Object[] objects = new Object[]{
        		id, REFLECTION_PKG
        };
        return (Application) transport.call("getApplication", objects);
    }

    /**
     * 获取默认热词
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<SearchKey> getDefaultSearchKeyWords() {
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
        return (List<SearchKey>) transport.call("getDefaultSearchKeyWords", objects);
    }

    /**
     * 热词列表
     *
     * @param pageindex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<SearchKey> getSearchKeyWords(int pageindex, int pageSize) {
    	// Sends only the page arguments, unlike getDefaultSearchKeyWords, which sends only
    	// REFLECTION_PKG.
    	Object[] objects = new Object[]{
    		pageindex, pageSize
        };
        return (List<SearchKey>) transport.call("getSearchKeyWords", objects);
    }

    /**
     * 热门应用
     *
     * @param typeId
     * @param pageindex
     * @param pageSize
     * @return
     */
    public Recommend getRecommend(Integer typeId, int pageindex, int pageSize) {
    	Object[] objects = new Object[]{
    			typeId, pageindex, pageSize, REFLECTION_PKG
        };
    	// The reply is a single Recommend object rather than a list.
    	return (Recommend) transport.call("getRecommend", objects);
    }

    @SuppressWarnings("unchecked")
    public List<AppType> getRecommendTypeList() {
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
        return (List<AppType>) transport.call("getRecommendTypeList", objects);
    }

    @SuppressWarnings("unchecked")
    public List<Supplier> getSuppliers() {
    	// Takes no parameters, so the remote side gets REFLECTION_PKG alone.
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
        return (List<Supplier>) transport.call("getSuppliers", objects);
    }

    public int getPageVersion(int pageId) {
    	Object[] objects = new Object[]{
    			pageId
        };
    	// Unboxed from Integer, so this needs a non-null Integer reply.
    	return (Integer) transport.call("getPageVersion", objects);
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, Boolean> isAppsInclude(
            HashMap<String, Boolean> maps) {
    	// The whole map travels as one argument. The reply map's keys and values are not
    	// type-checked until they are read.
    	Object[] objects = new Object[]{
    			maps
        };
        return (HashMap<String, Boolean>) transport
                .call("isAppsInclude", objects);
    }

    public boolean isAppInclude(String pkg) {
    	Object[] objects = new Object[]{
    			pkg
        };
        // Cast to Boolean and then unboxed to a primitive boolean.
        return (Boolean) transport.call("isAppInclude",
                objects);
    }

    public User getUserInfo(String sid) {
    	// sid and REFLECTION_PKG in that order. getUserInfoById below swaps sid for a numeric user
    	// id.
    	Object[] objects = new Object[]{
    			sid, REFLECTION_PKG
        };
    	return (User) transport.call("getUserInfo",
                objects);
    }
    
    public User getUserInfoById(Integer userId) {
    	Object[] objects = new Object[]{
    			userId, REFLECTION_PKG
        };
    	return (User) transport.call("getUserInfoById",
                objects);
    }

    public int updateUserInfo(User userInfo) {
    	// Sends only the User bean, without REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			userInfo
        };
    	return (Integer) transport.call("updateUserInfo",
                objects);
    	
    }

    @SuppressWarnings("unchecked")
    public List<Activity> getUserAttendActivities(Integer pageIndex,
                                                  Integer pageSize, String userName) {
    	// The boxed Integer page values are placed in the array as they are, so nulls are sent as
    	// null elements rather than failing on unboxing.
    	Object[] objects = new Object[]{
    			pageIndex, pageSize, userName, REFLECTION_PKG
        };
    	return (List<Activity>) transport.call("getUserAttendActivities",
                objects);

    }


    @SuppressWarnings("unchecked")
    public List<Prize> getLotteryPrizes() {
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	return (List<Prize>) transport.call("getLotteryPrizes",
                objects);
    }

    @SuppressWarnings("unchecked")
    public List<Prize> getLotteryWinPrizes() {
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	return (List<Prize>) transport.call("getLotteryWinPrizes",
                objects);
    }

    /**
     * accumulatedExpend is autoboxed between the session id and REFLECTION_PKG.
     */
    public int updateIntegral(String sid, int accumulatedExpend) {
    	Object[] objects = new Object[]{
    			sid, accumulatedExpend, REFLECTION_PKG
        };
    	return (Integer) transport.call("updateIntegral",
                objects);
    }

    public Prize getLotteryPrize(String sid, int lotteryPrizeId) {
    	// Session id, prize id and REFLECTION_PKG in that order. The reply is a single Prize.
    	Object[] objects = new Object[]{
    			sid, lotteryPrizeId, REFLECTION_PKG
        };
    	return (Prize) transport.call("getLotteryPrize",
                objects);
    }

    @SuppressWarnings("unchecked")
    public List<RewardIntegralPlan> getRewardIntegralPlans() {
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	return (List<RewardIntegralPlan>) transport.call("getRewardIntegralPlans",
                objects);
    }

    public User getUserBySinaWeiboId(String sinaWeiboId) {
    	// A single id with no REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			sinaWeiboId
        };
    	return (User) transport.call("getUserBySinaWeiboId",
                objects);
    }
    
    public User getUserByTencentWeiboId(String tencentWeiboId) {
    	// Same shape as getUserBySinaWeiboId, but calls its own remote procedure.
    	Object[] objects = new Object[]{
    			tencentWeiboId
        };
    	return (User) transport.call("getUserByTencentWeiboId",
                objects);
    }

    public int addSharedNum(Integer appId, Integer userId) {
    	// appId comes before userId here, the reverse of addAppDingRecord.
    	Object[] objects = new Object[]{
    			appId, userId
        };
    	return (Integer) transport.call("addSharedNum",
                objects);
    }

    @SuppressWarnings("unchecked")
    public List<Comment> getAppComment(Integer appId) {
    	Object[] objects = new Object[]{
    			appId, REFLECTION_PKG
        };
    	return (List<Comment>) transport.call("getAppComment",
                objects);
    }

    public Comment addComment(Comment comment) {
    	// The reply is cast to Comment, so the caller gets back an object from the server rather
    	// than the one it passed in.
    	Object[] objects = new Object[]{
    			comment, REFLECTION_PKG
        };
    	return (Comment) transport.call("addComment",
                objects);
    }

    @SuppressWarnings("unchecked")
    public List<News> getAppNews(Integer appId) {
    	Object[] objects = new Object[]{
    			appId, REFLECTION_PKG
        };
    	return (List<News>) transport.call("getAppNews",
                objects);
    }

    /**
     * Same arguments as getClosedActivities; only the remote name differs.
     */
    @SuppressWarnings("unchecked")
    public List<Activity> getOpenActivities(Integer pageIndex, Integer pageSize) {
    	Object[] objects = new Object[]{
    			pageIndex, pageSize, REFLECTION_PKG
        };
    	return (List<Activity>) transport.call("getOpenActivities",
                objects);
    }

    @SuppressWarnings("unchecked")
    public List<Activity> getClosedActivities(Integer pageIndex, Integer pageSize) {
    	Object[] objects = new Object[]{
    			pageIndex, pageSize, REFLECTION_PKG
        };
    	return (List<Activity>) transport.call("getClosedActivities",
                objects);
    }

    /**
     * Returns a boxed Integer, so a null reply reaches the caller as null instead of failing on
     * unboxing.
     */
    public Integer modifyUserPwd(String sid, String oldPwd, String newPwd) {
    	Object[] objects = new Object[]{
    			sid, oldPwd, newPwd
        };
    	return (Integer) transport.call("modifyUserPwd",
                objects);
    }

    /**
     * 赞（顶）功能
     *
     * @return
     */
    public int addAppDingRecord(Integer userId, Integer appId) {
    	// userId comes before appId, the reverse of addSharedNum.
    	Object[] objects = new Object[]{
    			userId, appId
        };
    	return (Integer) transport.call("addAppDingRecord", objects);
    }

    /**
     * 获取所有新闻
     *
     * @return
     */
    public List<News> getNews() {
    	// Both getNews overloads call the same remote name, one with a single argument and the
    	// other with four.
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	// This method has no @SuppressWarnings, so the unchecked cast compiles with a warning.
    	return (List<News>) transport.call("getNews", objects);
    }

    /**
     * 分页获取新闻
     *
     * @return
     */
    public List<News> getNews(Integer id, Integer pageIndex, Integer pageSize) {
    	// id, then the page values, then REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			id, pageIndex, pageSize, REFLECTION_PKG
        };
    	return (List<News>) transport.call("getNews", objects);
    }

    /**
     * 获取名家大作
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<FamousGame> getAppsByFamousGameTypeId(Integer typeId) {
    	// The elements are cast as FamousGame, not Application, unlike getFamousGameAppsById.
    	Object[] objects = new Object[]{
    			typeId, REFLECTION_PKG
        };
    	return (List<FamousGame>) transport.call("getAppsByFamousGameTypeId", objects);
    }

    /**
     * 获取推荐应用
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getAdviseApps(String uuid, int pageIndex, int pageSize) {
    	// The String uuid takes the first position, where similar list calls put a session id.
    	Object[] objects = new Object[]{
    			uuid, pageIndex, pageSize, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("getAdviseApps", objects);
    }

    /**
     * 获取专题
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Advertisement> getAdvertisements() {
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	return (List<Advertisement>) transport.call("getAdvertisements",
                objects);
    }

    /**
     * 获取活动
     *
     * @return
     */
    public List<Activity> getActivities() {

    	// The remote side receives REFLECTION_PKG alone.
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	return (List<Activity>) transport.call("getActivities",
                objects);

    }

    /**
     * 获取推送的消息
     *
     * @return
     */
    public List<ActivityNotification> getActivityNotification() {
    	// Both getActivityNotification overloads call the same remote name. This one sends
    	// REFLECTION_PKG alone.
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	return (List<ActivityNotification>) transport.call("getActivityNotification",
                objects);
    }

    public List<ActivityNotification> getActivityNotification(String jid) {
    	// Puts the given jid before REFLECTION_PKG. It does not use getJid, so callers may pass
    	// any jid.
    	Object[] objects = new Object[]{
    			jid, REFLECTION_PKG
        };
    	return (List<ActivityNotification>) transport.call("getActivityNotification",
                objects);
    }

    /**
     * 厂商应用列表
     *
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getSupplierApps(int id) {
    	// Supplier id, then REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			id, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("getSupplierApps", objects);
    }

    /**
     * 用户评论
     *
     * @return
     */
    public List<Comment> getCommentsByUserId(Integer userId) {
    	// The elements are cast as Comment without @SuppressWarnings, so the cast compiles with a
    	// warning.
    	Object[] objects = new Object[]{
    			userId, REFLECTION_PKG
        };
    	return (List<Comment>) transport.call("getCommentsByUserId", objects);
    }

    /**
     * 获取快门内容
     *
     * @return
     */
    public List<ShutterContent> getShutterContent() {
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	// One-argument call, like getShutterGameContent, under a different remote name.
    	return (List<ShutterContent>) transport.call("getShutterContent",
                objects);
    }

    /**
     * 获取猜你喜欢
     *
     * @return
     */
    public List<GuessYouLike> getGuessYouLikeRandomList(Integer count) {
    	// Shares its remote name with the no-argument overload and puts count before
    	// REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			count, REFLECTION_PKG
        };
    	return (List<GuessYouLike>) transport.call("getGuessYouLikeRandomList",
                objects);
    }

    /**
     * 根据包名获取应用
     *
     * @param pkgName
     * @return
     */
    public Application getAppByPkgName(String pkgName) {
    	// Looks up an application by package name and returns a single Application.
    	Object[] objects = new Object[]{
    			pkgName, REFLECTION_PKG
        };
    	return (Application) transport.call("getAppByPkgName", objects);
    }

    /**
     * 获取厂商信息
     */
    public Supplier getSupplierInfo(int supplierId, int pageIndex, int pageSize) {
    	// The reply is one Supplier object, even though page values are sent.
    	Object[] objects = new Object[]{
    			supplierId, pageIndex, pageSize, REFLECTION_PKG
        };
    	return (Supplier) transport.call("getSupplierInfo", objects);
    }

    /**
     * 获取名家大作列表
     *
     * @param typeId
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getFamousGameAppsById(Integer typeId,
                                                   int pageIndex, int pageSize) {
    	// Same four-element layout as getTotalTopNListById.
    	Object[] objects = new Object[]{
    			typeId, pageIndex, pageSize, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("getFamousGameAppsById",
                objects);
    }

    /**
     * 获取用户评论的数量
     *
     * @param sid
     * @return
     */
    public Integer getUserCommentNum(String sid) {
    	// Sends only the session id. The boxed Integer return lets a null reply through.
    	Object[] objects = new Object[]{
    			sid
        };
    	return (Integer) transport.call("getUserCommentNum", objects);
    }

    /**
     * 获取排行榜定制列表
     *
     * @param sid
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getTopListDIYList(String sid) {
    	// Session id plus REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			sid, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("getTopListDIYList", objects);
    }

    /**
     * 获取商品兑换记录列表
     *
     * @param sid
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<UserBuyItem> getUserBuyList(String sid) {
    	// Session id plus REFLECTION_PKG. The elements are cast as UserBuyItem.
    	Object[] objects = new Object[]{
    			sid, REFLECTION_PKG
        };
    	return (List<UserBuyItem>) transport.call("getUserBuyList", objects);
    }

    public Integer addPayIntegral(String sid, Integer integral) {
    	// integral is already boxed and is placed as given, between sid and REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			sid, integral, REFLECTION_PKG
        };
    	return (Integer) transport.call("addPayIntegral", objects);
    }

    /**
     * getHotestApps
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Application> getHotestApps(int pageIndex, int pageSize) {
    	// Page values only, then REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			pageIndex, pageSize, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("getHotestApps", objects);
    }
    
    public List<Application> getTopListDIYListById(Integer typeId, int pageIndex, int pageSize) {
    	// This list cast has no @SuppressWarnings and compiles with a warning.
    	Object[] objects = new Object[]{
    			typeId, pageIndex, pageSize, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("getTopListDIYListById", objects);
    }
    
    public int addStartRecord(Integer appId, Integer userId, Integer typeId) {
    	// Three boxed Integers with no REFLECTION_PKG. The result is unboxed, so the reply must be
    	// a non-null Integer.
    	Object[] objects = new Object[]{
    			appId, userId, typeId
        };
    	return (Integer) transport.call("addStartRecord", objects);
    }
    
    public List<Application> getAppPkgs(Integer lastId) {
    	// lastId is sent as given, followed by REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			lastId, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("getAppPkgs", objects);
    }
    
    public Integer addSpecialActivity(String account, String msg, Integer sid) {
    	// Here sid is an Integer placed third, after account and msg.
    	Object[] objects = new Object[]{
    			account, msg, sid
        };
    	return (Integer) transport.call("addSpecialActivity", objects);
    }
    
    public List<Application> checkUpdate(List<Application> list) {
    	// The caller's whole list is sent as one argument, and a separate list object is cast from
    	// the reply.
    	Object[] objects = new Object[]{
    			list, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("checkUpdate", objects);
    }
    
    public List<Application> getDIYListById(Integer userId, Integer pageIndex, Integer pageSize) {
    	// userId leads, followed by the page values and REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			userId, pageIndex, pageSize, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("getDIYListById", objects);
    }
    
    public List<ShutterContent> getShutterGameContent() {
    	// REFLECTION_PKG alone.
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	return (List<ShutterContent>) transport.call("getShutterGameContent", objects);
    }

    public Integer signToday(String sid, String imei, String imsi, String mac) {
        // Session id followed by three device identifiers, in the fixed order imei, imsi, mac.
        Object[] objects = new Object[]{
                sid, imei, imsi, mac
        };
        return (Integer) transport.call("signToday", objects);
    }
    
    public Integer addUserClickRecord(Integer userId, Integer appId, Integer typeId, Integer pageMark) {
    	// Four boxed Integers in the order userId, appId, typeId, pageMark, with no
    	// REFLECTION_PKG.
    	Object[] objects = new Object[]{
    			userId, appId, typeId, pageMark
    	};
    	return (Integer) transport.call("addUserClickRecord", objects);
    }

    /**
     * 获取布局文件地址
     *
     * @return
     */
    public String getLayoutAddress() {
        // Passes null rather than an Object array for the arguments.
        return (String) transport.call("getLayoutAddress",
                null);
    }
    
    public String getUpdateAddress() {
        // Also passes null as the argument array.
        return (String) transport.call("getUpdateAddress", null);
    }

    public String getSDKVersion() {
        // Built locally with no remote call. The concatenation yields 1.9.0.
        return "1.9" + ".0";
    }
    
    public int isLongTimeNoSee(String sid) {
    	Object[] objects = new Object[]{
    			sid
        };
    	// Unboxed to int, so the reply must be a non-null Integer.
    	return (Integer) transport.call("isLongTimeNoSee", objects);
    }
    public Recommend getAppTypeInfo(Integer id, Integer pageIndex, Integer pageSize) {
    	// Same four-element layout as getRecommend, and also returns a single Recommend.
    	Object[] objects = new Object[]{
    			id, pageIndex, pageSize, REFLECTION_PKG
        };
    	return (Recommend) transport.call("getAppTypeInfo", objects);
    }
    
    public List<AppType> getSortTypeList() {
    	// REFLECTION_PKG alone, with the reply cast to a list of AppType.
    	Object[] objects = new Object[]{
    			REFLECTION_PKG
        };
    	return (List<AppType>) transport.call("getSortTypeList", objects);
    }
    
    public int userBingEmail(String account, String email) {
    	// account then email, with no REFLECTION_PKG. The reply is unboxed to int.
    	Object[] objects = new Object[]{
    			account, email
        };
    	return (Integer) transport.call("userBingEmail", objects);
    }
    
    public List<Application> getDanBaoTuijianList(Integer sid) {
    	// An Integer sid followed by REFLECTION_PKG. The cast to a list of Application is
    	// unchecked.
    	Object[] objects = new Object[]{
    			sid, REFLECTION_PKG
        };
    	return (List<Application>) transport.call("getDanBaoTuijianList", objects);
    }
    

}
