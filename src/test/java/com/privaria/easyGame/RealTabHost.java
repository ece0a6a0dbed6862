/*
 * Shadows that let Robolectric run Android's own tab classes so that tab activities are really
 * started.
 */
package com.privaria.easyGame;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for screens whose tabs are activities (TabHost with a LocalActivityManager):
 * Android's own TabHost and TabSpec, in place of Robolectric's ShadowTabHost, which only records
 * the tabs and never starts their activities; Android's own ActivityGroup and TabActivity, whose
 * getTabHost() and getCurrentActivity() Robolectric answers with its own; and a tab activity's
 * getParent() answering the parent that Android attached it to, where Robolectric's answers null.
 * robolectric.properties names them all.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/**
	 * Empty, so TabSpec's own methods run.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(Activity.class)
	public static class RealParent extends ShadowActivity {
		@RealObject
		private Activity activity;

		@Implementation
		protected Activity getParent() {
			Activity parent = super.getParent();
			// When Robolectric's answer is null, reads Activity's mParent field, which is set when
			// a LocalActivityManager attaches the tab to its parent.
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(activity, "mParent");
		}
	}

	/**
	 * Empty subclasses that keep the getParent answer.
	 */
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends RealParent {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}
}
