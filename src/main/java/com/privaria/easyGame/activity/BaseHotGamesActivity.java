/*
 * Shows a paged list of game entries from EasyPlayService and fetches another page each time
 * scrolling stops with the last row visible. getQueryType, getCategoryId and getSupplierId choose
 * the query; here they return -1, -1 and null, and -1 falls into the default case and reports
 * failure. loadApps runs the request on a new thread, stores the page in the shared field result,
 * and posts success or failure to handler. The handler then appends the page through
 * LoadMoreController or shows a retry prompt. The loading flag keeps a second request from
 * starting while one is in progress.
 */
package com.privaria.easyGame.activity;

import android.app.ListActivity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.adapter.RankListAdapter;
import com.privaria.easyGame.download.AdapterDownloadListener;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.LoadMoreController;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NetworkUtils;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.ArrayList;
import java.util.List;

public class BaseHotGamesActivity extends ListActivity {
    private ListView listView = null;
    /**
     * Written by the worker thread and read on the main thread only after the message that follows
     * the write.
     */
    private List<Application> result = new ArrayList<Application>();
    private final int successMessage = 1;
    private final int failureMessage = 2;
    /**
     * The same list is given to both the adapter and LoadMoreController, so rows appended by the
     * controller are what the adapter shows and what onListItemClick indexes.
     */
    private List<Application> applications = new ArrayList<Application>();
    /** 显示正在加载的更多对象 */
    private LoadMoreController loadMoreController;
    /** 加载动画 */
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    private TextView loadingText;
    private AnimationDrawable loadingAnimation = null;
    /**
     * Set true before each request and cleared by the handler or by the offline path in loadApps.
     */
    private boolean loading = false;
    private RankListAdapter appAdapter = null;
    /**
     * These three are refreshed from the getters at the start of every load and read by the worker
     * thread.
     */
    private String supplierId = null;
    private int queryType = -1;
    private int categoryId = -1;
    
    /**
     * A Handler made with no Looper binds to the thread that creates the activity, the main
     * thread, so the views can be changed here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == successMessage) {// 成功获取数据
                loadingLayout.setVisibility(View.GONE);
                // An empty page still counts as success and is passed to appendGames.
                loadMoreController.appendGames(result);
                loading = false;
            } else if (msg.what == failureMessage) {// 获取数据失败
                // On failure the loading area is shown again with an info icon and retry text. No
                // automatic retry happens; the next scroll that stops at the end starts one.
                loadingLayout.setVisibility(View.VISIBLE);
                loadingImage.setBackgroundResource(R.drawable.pay_dialog_info);
                loadingText.setText(R.string.easygame_query_retry);
                loading = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.lay2);

        // 加载动画
        loadingLayout = (RelativeLayout)findViewById(R.id.easygame_loading);
        loadingImage = (ImageView)findViewById(R.id.easygame_loading_iv);
        loadingText = (TextView)findViewById(R.id.easygame_loading_tv);

        // The layout must give this ImageView an AnimationDrawable background, or this cast
        // throws.
        loadingAnimation = (AnimationDrawable)loadingImage.getBackground();

        listView = this.getListView();
        listView.setSelector(MyApplication.getResourceId("drawable", "easygame_listitem_bg"));
        // A transparent cache color hint keeps the list background from being painted over while
        // scrolling.
        listView.setCacheColorHint(0x00000000);
        listView.setDivider(null);
        // 添加动画
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.easygame_list_anim);
        LayoutAnimationController controller = new LayoutAnimationController(anim);
        listView.setLayoutAnimation(controller);

        // 初始化listView
        appAdapter = new RankListAdapter(this, listView, applications);
        // The controller shares both the adapter and the applications list, so appended games
        // appear without rebuilding the adapter.
        loadMoreController = new LoadMoreController(this, listView, appAdapter, applications);
        listView.setAdapter(appAdapter);
        // 添加滚动到末尾监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This fires on every change of scroll state. For example, with 20 rows, count - 1
                // is 19, so a load starts when row 19 is the last visible row and none is in
                // progress.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {
                    loading = true;
                    loadApps(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The flag is set before the first load, so a scroll event during that fetch cannot start
        // a second one.
        loading = true;
        loadApps(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The loading animation is started once the window has focus, rather than in onCreate.
        if (hasFocus && loadingAnimation != null) {
            loadingAnimation.start();
        }
    }
    
    @Override
    public void onPause() {
        // While paused, download events no longer reach this adapter. onResume registers a new
        // listener and refreshes the rows to show progress made in the meantime.
        MultiDownloadService.setCallback(null);
        super.onPause();
    }
    
    @Override
    protected void onResume(){
            MultiDownloadService.setCallback(new AdapterDownloadListener(this ,appAdapter));
            if(appAdapter != null)
               appAdapter.notifyDataSetChanged();
            super.onResume();
    }
    
    @Override
    protected void onDestroy() {
            MultiDownloadService.setCallback(null);
            super.onDestroy();
    }
   
    /**
     * 获取category id
     */
    public int getCategoryId() {
        return -1;
    }

    /**
     * 获取supplierId
     */
    public String getSupplierId() {
        return null;
    }

    /**
     * 获取查询类别
     */
    public int getQueryType() {
        return -1;
    }

    /**
     * 加在网络数据
     */
    private void loadApps(boolean scroll) {
        // When offline, only a toast is shown and no thread starts; the next scroll may try again.
        if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            Toast.makeText(this.getApplication(), MyApplication.getResourceId("string", "easygame_query_retry"), Toast.LENGTH_LONG)
                            .show();
            loading = false;
        } else {
            supplierId = this.getSupplierId();
            queryType = this.getQueryType();
            categoryId = this.getCategoryId();
            // Offset and page size are captured before the thread starts. For example, with 40
            // loaded and a page size of 20, case 1 calls getTopListDIYListById(categoryId, 40,
            // 20).
            final int loaded = loadMoreController.getLoadedCount();
            final int pageSize = loadMoreController.getPageSize();
            new Thread() {

                @Override
                public void run() {
                    try {
                        // 开始获取数据
                        EasyPlayService easyPlay = EasyPlayService.getEasyPlayService(MyApplication.channelId);

                        switch (queryType) {
                        case 1: // top list
                            result = easyPlay.getTopListDIYListById(categoryId, loaded, pageSize);
                            break;
                        case 2: // weekly top
                            result = easyPlay.getWeekTopNListById(categoryId, loaded, pageSize);
                            break;
                        case 3: // total top
                            result = easyPlay.getTotalTopNListById(categoryId, loaded, pageSize);
                            break;
                        case 4: // supplier apps
                            // This query takes no paging: the whole list comes as the first page and
                            // later pages are empty. supplierId must parse as an int; otherwise the
                            // exception is caught and failure is reported.
                            result = loaded == 0 ? easyPlay.getSupplierApps(Integer.parseInt(supplierId)) : new ArrayList<Application>();
                            break;
                        case 5: // hottest apps
                            result = easyPlay.getHotestApps(loaded, pageSize);
                            break;
                        // An unknown query type, such as the default -1, leaves result null, which
                        // is reported as failure.
                        default:
                            result = null;
                            break;
                        }

                        // Only null means failure; an empty list is a success that adds no rows.
                        if (result != null) {
                            Message msg = new Message();
                            msg.what = successMessage;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = failureMessage;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = failureMessage;
                        handler.sendMessage(msg);
                    }
                }

            }.start();
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The tapped row's Application is taken from the shared list and opened in its detail
        // screen.
        Application app = applications.get(position);

        new GameDetailLauncher(this).openDetail(app);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
    }
}
