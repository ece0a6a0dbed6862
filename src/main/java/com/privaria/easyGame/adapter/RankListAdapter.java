/*
 * Binds game ranking entries to rows showing name, size, type, download count, version and icon,
 * plus a download button. The button's state depends on both the download service and whether the
 * package is installed. getView looks up the DownloadTask keyed "<id>.apk", checks
 * MyApplication.isPackageInstalled, sets state, progress and label, and attaches one
 * RankClickListener to both the button and the state text. On click, the listener checks
 * installation again and then pauses, resumes, installs, launches or starts a download. Icons load
 * through the service's shared ImageLoader, and a placeholder shows until the callback finds the
 * row again by its URL tag.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.download.DownLoadBtnForList;
import com.privaria.easyGame.download.DownloadData.DownloadTask;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ContextHolder;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Application;

import java.util.List;

/**
 * List adapter for the game ranking list.
 */
public class RankListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Application> applications;
	/**
	 * Searched by tag in the image callback to find the row that is still showing a given icon
	 * URL.
	 */
	private ListView  listView;
	private ContextHolder contextHolder;
	
	
	    
	public RankListAdapter(Context context,ListView rankingListView,List<Application> applications) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.applications = applications;
		this.listView = rankingListView;
		this.contextHolder = new ContextHolder(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, so the list asks for no rows. getItem and getView
		// still index the list directly.
		return applications != null ? applications.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return applications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Replaces the list reference only; nothing here triggers a redraw.
	 */
	public void setApplications(List<Application> applications) {
		this.applications = applications;
	}

	@Override 
	public View getView(final int position, View convertView, ViewGroup parent) {
		RankViewHolder holder = null;
		// Same holder pattern as other list rows, except the layout and view ids are resolved by
		// name through MyApplication.getResourceId instead of R constants.
		if (convertView == null) {
			holder = new RankViewHolder();
			convertView = inflater.inflate(MyApplication.getResourceId("layout", "easygame_rank_list_view_layout"), null);
			holder.icon = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_img"));
			holder.title = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_title"));
			holder.downloadNumText = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_downtimes"));
			holder.sizeText = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_size"));
			holder.versionText = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_version"));
			holder.stateText = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_btnstates"));
			holder.downloadButton = (DownLoadBtnForList)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_download_btn"));
			holder.typeText = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_type"));

			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}	
		Application application = applications.get(position);
		if (application == null) {
			// No game: the row is hidden, not dropped, since the list needs a view for each position.
			convertView.setVisibility(View.GONE);
		} else {
			// Visibility is reset because a recycled row may have been hidden earlier for a null
			// entry.
			convertView.setVisibility(View.VISIBLE);
			DownloadTask task = MultiDownloadService.getTask(new StringBuffer().append(application.getId()+"").append(".apk").toString());
			if(task!=null)
			{
				// task states: 1/2 downloading, 3 paused, 4 finished
				switch(task.state)
				{
				case 1: 
				case 2: 			
					holder.downloadButton.setState(1);
					holder.downloadButton.setProgress(task.progress);
					holder.stateText.setText(MyApplication.getResourceId("string", "easygame_downing"));
					RankClickListener listener = new RankClickListener(application, task);
					holder.downloadButton.getButton().setOnClickListener(listener);
					holder.stateText.setOnClickListener(listener);
					break;

				case 3:
					holder.downloadButton.setState(3);
					holder.downloadButton.setProgress(task.progress);
					holder.stateText.setText(MyApplication.getResourceId("string", "easygame_detail_resume"));
					RankClickListener listener1 = new RankClickListener(application, task);
					holder.downloadButton.getButton().setOnClickListener(listener1);
					holder.stateText.setOnClickListener(listener1);
					break;
				case 4:
					// A finished task shows state 5 if its package is already installed and state
					// 4 otherwise, both with progress 101. The label tells the two apart.
					if(MyApplication.isPackageInstalled(task.packageName, context))
					{
						holder.downloadButton.setState(5);
						holder.downloadButton.setProgress(101);
						holder.stateText.setText(MyApplication.getResourceId("string", "easygame_down_install"));	
					}
					else
					{
						holder.downloadButton.setState(4);
						holder.downloadButton.setProgress(101);
						holder.stateText.setText(MyApplication.getResourceId("string", "easygame_down_done"));
					}
					RankClickListener listener2 = new RankClickListener(application, task);
					holder.downloadButton.getButton().setOnClickListener(listener2);
					holder.stateText.setOnClickListener(listener2);
					break;
				default:
					// Unknown task states fall back to state 0 with progress -1 and the
					// free-download label.
					holder.downloadButton.setState(0);
					holder.downloadButton.setProgress(-1);
					holder.stateText.setText(MyApplication.getResourceId("string", "easygame_down_free"));
					RankClickListener listener3 = new RankClickListener(application, task);
					holder.downloadButton.getButton().setOnClickListener(listener3);
					holder.stateText.setOnClickListener(listener3);
					break;	
				}
			}
			else
			{
				// Without a task, an installed package shows state 5 and a click launches it.
				// Otherwise the row shows state 0 and a click starts a download.
				if(MyApplication.isPackageInstalled(application.getPackageName(),context))
				{
					holder.downloadButton.setState(5);
					holder.downloadButton.setProgress(101);
					holder.stateText.setText(MyApplication.getResourceId("string", "easygame_down_install"));
					RankClickListener listener4 = new RankClickListener(application, task);
					holder.downloadButton.getButton().setOnClickListener(listener4);
					holder.stateText.setOnClickListener(listener4);
				}
				else
				{
					holder.downloadButton.setState(0);
					holder.downloadButton.setProgress(-1);
					holder.stateText.setText(MyApplication.getResourceId("string", "easygame_down_free"));
					RankClickListener listener5 = new RankClickListener(application, task);
					holder.downloadButton.getButton().setOnClickListener(listener5);
					holder.stateText.setOnClickListener(listener5);
				}				
			}
			holder.title.setText(application.getAppName());
			// Selected so the title can scroll as a marquee if the layout enables that.
			holder.title.setSelected(true);
			holder.sizeText.setText(application.getSize()+" M");
			
			String detailTypeText = application.getAppTypeName();
			// A missing type name falls back to the localized "other" string, placed after the
			// type prefix.
			if(detailTypeText == null)
			{
				detailTypeText = context.getResources().getString(MyApplication.getResourceId("string","easygame_detail_type_other")); 
			}
			holder.typeText.setText(context.getResources().getString(MyApplication.getResourceId("string","easygame_detail_type"))+detailTypeText);
			
			// The download count is formatted by longToString and followed by a localized unit
			// suffix.
			holder.downloadNumText.setText(MyApplication.longToString(application.getDownloadNum())+context.getResources().getString(MyApplication.getResourceId("string","easygame_ci")));
			String version = application.getVersion();
			// A null version is shown as "1.0".
			if(version == null)
			{
				version = "1.0";				
			}
			holder.versionText.setText(context.getResources().getString(MyApplication.getResourceId("string","easygame_detail_version"))+version);
			//加载图片
			String iconUrl = "http://gamecenter.example/store/pic1.5/"+application.getIcon();
			// The URL is stored as the icon's tag so the asynchronous callback can find, through
			// listView.findViewWithTag, the view still bound to this URL. A row recycled for
			// another URL has been re-tagged, so it is not found and keeps its new image.
			holder.icon.setTag(iconUrl);
            Drawable drawable = MultiDownloadService.getImageLoader().loadDrawable(holder.icon, iconUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onImageLoaded(ImageView imageView, Drawable bitmap, String url) {
                	ImageView imageViewByTag = (ImageView) listView.findViewWithTag(url);
                    if (imageViewByTag != null && bitmap != null) {
                    	imageViewByTag.setImageDrawable(bitmap);
                    }
                }
            });
 
            // A non-null return is shown at once. On null, the placeholder stays until the
            // callback delivers an image.
            if (null != drawable) {
                holder.icon.setImageDrawable(drawable);
            } else {
                holder.icon.setImageResource(MyApplication.getResourceId("drawable",
                            "easygame_by_bd"));
            }
	
		}
		return convertView;
	}	
	
	/**
	 * Holds the application and the task reference found at bind time. Installation is checked
	 * again at click time, so the action can differ from what the label showed.
	 */
	class RankClickListener implements View.OnClickListener
	{
	    private Application application;
	    private DownloadTask task;
	    public RankClickListener(Application application,DownloadTask task)
	    {
	        this.application = application;
	        this.task = task;
	    }
	
	    @Override
	    public void onClick(View v) {
	        // Every action needs mounted external storage; otherwise a toast is the only effect.
	        boolean sdcardExist = Environment.getExternalStorageState()
	                .equals(Environment.MEDIA_MOUNTED);
	        if (sdcardExist) {
	            String fileName = new StringBuffer().append(application.getId()+"").append(".apk").toString();
	            String iconUrl = "http://gamecenter.example/store/pic1.5/"+application.getIcon();
	            if(task!=null)
	            {
	                switch(task.state)
	                {
	                // States 1 and 2 both pause the task by its file name.
	                case 1: 
	                    MultiDownloadService.pauseDownload(task.fileName);
	                    break;
	                case 2: 
	                   MultiDownloadService.pauseDownload(task.fileName);
	                    break;
	                case 3:
	                    // Resume takes the id from the application as an int rather than from the
	                    // task. It passes false as the last argument, where new downloads pass
	                    // true.
	                    MultiDownloadService.startDownload(application.getId().intValue(), task.fileName, task.downloadUrl, task.appName, task.iconUrl, task.packageSize, task.packageName, false);
	                    break;
	                case 4:
	                	// A finished download launches the app if the package is now installed and
	                	// installs the stored file otherwise.
	                	if(MyApplication.isPackageInstalled(task.packageName, context))
	    				{
	                		MyApplication.launchApp(task.packageName, context);
	    			    }
	    				else
	    				{
	    					 MyApplication.installApk(task.fileName, context);
	    				}
	                	break;
	                case 5:
	                    // State 5 restarts the task from its stored fields with true as the last
	                    // argument; any other state does nothing.
	                    MultiDownloadService.startDownload(application.getId().intValue(), task.fileName, task.downloadUrl, task.appName, task.iconUrl, task.packageSize, task.packageName, true);
	                    break;
	                default:
	                    break;
	                }
	            }
	            else
	            {
	            	// With no task, an installed package is launched; otherwise a new download
	            	// starts from the application's fields.
	            	if(MyApplication.isPackageInstalled(application.getPackageName(),context))
	            	{
	            		MyApplication.launchApp(application.getPackageName(), context);
	            	}
	            	else
	            	{
	            	     // fileName uses the same "<id>.apk" key that getView looks up.
	            	     MultiDownloadService.startDownload(application.getId(), fileName, application.getDownloadUrl(), application.getAppName(), iconUrl, application.getSize(), application.getPackageName(), true);
	            	}
	                
	            }
	        }
	        else
	        {
	        	Toast.makeText(context,MyApplication.getResourceId("string", "easygame_no_sdcard"), Toast.LENGTH_LONG).show();
	        }
	        
	    }
	}




	/**
	 * Caches one row's child views so that rebinding a recycled row needs no view lookups.
	 */
	public final class RankViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView downloadNumText;
		public TextView sizeText;
		public TextView versionText;		
		public TextView stateText;
		public DownLoadBtnForList downloadButton;
		public TextView typeText;
	}
	
	
}
