/*
 * Shows a list of hot games under a header of server-chosen promotional slots, loaded in stages by
 * messages to one Handler. Nothing loads in onCreate: a 2000 message fetches the shutter slots.
 * The buildCode message that follows creates the adapter, the LoadMoreController and the header,
 * and building the header starts the first page fetch. Each page is fetched on a worker thread
 * into hotestApps and appended to appList by the controller when loadedCode arrives. Scrolling to
 * the last row asks for the next page, while loadingMore keeps scrolling from starting a second
 * request. Header taps open a game column, an activity page or a game detail, and each tap is
 * recorded.
 */
package com.privaria.easyGame;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.adapter.RankListAdapter;
import com.privaria.easyGame.activity.BaseActivity;
import com.privaria.easyGame.activity.EasyGame_ActivityPlace_Activity;
import com.privaria.easyGame.activity.GameColumeActivity;
import com.privaria.easyGame.download.AdapterDownloadListener;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ApplicationRequester;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.LoadMoreController;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NetworkUtils;
import com.privaria.easyGame.utils.UserClickRecorder;
import com.privaria.easyGame.widget.WaitLayout;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.ShutterContent;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.ArrayList;
import java.util.List;

public class MainTab2Activity extends BaseActivity{
	
	private LoadingDialog loading;
	private Context context;
	/**
	 * 加载成功消息
	 */
	private final int loadedCode = 1;
	/**
	 * 推荐内容加载完成，构建列表
	 */
	private final int buildCode = 3;
	/**
	 * 加载失败
	 */
	private final int failedCode = 2;
	private WaitLayout waitLayout;
	private ListView listView = null;
	/**
	 * Backs the adapter and the LoadMoreController made in the buildCode branch; list row i shows
	 * appList.get(i - 1) because the header takes position 0.
	 */
	private List<Application> appList = new ArrayList<Application>();
	/**
	 * Holds only the most recently fetched page, replaced as a whole by the worker thread; the
	 * rows shown live in appList.
	 */
	private List<Application> hotestApps = new ArrayList<Application>();
	/**
	 * Set by the scroll listener before a page request and cleared by the handler on loadedCode or
	 * failedCode, so scrolling does not start another request while one is pending.
	 */
	private boolean loadingMore = false;
	private LoadMoreController listController;
	/**
	 * Replaced as a whole by loadShutterContent, and can become null there when the service
	 * returns none.
	 */
	private List<ShutterContent> shutterContents = new ArrayList<ShutterContent>();
	/**
	 * 统计数据上报
	 */
	private UserClickRecorder statsReporter;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.lay2);
		context = this;
		// Registers this tab's handler at index 1 of MainActivity.activityHandlers; the 2000
		// message it handles starts all loading for this tab.
		MainActivity.activityHandlers.add(1, handler);
		statsReporter = new UserClickRecorder(context);
		loading = new LoadingDialog(context);
		waitLayout = (WaitLayout)findViewById(R.id.waitlayout);
		listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try{
					// The header sits at position 0, so position 1 is appList index 0; a tap on
					// the header asks for index -1, and the resulting exception is caught and
					// printed.
					Application app = appList.get(position-1);
					new GameDetailLauncher(context).openDetail(app);
					statsReporter.recordClick(app.getId(), 2, 8);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}

    
    /**
     * Slot 0 feeds the large image, and slots 1 and 2 feed the two labelled rows. A slot that the
     * server did not send keeps the layout's empty label and default image.
     */
    protected void bindHeader(View view){
    	 final ImageView adImageView = (ImageView)view.findViewById(R.id.tab2adiv);
    	 final ImageView adImageView1 = (ImageView)view.findViewById(R.id.tab2adiv1);
    	 final ImageView adImageView2 = (ImageView)view.findViewById(R.id.tab2adiv2);
    	 TableRow tr1 = (TableRow)view.findViewById(R.id.tab2play1);
    	 TableRow tr2 = (TableRow)view.findViewById(R.id.tab2play2);
    	 TextView tv1 = (TextView)view.findViewById(R.id.tab2adtv1);
    	 TextView tv2 = (TextView)view.findViewById(R.id.tab2adtv2);
    	 // Labels are set only for slots that exist, but the images below rely on their try blocks
    	 // instead: with a single slot, the large image loads and the two small ones are skipped
    	 // when their get calls throw.
    	 if(shutterContents != null && shutterContents.size()>1){
    		 tv1.setText(shutterContents.get(1).getLable());
    	 }
    	 if(shutterContents != null && shutterContents.size()>2){
    		 tv2.setText(shutterContents.get(2).getLable());
    	 }
    	 try{
    		 	// A non-null return is shown at once, and the callback sets the drawable it is
    		 	// handed later; the large image uses the background, not the image content.
    		 	Drawable d = MultiDownloadService.getImageLoader().loadDrawable(adImageView,
 						"http://media.example/pic1.5/"+shutterContents.get(0).getPicName(), new ImageLoader.ImageLoadCallback() {
 							@Override
 							public void onImageLoaded(ImageView imageView, Drawable drawable,
 									String url) {
 								adImageView.setBackgroundDrawable(drawable);
 							}
 						});
 				if(d !=null){
 					adImageView.setBackgroundDrawable(d);
 				}
    	 }catch(Exception e){
    		 e.printStackTrace();
    	 }
    	 // Each slot has its own try block, so a missing slot or a failed load skips only that
    	 // image.
    	 try{
 		 	Drawable d1 = MultiDownloadService.getImageLoader().loadDrawable(adImageView1,
						"http://media.example/pic1.5/" +shutterContents.get(1).getPicName(), new ImageLoader.ImageLoadCallback() {
							@Override
							public void onImageLoaded(ImageView imageView, Drawable drawable,
									String url) {
								adImageView1.setImageDrawable(drawable);
							}
						});
				if(d1 !=null){
					adImageView1.setImageDrawable(d1);
				}
 	 		}catch(Exception e){
	 		 e.printStackTrace();
 	 		}
    	 try{
	 		 	Drawable d2 = MultiDownloadService.getImageLoader().loadDrawable(adImageView2,
						"http://media.example/pic1.5/"+shutterContents.get(2).getPicName(), new ImageLoader.ImageLoadCallback() {
							@Override
							public void onImageLoaded(ImageView imageView, Drawable drawable,
									String url) {
								adImageView2.setImageDrawable(drawable);
							}
						});
				if(d2 !=null){
							adImageView2.setImageDrawable(d2);
				} 
   	 		}catch(Exception e){
		 		 e.printStackTrace();
	 		}
    	 // Row clicks open a game column with the slot's label and association id; if the slot is
    	 // missing, the get throws and the click only prints the trace.
    	 tr1.setOnClickListener(new View.OnClickListener() {
    		 @Override
    		public void onClick(View arg0) {
 				try{
				 Intent in = new Intent();
				 in.setClass(context, GameColumeActivity.class);
				 in.putExtra("GameType", shutterContents.get(1).getLable());
				 in.putExtra("GameId", shutterContents.get(1).getAssociationId());
				 startActivity(in);
				 statsReporter.recordClick(shutterContents.get(1).getAssociationId(), 4, 8);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
    	 tr2.setOnClickListener(new View.OnClickListener() {
    		 @Override
			public void onClick(View arg0) {
	 				try{
					 Intent in = new Intent();
					 in.setClass(context, GameColumeActivity.class);
					 in.putExtra("GameType", shutterContents.get(2).getLable());
					 in.putExtra("GameId", shutterContents.get(2).getAssociationId());
					 startActivity(in);
					 statsReporter.recordClick(shutterContents.get(2).getAssociationId(), 4, 8);
					}catch(Exception e){
						e.printStackTrace();
					}
			}
		});
    	 // The large image's content type picks the action: 1 opens an activity page; 2 fetches
    	 // the application and answers on this handler with code 1008; 4 opens a column using the
    	 // slot's own id rather than its association id. Any other type does nothing.
    	 adImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try{
					int forwardType =shutterContents.get(0).getContentType();
					Intent in = new Intent();
					if(forwardType == 1){
						int id = shutterContents.get(0).getAssociationId();
						in.setClass(context, EasyGame_ActivityPlace_Activity.class);
						in.putExtra("activity_id", id);
						startActivity(in);
						statsReporter.recordClick(id, 1, 8);
					}else if(forwardType == 2){
						int id = shutterContents.get(0).getAssociationId();
						// The dialog stays up until the 1008 reply dismisses it.
						loading.show(MyApplication.getResourceId("string", "easygame_loading"));
						new ApplicationRequester(context).requestApplication(id, handler, 1008);
						statsReporter.recordClick(id, 2, 8);
					}else if(forwardType == 4){
						//点击分类
						in.setClass(context, GameColumeActivity.class);
						in.putExtra("GameType", shutterContents.get(0).getLable());
						in.putExtra("GameId", shutterContents.get(0).getId());
						startActivity(in);
						statsReporter.recordClick(shutterContents.get(0).getId(), 4, 8);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
    }
	/**
	 * 加载视图
	 */
	private Handler handler = new Handler(){
		
		// The handler was created on the activity's thread, so every list and view change below
		// runs there even though page fetches run on worker threads.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == loadedCode) {//应用加载成功
				waitLayout.hide();
				loading.dismiss();
				// hotestApps was replaced by the worker thread before it sent this message.
				// loadingMore is cleared here and on failure, so a later scroll asks again.
				listController.appendGames(hotestApps);//添加
				loadingMore = false;
			} else if (msg.what == failedCode) {
				waitLayout.showError();
				loading.dismiss();
				loadingMore = false;
			}else if(msg.what == 2000){
				// loadShutterContent makes its service call on this thread and queues buildCode or
				// failedCode, so the dialog shown next is already up before either is handled; it
				// is dismissed on loadedCode or failedCode.
				loadShutterContent();
				loading.show(R.string.easygame_loading);
			}else if(msg.what == buildCode){
				// The controller must exist before createHeaderView, because building the header
				// calls loadHotestApps, which reads the controller's loaded count and page size.
				adapter = new RankListAdapter(context, listView, appList);
				listController = new LoadMoreController(context, listView, adapter, appList);
				// The header is added before setAdapter, which older Android versions require for
				// header views.
				listView.addHeaderView(createHeaderView());
				listView.setAdapter(adapter); 
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Fires on a scroll-state change when the last row, counting the header,
						// is visible; with a header and 20 apps the count is 21, so last visible
						// position 20 asks for the next page.
						if (view.getLastVisiblePosition() == view.getCount() - 1
								&& !loadingMore) {
							loadingMore = true;								
							loadHotestApps(true);
						}
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});
			}else if(msg.what == 1008){
					loading.dismiss();
					// msg.obj carries the Application requested by the header image's type-2
					// branch.
					Application app = (Application)msg.obj;
					new GameDetailLauncher(context).openDetail(app);
			}
		};
	};
	
	
	@Override
	public void onPause() {
		// Stops download callbacks from reaching this tab's adapter while the tab is hidden.
		MultiDownloadService.setCallback(null);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// adapter stays null until the buildCode message, so a resume before then hands the
		// listener null and skips the refresh.
		MultiDownloadService.setCallback(new AdapterDownloadListener(
				context, adapter));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		MultiDownloadService.setCallback(null);
		super.onDestroy();
	}
	
	/**
	 * Created in the handler's buildCode branch; null before it.
	 */
	private RankListAdapter adapter = null;
	
	/**
	 * 加载推荐内容
	 */
	private void loadShutterContent(){
		try{
			// Replaces the whole shutter list. A null result or a failed request sends failedCode;
			// on success the list is built in the buildCode branch.
			shutterContents = EasyPlayService.getEasyPlayService(MyApplication.channelId).getShutterContent();
			if(shutterContents != null){
				Message message = new Message();
				message.what = buildCode;
				handler.sendMessage(message);
			}else{
				Message message = new Message();
				message.what = failedCode;
				handler.sendMessage(message);  
			}
		}catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(failedCode);
		}
	}
	/**
	 * 加载最热应用的线程 
	 */
	private void loadHotestApps(final boolean reload) {
		// Without network this shows a toast and sends failedCode.
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplication(),MyApplication.getResourceId("string", "easygame_query_retry"), Toast.LENGTH_LONG).show();
			handler.sendEmptyMessage(failedCode);
			return;
		}
		
		// Offset and page size are read on the calling thread and captured before the worker
		// starts; with 20 games loaded and a page size of 20, getHotestApps receives 20 and 20.
		final int loadedCount = listController.getLoadedCount();
		final int pageSize = listController.getPageSize();
		new Thread() {
			
			public void run() {
				try {
					EasyPlayService service = EasyPlayService.getEasyPlayService(MyApplication.channelId);
					hotestApps = service.getHotestApps(loadedCount, pageSize);//获取最热应用
					if (hotestApps != null) {
						Message message = new Message();
						message.what = loadedCode;
						handler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = failedCode;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = failedCode;
					handler.sendMessage(message);
				}
			}
		}.start();
	}
	
	/**
	 * 加载视图
	 */
	private View createHeaderView(){
		 // The header is inflated without a parent; addHeaderView attaches it to the list.
		 View header = View.inflate(context, R.layout.easygame_tab2listheader, null);		
		 bindHeader(header);
		 // Starts the first page fetch, which is safe here only because the controller already
		 // exists when the buildCode branch calls this.
		 loadHotestApps(false);
		return header;
	}

}
