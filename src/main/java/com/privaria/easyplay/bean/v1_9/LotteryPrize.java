/*
 * Holds only LOTTERY_TYPE, whose two constants map to the codes 1 and 2 through getIndex.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class LotteryPrize implements Serializable {

	public enum LOTTERY_TYPE {
		CONSUM50POINTS(1), CONSUM150POINTS(2);

		private final int index;

		private LOTTERY_TYPE(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}
}
