/*
 * Binds a list of Application entries to update rows and connects each row's button to the
 * download service. For each position, getView looks up a DownloadTask in MultiDownloadService
 * under the key "<id>.apk". It picks the button state, progress and label from that task's state,
 * then attaches a DownloadClickListener holding the application and the task. On click, the
 * listener reads the same task state to pause, resume, install or start a download, and it acts
 * only when external storage is mounted. Rows are recycled through a DownloadUpdateViewHolder kept
 * in each view's tag.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.download.DownLoadBtnForList;
import com.privaria.easyGame.download.DownloadData.DownloadTask;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Application;

import java.util.List;

/**
 * List adapter for installed apps that have an update available.
 */
public class DownloadUpdateAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Backing list read by getCount, getItem and getView; it must not be null, since getCount
	 * calls size() on it directly.
	 */
	private List<Application> applications;
	private ListView  listView;
	private Handler handler;

	public DownloadUpdateAdapter(Context context,ListView downUpdateListView,List<Application> applications,Handler handler) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.applications = applications;
		this.listView = downUpdateListView;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return applications.size();
	}

	@Override
	public Object getItem(int position) {
		return applications.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids follow positions rather than applications when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadUpdateViewHolder holder = null;
		// A fresh row is inflated and its child views cached in a holder stored as the view tag. A
		// recycled row gets the same holder back from the tag, so binding skips findViewById.
		if (convertView == null) {
			holder = new DownloadUpdateViewHolder();
			convertView = inflater.inflate(R.layout.easygame_download_update_item,null);
			holder.icon = (ImageView) convertView.findViewById(R.id.easygame_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.easygame_item_title);
			holder.sizeInfo = (TextView) convertView.findViewById(R.id.easygame_item_size_info);
			holder.stateText = (TextView) convertView.findViewById(R.id.easygame_item_state);
			holder.versionInfo = (TextView) convertView.findViewById(R.id.easygame_item_version_info);
			holder.downloadButton = (DownLoadBtnForList) convertView.findViewById(R.id.easygame_item_btn);
			holder.buttonLayout = (RelativeLayout)convertView.findViewById(R.id.easygame_item_btnrl);
			holder.extendLayout = (RelativeLayout)convertView.findViewById(R.id.easygame_itemextend_rl);
			convertView.setTag(holder);
		} else {
			holder = (DownloadUpdateViewHolder) convertView.getTag();
		}	
		Application application = applications.get(position);
		if (application == null) {
			convertView = null;
		} else {
			// The key is the application id plus ".apk", e.g. id 42 gives "42.apk". The listener's
			// no-task branch starts a download under the same name, so the row finds that task
			// when it is next bound.
			DownloadTask task = MultiDownloadService.getTask(new StringBuffer().append(application.getId()+"").append(".apk").toString());
			if(task!=null)
			{
				// task states: 1/2 downloading, 3 paused, 4 finished
				switch(task.state)
				{
				case 1: 
				case 2: 			
					// Downloading rows get button state 1 with the task's own progress and a pause
					// label, matching the pause the listener performs for states 1 and 2.
					holder.downloadButton.setState(1);
					holder.downloadButton.setProgress(task.progress);
					DownloadClickListener listener = new DownloadClickListener(application, task);
					holder.buttonLayout.setOnClickListener(listener);
					holder.downloadButton.getButton().setOnClickListener(listener);
					holder.stateText.setText(MyApplication.getResourceId("string", "easygame_detail_pause"));
					break;

				case 3:
					holder.downloadButton.setState(3);
					holder.downloadButton.setProgress(task.progress);
					DownloadClickListener listener1 = new DownloadClickListener(application, task);
					holder.buttonLayout.setOnClickListener(listener1);
					holder.downloadButton.getButton().setOnClickListener(listener1);
					holder.stateText.setText(MyApplication.getResourceId("string", "easygame_detail_resume"));
					break;
				case 4:
					holder.downloadButton.setState(4);
					// A finished task shows a fixed progress of 101 instead of task.progress, and
					// its label offers installing.
					holder.downloadButton.setProgress(101);
					holder.stateText.setText(MyApplication.getResourceId("string", "easygame_detail_install"));
					DownloadClickListener listener2 = new DownloadClickListener(application, task);
					holder.buttonLayout.setOnClickListener(listener2);
					holder.downloadButton.getButton().setOnClickListener(listener2);
					break;
				default:
					// Any other task state shows state 1 with progress -1 and a start label. The
					// listener restarts such a task from the task's stored fields.
					holder.downloadButton.setState(1);
					holder.downloadButton.setProgress(-1);
					holder.stateText.setText(MyApplication.getResourceId("string", "easygame_detail_start"));
					DownloadClickListener listener3 = new DownloadClickListener(application, task);
					holder.buttonLayout.setOnClickListener(listener3);
					holder.downloadButton.getButton().setOnClickListener(listener3);
					break;	
				}
			}
			else
			{
				// No task yet: state 0, progress -1 and the update label. The listener gets a null
				// task and starts a fresh download from the application's fields.
				holder.downloadButton.setState(0);
				holder.downloadButton.setProgress(-1);
				holder.stateText.setText(MyApplication.getResourceId("string", "easygame_down_update"));
				DownloadClickListener listener = new DownloadClickListener(application, task);
				holder.buttonLayout.setOnClickListener(listener);		
				holder.downloadButton.getButton().setOnClickListener(listener);				
			}
			String packageName = applications.get(position).getPackageName();
			String appName = applications.get(position).getAppName();
			String versionName = applications.get(position).getVersion();
			String size = applications.get(position).getSize();
			// Title, version and size are set before the icon. A package that is not installed
			// still shows its text, and no icon, as a new row does.
			try {
				holder.title.setText(appName);
				// Version and size are appended to localized prefixes, and size also gets an "M"
				// suffix, so a size of "2.5" shows as the prefix followed by "2.5M".
				holder.versionInfo.setText(context.getResources().getString(R.string.easygame_download_app_version)+versionName);
				holder.sizeInfo.setText(context.getResources().getString(R.string.easygame_detail_size)+size+"M");
				// The icon comes from the installed package through the PackageManager, not from
				// the network. getApplicationIcon throws NameNotFoundException for a package that
				// is not installed.
				holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// Clearing the image keeps a recycled row from showing the previous application's
				// icon.
				holder.icon.setImageDrawable(null);
			} 
		
		}
		return convertView;
	}

	/**
	 * Replaces the list reference only; nothing here triggers a redraw.
	 */
	public void setApplications(List<Application> applications) {
		this.applications = applications;
	}


	/**
	 * Caches one row's child views so that rebinding a recycled row needs no view lookups.
	 */
	public final class DownloadUpdateViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView sizeInfo;
		public TextView stateText;
		public TextView versionInfo;
		public DownLoadBtnForList downloadButton;
		public RelativeLayout buttonLayout;
		public RelativeLayout extendLayout;
	}
	
	
	/**
	 * Holds the application and the task reference found when the row was bound. A row bound with
	 * no task keeps null here until it is rebound, even if a download has started since.
	 */
	class DownloadClickListener implements View.OnClickListener
	{
	    private Application application;
	    private DownloadTask task;
	    public DownloadClickListener(Application application,DownloadTask task)
	    {
	        this.application = application;
	        this.task = task;
	    }
	
	    @Override
	    public void onClick(View v) {
	        // Every action needs mounted external storage; otherwise a toast is the only effect.
	        boolean sdcardExist = Environment.getExternalStorageState()
	                .equals(Environment.MEDIA_MOUNTED);
	        // Built for the no-task branch: the same "<id>.apk" name getView looks up, and an icon
	        // URL made of a fixed prefix plus the application's icon path.
	        String fileName = new StringBuffer().append(application.getId()+"").append(".apk").toString();
	        String iconUrl = "http://gamecenter.example/store/pic1.5/"+application.getIcon();
	        if (sdcardExist) {
	            if(task !=null)
	            {
	                switch(task.state)
	                {
	                case 1: 
	                case 2: 
	                    MultiDownloadService.pauseDownload(task.fileName);
	                    break;
	                case 3:
	                    // Resuming a paused task reuses all of its stored fields. The last
	                    // argument is false here and true in the default branch below.
	                    MultiDownloadService.startDownload(task.appId, task.fileName, task.downloadUrl, task.appName, task.iconUrl, task.packageSize, task.packageName, false);
	                    break;                             		
	                case 4:
	                	// A finished task is installed from its stored file name.
	                	MyApplication.installApk(task.fileName, context);
	                    break;
	                
	                default:
	                    MultiDownloadService.startDownload(task.appId, task.fileName, task.downloadUrl, task.appName, task.iconUrl, task.packageSize, task.packageName, true);
	                    break;
	                }
	            }
	            else
	            {
	                // With no task, a new download is started from the application's own fields,
	                // under the name getView will look up.
	                MultiDownloadService.startDownload(application.getId(), fileName, application.getDownloadUrl(), application.getAppName(), iconUrl, application.getSize(), application.getPackageName(), true);
	            }
	        }
	        else
	        {
	        	Toast.makeText(context, MyApplication.getResourceId("string","easygame_no_sdcard"), Toast.LENGTH_LONG).show();
	        }
	        
	    }
	}
	
 
	
}
