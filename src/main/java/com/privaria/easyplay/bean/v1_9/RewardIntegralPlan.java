/*
 * A read-only plan name paired with its integral value. REWARD_TYPE gives PUBLISH_COMMENT the code
 * 1 and SUCCESS_DOWNLOAD_GAME the code 2 through getIndex.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class RewardIntegralPlan implements Serializable {

	private String planName;
	private Integer integralValue;

	public String getPlanName() {
		return planName;
	}

	public Integer getIntegralValue() {
		return integralValue;
	}

	public enum REWARD_TYPE {
		PUBLISH_COMMENT(1), SUCCESS_DOWNLOAD_GAME(2);

		private final int index;

		private REWARD_TYPE(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}
}
