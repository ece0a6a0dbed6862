/*
 * Binds a list of Application records to store rows showing name, size, category, price, download
 * count and icon, plus one action button whose label and click behaviour follow the row's download
 * task. For each row getView looks up a task in MultiDownloadService by the key "<id>.apk". The
 * task's state picks the button state and label; with no task, whether the stored purchase list
 * contains the id picks it. A DownloadClickListener built with the same application and task then
 * pauses, resumes, installs, launches or downloads, or sends the user to login or to a payment
 * dialog. A successful purchase comes back through buyResultHandler, which redraws the list so the
 * row shows as bought.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaria.easyGame.activity.LoginActivity;
import com.privaria.easyGame.download.DownLoadBtnForList;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.download.DownloadData.DownloadTask;
import com.privaria.easyGame.pay.GameBuyer;
import com.privaria.easyGame.utils.AppInfo;
import com.privaria.easyGame.utils.ContextHolder;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.UserBuyItem;

import java.util.Iterator;
import java.util.List;

public class AppListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<Application> apps;
	private ContextHolder contextHolder;
	private ListView listView;
	private Context context;
	
	/**
	 * Created in a field initializer with the no-argument constructor, so it is tied to the Looper
	 * of the thread that builds the adapter. Build the adapter on the UI thread so
	 * notifyDataSetChanged and the toast run there. Messages other than 1100 are ignored.
	 */
	private Handler buyResultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			// purchase finished successfully
			case 1100:
				notifyDataSetChanged();
				Toast.makeText(context, context.getResources().getString(MyApplication.getResourceId("string", "easygame_buysuccess")), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * The ListView is kept only so image callbacks can find a row by its tag. apps may be null,
	 * which getCount treats as an empty list.
	 */
	public AppListAdapter(Context context, ListView listView, List<Application> apps)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.apps = apps;
		this.listView = listView;
		
		contextHolder = new ContextHolder(context);
	}
	
	@Override
	public int getCount()
	{
		// A null list counts as zero rows, but getItem and getView index apps directly, so they
		// must only be called when this is positive.
		return apps!=null?apps.size():0;
	}
	
	@Override
	public Object getItem(int position)
	{
		return apps.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Replaces the backing list without notifying; call notifyDataSetChanged afterwards so the
	 * ListView rebinds.
	 */
	public void setApps(List<Application> apps){
		this.apps = apps;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AppViewHolder holder;
		// Views are looked up once per inflated row and cached in an AppViewHolder on the view's
		// tag. Recycled rows reuse the holder, so every field set below must be set on every bind
		// or it keeps the previous row's value.
		if (convertView == null)
		{
			holder = new AppViewHolder();
			convertView = inflater.inflate(MyApplication.getResourceId("layout", "easygame_rank_list_view_layout1"), null);
			holder.icon = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_img"));
			holder.title = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_title"));
			holder.downTimes = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_downtimes"));
			holder.size = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_size"));
			holder.oldPrice = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_detail_oldprice"));
			holder.newPrice = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_detail_newprice"));
			holder.line = (ImageView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_line"));
			holder.btnStates = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_btnstates"));
			holder.downloadBtn = (DownLoadBtnForList) convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_download_btn"));
			holder.type = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_type"));
			convertView.setTag(holder);
		}
		else
		{
			holder = (AppViewHolder) convertView.getTag();
		}
		Application app = apps.get(position);
			
		if(app == null)
			return null;
			
		// Tasks are keyed by file name, built as the app id plus ".apk" (id 42 gives "42.apk").
		// DownloadClickListener builds the same key, so both must stay in step.
		DownloadTask taskInfo = MultiDownloadService.getTask(new StringBuffer()
			.append(""+app.getId()).append(".apk").toString());
		if (taskInfo != null)
		{
			// task states: 1 and 2 downloading, 3 paused, 4 finished
			switch(taskInfo.state)
			{
			case 1:
			case 2:
			{
				// States 1 and 2 are drawn the same way, as in progress with the task's current
				// progress.
				holder.downloadBtn.setState(1);
				holder.downloadBtn.setProgress(taskInfo.progress);
				holder.btnStates.setText(MyApplication.getResourceId("string", "easygame_downing"));
				DownloadClickListener downloadClickListener = new DownloadClickListener(app, taskInfo);
				holder.downloadBtn.getButton().setOnClickListener(downloadClickListener);
				holder.btnStates.setOnClickListener(downloadClickListener);
			}
			break;
			
			case 3:
			{
				holder.downloadBtn.setState(3);
				holder.downloadBtn.setProgress(taskInfo.progress);
				holder.btnStates.setText(MyApplication.getResourceId("string", "easygame_detail_resume"));
				DownloadClickListener downloadClickListener = new DownloadClickListener(app, taskInfo);
				holder.downloadBtn.getButton().setOnClickListener(downloadClickListener);
				holder.btnStates.setOnClickListener(downloadClickListener);
			}
			break;
			
			case 4:
			{
				// A finished task shows button state 5 when its package is installed and 4 when it
				// is not. Both use progress 101 and take their label from different strings.
				if (isPackageInstalled(taskInfo.packageName))
				{
					holder.downloadBtn.setState(5);
					holder.downloadBtn.setProgress(101);
					holder.btnStates.setText(MyApplication.getResourceId("string", "easygame_down_install"));
				}
				else
				{
					holder.downloadBtn.setState(4);
					holder.downloadBtn.setProgress(101);
					holder.btnStates.setText(MyApplication.getResourceId("string", "easygame_down_done"));
				}
				DownloadClickListener downloadClickListener = new DownloadClickListener(app, taskInfo);
				holder.downloadBtn.getButton().setOnClickListener(downloadClickListener);
				holder.btnStates.setOnClickListener(downloadClickListener);
			}
			break;
			
			// Any other task state, including 5, is drawn like a row with no task: an idle button
			// and a bought or buy label taken from the stored purchase list.
			default:
			{
				holder.downloadBtn.setState(0);
				if(isBought(app.getId())){
					holder.btnStates.setText(MyApplication.getResourceId("string", "easygame_bought"));
				}else
					holder.btnStates.setText(MyApplication.getResourceId("string", "easygame_buy"));
				DownloadClickListener downloadClickListener = new DownloadClickListener(app, taskInfo);
				holder.downloadBtn.getButton().setOnClickListener(downloadClickListener);
				holder.btnStates.setOnClickListener(downloadClickListener);
			}
			break;
			}
		}
		else
		{
			// With no task the label depends only on isBought, which parses the stored purchase
			// list again on every bind.
			holder.downloadBtn.setState(0);
			if(isBought(app.getId())){
				holder.btnStates.setText(MyApplication.getResourceId("string", "easygame_bought"));
			}
			else 
				holder.btnStates.setText(MyApplication.getResourceId("string", "easygame_buy"));
			DownloadClickListener downloadClickListener = new DownloadClickListener(app, taskInfo);
			holder.downloadBtn.getButton().setOnClickListener(downloadClickListener);
			holder.btnStates.setOnClickListener(downloadClickListener);
		}
	
		holder.title.setText(app.getAppName());
		holder.title.setSelected(true);
		holder.size.setText(app.getSize() + " M");
		holder.type.setText(context.getResources().getString(MyApplication.getResourceId("string", "easygame_type"))+app.getAppTypeName());
		float oldPrice = app.getPrice();
		float newPrice = app.getPriceAfterDiscount();
		// Prices are compared exactly as floats. Price 6.0 with a discounted 3.0 shows both labels
		// and the line; 6.0 and 6.0 hide the old price and the line and use the plain price label.
		if(oldPrice != newPrice){
			holder.newPrice.setText(context.getResources().getString(MyApplication.getResourceId("string", "easygame_newprice")) + newPrice);
			holder.oldPrice.setText(context.getResources().getString(MyApplication.getResourceId("string", "easygame_oldprice")) + oldPrice);
			holder.oldPrice.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
		}
		else{
			holder.newPrice.setText(context.getResources().getString(MyApplication.getResourceId("string", "easygame_price")) + newPrice);
			holder.oldPrice.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}
		
		holder.downTimes.setText(MyApplication.longToString(app.getDownloadNum()) + 
				context.getResources().getString(MyApplication.getResourceId("string", "easygame_ci")));
		// The fixed icon base URL plus the app's icon path, the same URL DownloadClickListener
		// passes to the download service.
		String iconUrl = "http://store.example/icons/" + app.getIcon();
		// Tagging the view with the URL before loading lets the async callback find the row still
		// showing this app. A recycled row has been re-tagged with another URL and is skipped.
		holder.icon.setTag(iconUrl);
		Drawable drawable = MultiDownloadService.getImageLoader().loadDrawable(holder.icon, iconUrl, new ImageLoader.ImageLoadCallback()
		{
			@Override
			public void onImageLoaded(ImageView imageView, Drawable drawable, String imageUrl)
			{
				// findViewWithTag returns the first matching view in the list. It returns null
				// when the row has scrolled away or been rebound, and then the loaded image is
				// dropped here.
				ImageView view = (ImageView) listView.findViewWithTag(imageUrl);
				if (view != null)
				{
					if (drawable != null)
						view.setImageDrawable(drawable);
				}
			}
		});
		// A non-null return is used at once; otherwise the placeholder stays until the callback
		// sets the loaded image.
		if (drawable != null)
		{
			holder.icon.setImageDrawable(drawable);
		}
		else
		{
			holder.icon.setImageResource(MyApplication.getResourceId("drawable", "easygame_by_bd"));
		}
		return convertView;
	}
	
	public final class AppViewHolder
	{
		public ImageView icon;
		public TextView title;
		public TextView size;
		public TextView downTimes;
		public TextView type;
		public TextView oldPrice;
		public TextView newPrice;
		public ImageView line;
		public TextView btnStates;
		public DownLoadBtnForList downloadBtn;
	}
	
	/**
	 * Asks PackageManager for the package with no flags. NameNotFoundException is logged and read
	 * as not installed, so this returns true only when info came back.
	 */
	private boolean isPackageInstalled(String packageName)
	{
		PackageInfo packageInfo = null;
		try
		{
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		if (packageInfo == null)
			return false;
		else
			return true;
	}
	
	/**
	 * Reads the JSON purchase list stored under "buylist" and scans it for an item whose app id
	 * equals appID, returning on the first match. An empty stored string parses to null with Gson,
	 * and malformed JSON throws into the catch; both give false.
	 */
	boolean isBought(int appID){
		boolean result = false;
		try {
			String buylist = UserStatusPrefs.getString(context, "buylist", "");
			java.lang.reflect.Type type = new TypeToken<List<UserBuyItem>>(){}.getType();
			List<UserBuyItem> list  = new Gson().fromJson(buylist, type);
			if(null != list && list.size() > 0){
				Iterator<UserBuyItem> iterator = list.iterator();
				while(iterator.hasNext()){
					UserBuyItem next = iterator.next();
					int nextAppId = next.getAppId();
					if(Integer.valueOf(nextAppId).intValue() == appID)return true;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	};
	
	/**
	 * A stored flag that is false when never written; onClick uses it to choose between the
	 * purchase or download path and the login screen.
	 */
	boolean isOnline(){
		return UserStatusPrefs.getBoolean(context, "isonline", false);
	};
	
	/**
	 * Holds the application and the task snapshot taken when the row was bound. Clicks act on that
	 * snapshot, not on a fresh lookup, so the row must be rebound after a state change for the
	 * action to follow it.
	 */
	class DownloadClickListener implements View.OnClickListener
	{
		private Application app;
		private DownloadTask taskInfo;	
		
		public DownloadClickListener(Application app, DownloadTask taskInfo)
		{
			super();
			this.app = app;
			this.taskInfo = taskInfo;
		}
		
		public void onClick(View v)
		{	
			// Every action needs mounted external storage; otherwise a long toast is shown and
			// nothing else happens.
			if(! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			    Toast.makeText(context, MyApplication.getResourceId("string", "easygame_no_sdcard"), Toast.LENGTH_LONG).show();
			    return;
		    }
			String fileName = new StringBuffer()
								.append(""+app.getId()).append(".apk").toString();
			String iconUrl = "http://store.example/icons/"
								+ app.getIcon();
			// The captured state picks the action. 1 or 2 pause by file name. 3 resumes with the
			// task's stored details and false as the last argument. 4 launches the package if
			// installed, or else installs the downloaded file. 5 starts again with true. Other
			// states do nothing.
			if (taskInfo != null)
			{
				switch(taskInfo.state)
				{
				case 1:
				case 2:
					MultiDownloadService.pauseDownload(taskInfo.fileName);
				break;
				case 3:
					MultiDownloadService.startDownload(app.getId(),
							taskInfo.fileName, taskInfo.downloadUrl,
							taskInfo.appName, taskInfo.iconUrl, 
							taskInfo.packageSize, taskInfo.packageName, false);
				break;
				case 4:
					if(MyApplication.isPackageInstalled(taskInfo.packageName, context)){
						MyApplication.launchApp(taskInfo.packageName, context);
					}else{
						MyApplication.installApk(taskInfo.fileName, context);
					}
					break;
				case 5:
					MultiDownloadService.startDownload(app.getId(),
							taskInfo.fileName, taskInfo.downloadUrl,
							taskInfo.appName, taskInfo.iconUrl, taskInfo.packageSize, taskInfo.packageName, true);
				break;
				}
			}
			else
			{
				// With no task, a logged-out user goes to LoginActivity. A logged-in user who
				// already bought the app starts the download with details from the Application;
				// otherwise the payment flow starts.
				if(isOnline()){
					if(isBought(app.getId())){
						MultiDownloadService.startDownload(app.getId(), fileName, app.getDownloadUrl(), 
								app.getAppName(), iconUrl, app.getSize(), app.getPackageName(), true);
					}
					else{
						GameBuyer buyer = new GameBuyer(context);
						AppInfo appInfo = new AppInfo();
						// Takes the last path segment of the download URL; a URL ending in
						// "/files/42.apk" gives "42.apk". With no slash, lastIndexOf returns -1
						// and the whole URL is kept.
						String name = app.getDownloadUrl().substring(app.getDownloadUrl().lastIndexOf("/")+1, app.getDownloadUrl().length());
						// The AppInfo fields are filled by this mapping: uploadDate gets the
						// download URL, appName the file name, description the display name and
						// downloadUrl the package name. Readers of AppInfo must use the same
						// mapping, as InstalledAppAdapter does.
						appInfo.setSize(app.getSize());
						appInfo.setUploadDate(app.getDownloadUrl());
						appInfo.setAppName(name);
						appInfo.setPrice(app.getPriceAfterDiscount());
						appInfo.setDescription(app.getAppName());
						appInfo.setDownloadUrl(app.getPackageName());
						appInfo.setAppId(app.getId());
						buyer.showPaymentConfirm(appInfo);
						// The handler is set before the dialog opens, so a successful purchase
						// (message 1100) refreshes the list and shows the success toast.
						buyer.setCallbackHandler(buyResultHandler);
						buyer.showPaymentDialog();
					}
				}else{
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
			}
		}
	}
}
