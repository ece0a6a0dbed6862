/*
 * Part of the stand-in for the EasyPlay server: the events and the points lottery. Closed events are
 * paged by item offset; a draw (getLotteryPrize) takes its tier's points from the user (tier 1:
 * the prizes of prizeType "1" for 50 points, tier 2: prizeType "2" for 150), picks one of the
 * tier's prizes, adds what the prize is worth in points, and keeps the win for getLotteryWinPrizes.
 */
package stubs.server;

import com.privaria.easyplay.bean.v1_9.Activity;
import com.privaria.easyplay.bean.v1_9.Prize;
import com.privaria.easyplay.bean.v1_9.RewardIntegralPlan;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.rpc.ServerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class EventCalls {

	private final Store store;
	/** The draws so far, the latest first. */
	private final List<Prize> wins = new ArrayList<Prize>();
	private final Random random = new Random();

	EventCalls(Store store) {
		this.store = store;
	}

	public List<Activity> getClosedActivities(Integer offset, Integer size, String pkg) {
		List<Activity> closed = new ArrayList<Activity>();
		for (Activity activity : store.data.activities) {
			if (activity.getClosed()) {
				closed.add(activity);
			}
		}
		return Store.page(closed, offset, size);
	}

	public Activity getActivity(Integer id, String pkg) throws ServerException {
		for (Activity activity : store.data.activities) {
			if (activity.getId().equals(id)) {
				return activity;
			}
		}
		throw Store.error(404, "no activity " + id);
	}

	public List<Prize> getLotteryPrizes(String pkg) {
		return store.data.lotteryPrizes;
	}

	public List<Prize> getLotteryWinPrizes(String pkg) {
		synchronized (store) {
			return new ArrayList<Prize>(wins);
		}
	}

	/** sid: the session id or user name of the drawing user; tier: LotteryPrize.LOTTERY_TYPE's index. */
	public Prize getLotteryPrize(String sid, Integer tier, String pkg) throws ServerException {
		synchronized (store) {
			User user = store.user(sid);
			int cost = tier == 1 ? 50 : 150;
			List<Prize> tierPrizes = new ArrayList<Prize>();
			for (Prize prize : store.data.lotteryPrizes) {
				if (prize.getPrizeType().equals(String.valueOf(tier))) {
					tierPrizes.add(prize);
				}
			}
			if (tierPrizes.isEmpty() || user.getIntegralValue() < cost) {
				throw Store.error(403, "no draw of tier " + tier + " for " + user.getIntegralValue() + " points");
			}
			Prize drawn = tierPrizes.get(random.nextInt(tierPrizes.size()));
			user.setIntegralValue(user.getIntegralValue() - cost + drawn.getIntegralValue());
			Prize win = new Prize();
			win.setPrizeName(drawn.getPrizeName());
			win.setPrizeType(drawn.getPrizeType());
			win.setPicture(drawn.getPicture());
			win.setConsumptionPoints(drawn.getConsumptionPoints());
			win.setIntegralValue(drawn.getIntegralValue());
			win.setUserName(user.getUserName());
			win.setWinnTime(new Date());
			wins.add(0, win);
			return win;
		}
	}

	public List<RewardIntegralPlan> getRewardIntegralPlans(String pkg) {
		return store.data.rewardPlans;
	}
}
