package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class RewardIntegralPlan implements Serializable {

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
