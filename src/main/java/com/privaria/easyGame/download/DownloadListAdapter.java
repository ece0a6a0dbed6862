/*
 * Adapts a list of download tasks to list rows, reusing row views through a ViewHolder kept as
 * each view's tag. getView reads each row's live state from MultiDownloadService and sets labels,
 * progress and a click listener that pauses, resumes, starts, installs or launches according to
 * that state. toggleExpand opens or closes a row's extra panel, collapses the previously toggled
 * row, and records the choice in mPosition and mVisibility so getView can restore it on recycled
 * views. confirmDelete, confirmClearAll and resumeAll act on the service and then send messages 0,
 * 1 and 2 to the supplied handler.
 */
package com.privaria.easyGame.download;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.download.DownloadData.DownloadTask;
import com.privaria.easyGame.utils.ImageLoader.ImageLoadCallback;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.DialogFactory;
import com.privaria.easyGame.widget.DialogFactory.AlertDialogBuilder;

import java.util.List;

/**
 * Binds download rows; each row's state and progress come from MultiDownloadService.getTask by
 * file name, while title, size, icon and package come from the list item.
 */
public class DownloadListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Row data in display order; the touch listeners pass this same list to confirmClearAll and
     * resumeAll.
     */
    private List<DownloadTask> items;
    private ListView listView;
    private Context context;
    /**
     * Receives message 0 after a delete or an install start, 1 after clearing all and 2 after
     * resuming all; the adapter itself never handles these messages.
     */
    private Handler handler;

    public DownloadListAdapter( Context context, ListView listView,   
            List<DownloadTask> items , Handler handler) 
    {   
        this.inflater = LayoutInflater.from(context);  
        this.context = context;
        this.items = items; 
        this.listView = listView;
        this.handler = handler;
        // -1 matches no position, so every row starts collapsed.
        mPosition = -1;
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent )
    {
        ViewHolder holder;
        // A new row looks up its child views once and stores them as the view's tag; recycled rows
        // reuse that holder, which toggleExpand also reads.
        if (convertView == null) { 
            holder=new ViewHolder();   
            // Layout and view ids are resolved by name at runtime through
            // MyApplication.getResourceId.
            convertView = inflater.inflate(MyApplication.getResourceId("layout", "easygame_download_list_item"), null);  
            holder.icon = (ImageView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_img"));
            holder.titleText = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_title"));
            holder.sizeText = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_size_info"));
            holder.downloadedText = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_downloaded"));
            holder.percentText = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_percent"));
            holder.stateText = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_state"));
            holder.progressBar = (ProgressBar)convertView.findViewById(MyApplication.getResourceId("id", "easygame_downloadbar"));
            holder.actionButton = (DownLoadBtnForList)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_btn"));
            holder.buttonLayout = (RelativeLayout)convertView.findViewById(MyApplication.getResourceId("id", "easygame_item_btnrl"));
            holder.extendLayout = (RelativeLayout)convertView.findViewById(MyApplication.getResourceId("id", "easygame_itemextend_rl"));
            holder.deleteAllLayout = (RelativeLayout)convertView.findViewById(MyApplication.getResourceId("id", "easygame_itemextend_deleteallrl"));
            holder.deleteLayout = (RelativeLayout)convertView.findViewById(MyApplication.getResourceId("id", "easygame_itemextend_deleterl"));
            holder.downloadAllLayout = (RelativeLayout)convertView.findViewById(MyApplication.getResourceId("id", "easygame_itemextend_downloadallrl"));
            convertView.setTag(holder);  
        } else {
            holder = (ViewHolder) convertView.getTag(); 
        }
        
        // A recycled view may still show another row's panel, so only the row at mPosition gets
        // the stored visibility and every other row is hidden.
        if (mPosition == position) {
            holder.extendLayout.setVisibility(mVisibility);
        } else {
            holder.extendLayout.setVisibility(View.GONE);
        }
        
        // Looked up by file name on every bind, so the row reflects the service's current state;
        // null means the service holds no task for this file.
        DownloadTask task = MultiDownloadService.getTask( items.get(position).fileName );
        // Both bulk actions are shown by default and hidden only for states 1 and 2, because a
        // recycled view may still carry the hidden setting.
        holder.deleteAllLayout.setVisibility(View.VISIBLE);
        holder.downloadAllLayout.setVisibility(View.VISIBLE);
        if( task != null )
        {
            switch( task.state )
            {
                case 1:
                case 2:
                {
                    holder.downloadedText.setVisibility( View.INVISIBLE );
                    holder.percentText.setVisibility( View.VISIBLE );
                    holder.progressBar.setVisibility( View.VISIBLE );
                    // percentText mirrors the bar; for example, progress 42 shows "42%".
                    holder.progressBar.setProgress( task.progress );
                    holder.percentText.setText( task.progress + "%" );
                    holder.actionButton.setState( 1 );
                    holder.actionButton.setProgress( -1 );
                    // A fresh listener per bind ties the button and its surrounding layout to this
                    // row's task rather than to the task the recycled view showed before.
                    ActionClickListener listener = new ActionClickListener( task );
                    holder.buttonLayout.setOnClickListener( listener );
                    holder.actionButton.getButton().setOnClickListener( listener );
                    holder.stateText.setText( MyApplication.getResourceId("string", "easygame_detail_pause") );
                    holder.sizeText.setText( items.get(position).packageSize +"M" );
                    
                    holder.deleteAllLayout.setVisibility(View.GONE);
                    holder.downloadAllLayout.setVisibility(View.GONE);
                    break;
                }
                case 3:
                {
                    // A task in state 3 shows the downloaded percentage as text instead of the
                    // bar, and the button keeps the progress value.
                    holder.downloadedText.setVisibility( View.VISIBLE );
                    holder.percentText.setVisibility( View.INVISIBLE );
                    holder.progressBar.setVisibility( View.INVISIBLE );
                    
                    StringBuilder sb = new StringBuilder();
                    String downloadedStr = context.getResources().getString(MyApplication.getResourceId("string", "easygame_download_downloaded"));
                    sb.append(downloadedStr).append( task.progress ).append("%");
                    holder.downloadedText.setText( sb.toString() );
                    holder.actionButton.setState( 3 );
                    holder.actionButton.setProgress( task.progress );
                    ActionClickListener listener = new ActionClickListener( task );
                    holder.buttonLayout.setOnClickListener( listener );
                    holder.actionButton.getButton().setOnClickListener( listener );
                    holder.stateText.setText( MyApplication.getResourceId("string", "easygame_detail_resume") );
                    holder.sizeText.setText( MyApplication.getResourceId("string", "easygame_download_pause_note") );
                    break;
                }
                case 4:
                {
                    holder.downloadedText.setVisibility( View.INVISIBLE );
                    holder.percentText.setVisibility( View.INVISIBLE );
                    holder.progressBar.setVisibility( View.INVISIBLE );
                    
                    // A finished task offers launch when its package is already installed and
                    // install otherwise; the click listener repeats this check at click time, so a
                    // stale label still leads to the right action.
                    if (MyApplication.isPackageInstalled(items.get(position).packageName, context)) {
                        holder.actionButton.setState( 5 );
                        holder.actionButton.setProgress( 101 );
                        holder.stateText.setText( MyApplication.getResourceId("string", "easygame_detail_lunch") );
                        holder.sizeText.setText( MyApplication.getResourceId("string", "easygame_download_install_note") );
                    } else {
                        holder.actionButton.setState( 4 );
                        holder.actionButton.setProgress( 101 );
                        holder.stateText.setText( MyApplication.getResourceId("string", "easygame_detail_install") );
                        holder.sizeText.setText( MyApplication.getResourceId("string", "easygame_download_finish_note") );
                    }
                    ActionClickListener listener = new ActionClickListener( task );
                    holder.buttonLayout.setOnClickListener( listener );
                    holder.actionButton.getButton().setOnClickListener( listener );
                    break;
                }
                default:
                {
                    // Any other state shows the same start layout as a row with no task, but the
                    // listener still holds the task.
                    holder.downloadedText.setVisibility( View.INVISIBLE );
                    holder.percentText.setVisibility( View.INVISIBLE );
                    holder.progressBar.setVisibility( View.INVISIBLE );
                    holder.actionButton.setState( 1 );
                    holder.actionButton.setProgress( -1 );
                    holder.stateText.setText( MyApplication.getResourceId("string", "easygame_detail_start") );
                    ActionClickListener listener = new ActionClickListener( task );
                    holder.buttonLayout.setOnClickListener( listener );
                    holder.actionButton.getButton().setOnClickListener( listener );
                    holder.sizeText.setText( MyApplication.getResourceId("string", "easygame_download_delay_note") );
                    break;
                }
            }
        }
        else
        {
            holder.downloadedText.setVisibility( View.INVISIBLE );
            holder.percentText.setVisibility( View.INVISIBLE );
            holder.progressBar.setVisibility( View.INVISIBLE );
            holder.actionButton.setState( 1 );
            holder.actionButton.setProgress( -1 );
            holder.stateText.setText( MyApplication.getResourceId("string", "easygame_detail_start") );
            // With no task, the listener gets the list item as row, and onClick starts a download
            // from that item's fields.
            ActionClickListener listener = new ActionClickListener( task );
            listener.row = items.get(position);
            holder.buttonLayout.setOnClickListener( listener );
            holder.actionButton.getButton().setOnClickListener( listener );
            holder.sizeText.setText( MyApplication.getResourceId("string", "easygame_download_delay_note") );
        }
        
        holder.titleText.setText( items.get(position).appName );   
        holder.titleText.setSelected(true);
        
        // Each touch listener consumes the whole gesture by returning true: the press highlights
        // the area, and the lift clears the highlight and acts. The item is looked up by the bound
        // position at the moment the finger lifts.
        OnTouchListener deleteListener = new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(MyApplication.getResourceId("drawable", "easygame_blue_3"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(0);
                    confirmDelete(items.get(position).fileName);
                }
                return true;
            }
        };
        holder.deleteLayout.setOnTouchListener(deleteListener);
        
        OnTouchListener deleteAllListener = new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(MyApplication.getResourceId("drawable", "easygame_blue_3"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(0);
                    // Asks to remove every task in the list, not only this row's.
                    confirmClearAll(items);
                }
                return true;
            }
        };
        holder.deleteAllLayout.setOnTouchListener(deleteAllListener);
        
        OnTouchListener downloadAllListener = new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(MyApplication.getResourceId("drawable", "easygame_blue_3"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(0);
                    // Resumes at once, with no confirmation dialog, unlike the two delete actions.
                    resumeAll(items);
                }
                return true;
            }
        };
        holder.downloadAllLayout.setOnTouchListener(downloadAllListener);
        
        String imageUrl = items.get(position).iconUrl;  
        // Tagging the icon with its URL lets the callback find the view by tag, so an image that
        // arrives after the view was recycled for another app does not land on the wrong row.
        holder.icon.setTag(imageUrl);  
        Drawable cacheImage = MultiDownloadService.getImageLoader().loadDrawable( holder.icon, imageUrl,   
                new ImageLoadCallback() 
        {  
            public void onImageLoaded(ImageView imageView, Drawable imageDrawable, String imageUrl)   {   
                // 在ListView中用findViewWithTag找到imageUrl相同的View
                ImageView loadedImageView = (ImageView) listView.findViewWithTag( imageUrl );
                if( loadedImageView != null && imageDrawable != null )
                {
                    loadedImageView.setImageDrawable( imageDrawable );
                }
            }   
        });  
        
        // 显示图像 如果正在下载或者图片丢失，则显示默认图片
        if( cacheImage != null )
        {
            holder.icon.setImageDrawable( cacheImage ); 
        }
        else
        {
            holder.icon.setImageResource(MyApplication.getResourceId("drawable", "easygame_by_bd"));
        }
        
        return convertView;
    }
    
    /**
     * Position whose panel was last toggled, and the visibility it was left with; getView
     * reapplies mVisibility only to this position.
     */
    private int mPosition;
    private int mVisibility;
    /**
     * Row view last passed to toggleExpand, used to collapse that row when a different position is
     * toggled.
     */
    private View mView;
    
    /**
     * Collapses the previously toggled view when a different position is toggled, then flips this
     * row's panel. Example: tapping row 2 opens it, with mPosition 2 and mVisibility VISIBLE.
     * Tapping row 5 then closes row 2's view and opens row 5. Tapping row 5 again closes it and
     * stores GONE. The view must come from getView so that its tag holds a ViewHolder.
     */
    public void toggleExpand(View view, int position) {
        if (mView != null) {
            if (mPosition != position) {
                ViewHolder holder = (ViewHolder) mView.getTag();
                switch (holder.extendLayout.getVisibility()) {
                    case View.VISIBLE :
                    {
                        holder.extendLayout.setVisibility(View.GONE);
                        mVisibility = View.GONE;
                        break;
                    }
                    case View.GONE :
                    {
                        break;
                    }
                }
            }
        }

        mPosition = position;
        mView = view;
        
        ViewHolder holder = (ViewHolder) view.getTag();
        // A panel in any other visibility, such as INVISIBLE, is left as it is and mVisibility
        // keeps its old value.
        switch (holder.extendLayout.getVisibility()) {
            case View.VISIBLE :
            {
                holder.extendLayout.setVisibility(View.GONE);
                mVisibility = View.GONE;
                break;
            }
            case View.GONE :
            {
                holder.extendLayout.setVisibility(View.VISIBLE);
                mVisibility = View.VISIBLE;
                break;
            }
        }
    }
    
    /**
     * Handles clicks on a row's button and button area. onClick acts on item, the service task
     * captured at bind time, when it is present, and otherwise on row.
     */
    class ActionClickListener implements OnClickListener
    {
        private DownloadTask item;
        // The row's stored task, for a row whose task the service does not hold
        private DownloadTask row;
        public ActionClickListener( DownloadTask task )
        {
            item = task;
        }
        
        @Override
        public void onClick( View v )
        {
            // Every action needs mounted external storage; without it a toast is shown and nothing
            // else happens.
            String sdStatus = Environment.getExternalStorageState();
            if( !sdStatus.equals( Environment.MEDIA_MOUNTED ))
            {
                Toast.makeText(context, MyApplication.getResourceId("string", "easygame_no_sdcard"), Toast.LENGTH_LONG).show();
                return;
            }
            if( item != null )
            {
                switch( item.state )
                {
                    // State 4 rechecks installation at click time: it either installs the file and
                    // sends message 0 to the handler, or launches the installed app.
                    case 4:
                    {
                        if (!MyApplication.isPackageInstalled(item.packageName, context)) {
                            MyApplication.installApk(item.fileName, context);
                            handler.sendEmptyMessage(0);
                        } else {
                            MyApplication.launchApp(item.packageName, context);
                        }
                        break;
                    }
                    // State 3, the row labelled resume, passes false as the last startDownload
                    // argument; the default case and the no-task branch pass true.
                    case 3:
                    {
                        MultiDownloadService.startDownload( item.appId, item.fileName, item.downloadUrl, item.appName, item.iconUrl, item.packageSize, item.packageName,false );
                        break;
                    }
                    // States 1 and 2 are the rows labelled pause, so a click pauses the download
                    // by file name.
                    case 1:
                    case 2:
                    {
                        MultiDownloadService.pauseDownload( item.fileName );
                        break;
                    }
                    default:
                    {
                        MultiDownloadService.startDownload( item.appId, item.fileName, item.downloadUrl, item.appName, item.iconUrl, item.packageSize, item.packageName, true );
                    }
                }
            }
            else
            {
                MultiDownloadService.startDownload( row.appId, row.fileName, row.downloadUrl, row.appName, row.iconUrl, row.packageSize, row.packageName, true );
            }      
        }
    }
    
    /**
     * On confirm, pauses the file's download, removes its task from the service and sends message
     * 0; cancelling only dismisses the dialog.
     */
    public void confirmDelete(final String fileName) {
        AlertDialogBuilder builder = new DialogFactory.AlertDialogBuilder(context);
        builder.setTitle(MyApplication.getResourceId("string", "easygame_delete_menu"));
        builder.setMessage(MyApplication.getResourceId("string", "easygame_delete_over_confirm"));
        builder.setPositiveButton(MyApplication.getResourceId("string", "easygame_yes"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MultiDownloadService.pauseDownload(fileName);
                MultiDownloadService.removeTask(fileName);
                handler.sendEmptyMessage(0);
            }
        });
        builder.setNegativeButton(MyApplication.getResourceId("string", "easygame_no"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
    /**
     * On confirm, pauses and removes each task in the given list in list order, then sends message
     * 1 once.
     */
    public void confirmClearAll(final List<DownloadTask> tasks) {
        AlertDialogBuilder builder = new DialogFactory.AlertDialogBuilder(context);
        builder.setTitle(MyApplication.getResourceId("string", "easygame_download_clear"));
        builder.setMessage(MyApplication.getResourceId("string", "easygame_download_clear_confirm"));
        builder.setPositiveButton(MyApplication.getResourceId("string", "easygame_yes"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i = 0; i < tasks.size(); i++) {
                    DownloadTask task = tasks.get(i);
                    MultiDownloadService.pauseDownload(task.fileName);
                    MultiDownloadService.removeTask(task.fileName);
                }
                handler.sendEmptyMessage(1);
            }  
        });
        builder.setNegativeButton(MyApplication.getResourceId("string", "easygame_no"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
    /**
     * Restarts tasks by the state stored in each list item, not by the service's current task.
     * State 3 passes false to startDownload, states 5 and 6 pass true, and every other state is
     * skipped. Message 2 is sent even when nothing was started, for example when the list is
     * empty.
     */
    public void resumeAll(List<DownloadTask> tasks) {
        int length = tasks.size();
        for (int i = 0; i < length; i++) {
            DownloadTask task = tasks.get(i);
            if (task.state == 3) {
                MultiDownloadService.startDownload( task.appId, task.fileName, task.downloadUrl, task.appName, task.iconUrl, task.packageSize, task.packageName,false );
            } else if (task.state == 6 || task.state == 5) {
                MultiDownloadService.startDownload( task.appId, task.fileName, task.downloadUrl, task.appName, task.iconUrl, task.packageSize, task.packageName, true );
            }
        }
        handler.sendEmptyMessage(2);
    }
    
    /**
     * Child views of one row, cached as the row's tag so that getView and toggleExpand avoid
     * repeated findViewById lookups.
     */
    public final class ViewHolder
    {  
        public ImageView icon;  
        public TextView titleText;  
        public TextView sizeText;  
        public TextView downloadedText;
        public TextView percentText;
        public TextView stateText;
        public ProgressBar progressBar;
        public DownLoadBtnForList actionButton;  
        public RelativeLayout buttonLayout;
        public RelativeLayout extendLayout;
        public RelativeLayout deleteAllLayout;
        public RelativeLayout deleteLayout;
        public RelativeLayout downloadAllLayout;
    }  
}
