/*
 * Lists the reward plans. RewardPlanLoader replies with message 901 carrying the plans, and the
 * handler sets a PlanAdapter over them. Each row shows the plan name and its points as a plus
 * sign, the value and a unit string.
 */
package com.privaria.easyGame.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.RewardPlanLoader;
import com.privaria.easyplay.bean.v1_9.RewardIntegralPlan;

import java.util.List;

/**
 * 积分计划：每种行为奖励的积分（RewardPlanLoader，消息901）。
 */
public class EasyGame_PointsPlan_Activity extends BaseActivity
{
	private ListView listView;

	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 901)
			{
				listView.setAdapter(new PlanAdapter((List<RewardIntegralPlan>) msg.obj));
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_pointsplan_activity"));
		listView = (ListView) findViewById(MyApplication.getResourceId("id", "easygame_pointsplan_lv"));
		new RewardPlanLoader(this).loadRewardPlans(handler);
	}

	/**
	 * Read-only adapter over the reply list; it reuses a row view when the list passes one back.
	 */
	private class PlanAdapter extends BaseAdapter
	{
		private List<RewardIntegralPlan> plans;

		PlanAdapter(List<RewardIntegralPlan> plans)
		{
			this.plans = plans;
		}

		public int getCount()
		{
			return plans.size();
		}

		public Object getItem(int position)
		{
			return plans.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View view, ViewGroup parent)
		{
			if (view == null)
			{
				// Inflated only when no recycled row is given. Both text fields are set every
				// time, so a reused row shows no old plan.
				view = View.inflate(EasyGame_PointsPlan_Activity.this, MyApplication.getResourceId("layout", "easygame_pointsplan_item"), null);
			}
			((TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_pointsplan_tv1"))).setText(plans.get(position).getPlanName());
			((TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_pointsplan_tv2"))).setText("+" + plans.get(position).getIntegralValue()
					+ getString(R.string.easygame_personal_point_end));
			// A value of 10, for example, shows as +10 followed by the unit string.
			return view;
		}
	}
}
