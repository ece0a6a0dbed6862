/*
 * Lists suppliers, first from a JSON copy cached in RomPrefs and then from a fresh request made
 * through GameListLoader. On 1001 the handler replaces the list, caches it again, stores the value
 * from arg1 and rebuilds the adapter; on 1000 it shows a retry toast. The loading dialog opened in
 * onCreate is dismissed by whichever reply comes back. Tapping a supplier opens its game list and
 * records the click.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaria.easyGame.R;
import com.privaria.easyGame.adapter.SupplierAdapter;
import com.privaria.easyGame.utils.GameListLoader;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.RomPrefs;
import com.privaria.easyGame.utils.UserClickRecorder;
import com.privaria.easyGame.widget.MainTitle;
import com.privaria.easyplay.bean.v1_9.Supplier;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 知名供应商
 * 
 */
public class EasyGame_FamousSupplier_Activity extends Activity
{
	/**
	 * Replaced as a whole by the handler. The click listener reads it, so it has to stay the list
	 * the current adapter was built from.
	 */
	private List<Supplier> suppliers = new ArrayList<Supplier>();
	
	private ListView supplierGrid;// 知名供应商列表
	
	private Context context;
	
	private UserClickRecorder clickReporter;
	
	private LoadingDialog loadingDialog;
	
	private Gson gson;
	
	private MainTitle mainTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout","easygame_famoussupplier_activity"));
		context = this;
		clickReporter = new UserClickRecorder(context);
		gson = new Gson();
		mainTitle = (MainTitle)findViewById(R.id.maintitle);
		supplierGrid = (ListView)findViewById(MyApplication.getResourceId("id","easygame_famoussupplier_gridview"));
		// 获取本地厂商列表信息
        suppliers = loadCachedSuppliers();
        // 创建适配器并添加
		SupplierAdapter adapter = new SupplierAdapter(context, suppliers, supplierGrid);
		supplierGrid.setAdapter(adapter);
		
		supplierGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id){
				Intent intent = new Intent(context, VendorGameListActivity.class);
				// The supplier's id, name and large icon are passed under the keys GameId,
				// GameType and GameIcon.
				intent.putExtra("GameId", suppliers.get(position).getId());
				intent.putExtra("GameType", suppliers.get(position).getName());
				intent.putExtra("GameIcon", suppliers.get(position).getBigIcon());
				startActivity(intent);
				//企业ID
				clickReporter.recordClick(suppliers.get(position).getId(), 5, 1);
			}
		});
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show(R.string.easygame_loading);
		
		// The request goes out after the cached list is shown, so any cached list stays visible
		// while the request runs.
		GameListLoader loader = new GameListLoader(context);		
		loader.loadSuppliers(1, handler);
	}
	
	/**
	 * 得到本地缓存的供应商列表信息
	 */
	List<Supplier> loadCachedSuppliers(){
		List<Supplier> suppliers = new ArrayList<Supplier>();
	
		// 读取本地缓存的供应商列表
		String dataString = RomPrefs.getString(context, "suppliers", "");
		// A TypeToken keeps the element type of the generic list, which Gson cannot recover from a
		// plain List class.
		Type type = new TypeToken<List<Supplier>>(){}.getType();
		suppliers = gson.fromJson(dataString, type);
		
		return suppliers; 
	}
	/** 
     * 当activity从后台重新回到前台时被调用 
     */  
    @Override
	protected void onResume() {  
        super.onResume();  
        // The title's button listeners are bound again on each return to the foreground.
        mainTitle.bindClickListeners();
    } 
	private Handler handler = new Handler()
	{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1001:
				{
					// The new list is cached before it is shown, so the next launch starts from
					// it.
					suppliers = (List<Supplier>)msg.obj;
					String dataString = gson.toJson(suppliers);
					RomPrefs.putString(context, "suppliers", dataString);
					
					//创建适配器并添加
					SupplierAdapter adapter = new SupplierAdapter(context, suppliers, supplierGrid);
					supplierGrid.setAdapter(adapter);
					
					//把版本号写进SharedPreferences
					RomPrefs.putInt(context, "supplier_version1", msg.arg1);
					break;
				}
				case 1000:
				{
					Toast.makeText(context, context.getResources().getString(MyApplication.getResourceId("string","easygame_query_retry")), Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// Dismissed after either outcome, and also for any other message code.
			loadingDialog.dismiss();
		}
	};
}
