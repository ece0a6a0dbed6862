/*
 * Fills a list in which each row is one group of ads shown in four slots. For each row, getView
 * shows or hides each slot from its display flag and picks default backgrounds from which slots
 * are visible. It then loads each visible slot's picture through the download service's shared
 * image loader, either as a static image or as a GIF. Loader callbacks find their target view
 * again by calling listView.findViewWithTag with the image URL, so a recycled row that now carries
 * another URL is not painted. Tapping a slot opens an activity chosen by the ad's type. For type
 * 2, it first requests the application record and opens its detail screen when handler receives
 * message 1008.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.activity.EasyGame_ActivityPlace_Activity;
import com.privaria.easyGame.activity.EasyGame_FamousSupplier_Activity;
import com.privaria.easyGame.activity.EasyGame_News_Activity;
import com.privaria.easyGame.activity.GameColumeActivity;
import com.privaria.easyGame.activity.HotGameActivity;
import com.privaria.easyGame.activity.TopGameListActivity;
import com.privaria.easyGame.activity.VendorGameListActivity;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.parser.Advertisement;
import com.privaria.easyGame.utils.ApplicationRequester;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.GifView;
import com.privaria.easyplay.bean.v1_9.Application;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementAdapter extends BaseAdapter{
	/**
	 * There is one inner list per row, and ad i fills slot i+1. An inner list may hold at most
	 * four ads, because the first loop in getView indexes the four frames with no bounds check.
	 */
	private List<List<Advertisement>> ads;
	private Context context;
	/**
	 * This is used only for tag lookups in the image-load callbacks, so it must be the list view
	 * this adapter fills.
	 */
	private ListView listView;
	/**
	 * A new dialog is created on each type-2 tap, and handler dismisses it when message 1008
	 * arrives.
	 */
	private LoadingDialog loadingDialog;
	public AdvertisementAdapter(Context context, List<List<Advertisement>> ads, ListView listView) {
		this.context = context;
		this.ads = ads;
		this.listView = listView;
	}
	/**
	 * Only the reference is replaced; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setAds(List<List<Advertisement>> ads){
		this.ads = ads;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView never reads a null ads.
		return ads != null?ads.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AdViewHolder adViewHolder ;
		// A new row inflates the layout once and caches its views in the tag. A recycled row takes
		// them back from the tag.
		if(convertView == null){
			adViewHolder = new AdViewHolder();
			convertView = View.inflate(context, R.layout.easygame_adlayout, null);
			adViewHolder.ad1Gif = (GifView) convertView.findViewById(R.id.ad_1gif);
			adViewHolder.ad2Gif = (GifView) convertView.findViewById(R.id.ad_2gif);
			adViewHolder.ad3Gif = (GifView) convertView.findViewById(R.id.ad_3gif);
			adViewHolder.ad4Gif = (GifView) convertView.findViewById(R.id.ad_4gif);
			adViewHolder.ad1Image = (ImageView) convertView.findViewById(R.id.ad_1iv);
			adViewHolder.ad2Image = (ImageView) convertView.findViewById(R.id.ad_2iv);
			adViewHolder.ad3Image = (ImageView) convertView.findViewById(R.id.ad_3iv);
			adViewHolder.ad4Image = (ImageView) convertView.findViewById(R.id.ad_4iv);
			adViewHolder.ad1Frame = (FrameLayout) convertView.findViewById(R.id.ad_1);
			adViewHolder.ad2Frame = (FrameLayout) convertView.findViewById(R.id.ad_2);
			adViewHolder.ad3Frame = (FrameLayout) convertView.findViewById(R.id.ad_3);
			adViewHolder.ad4Frame = (FrameLayout) convertView.findViewById(R.id.ad_4);
			adViewHolder.adContainer = (LinearLayout) convertView.findViewById(R.id.ad_ll);
			convertView.setTag(adViewHolder);
		}else{
			adViewHolder = (AdViewHolder) convertView.getTag();
		}
		// These lists are rebuilt on each call so that index i picks the i-th GIF view, image view
		// and frame.
		List<ImageView> adImageViews = new ArrayList<ImageView>();
		List<GifView> gifViews = new ArrayList<GifView>();
		List<FrameLayout> adFrames = new ArrayList<FrameLayout>();
		gifViews.add(adViewHolder.ad1Gif);
		gifViews.add(adViewHolder.ad2Gif);
		gifViews.add(adViewHolder.ad3Gif);
		gifViews.add(adViewHolder.ad4Gif);
		adImageViews.add(adViewHolder.ad1Image);
		adImageViews.add(adViewHolder.ad2Image);
		adImageViews.add(adViewHolder.ad3Image);
		adImageViews.add(adViewHolder.ad4Image);
		adFrames.add(adViewHolder.ad1Frame);
		adFrames.add(adViewHolder.ad2Frame);
		adFrames.add(adViewHolder.ad3Frame);
		adFrames.add(adViewHolder.ad4Frame);
		final List<Advertisement> list = ads.get(position);
		// The container is reset to visible because a recycled row may have been hidden by the
		// check below.
		adViewHolder.adContainer.setVisibility(View.VISIBLE);
		int topAdHideCount = 0;
		// sum of the indices of the visible slots; selects the default background layout below
		int visibleIndexSum = 0;
		for(int i = 0; i < list.size(); i++){
			if(list.get(i).isDisplay){
				visibleIndexSum += i;
				adFrames.get(i).setVisibility(View.VISIBLE);
			}else{
				adFrames.get(i).setVisibility(View.GONE);
				topAdHideCount++;
			}
		}
		// Three or more hidden slots hide the whole container. For example, a four-ad row with
		// only slot 0 shown, or a three-ad row with every ad hidden, is not drawn.
		if (topAdHideCount >= 3) {
			adViewHolder.adContainer.setVisibility(View.GONE);
		}
		// Examples: slots 0 and 2 visible give 0+2=2; slots 0, 2 and 3 give 5; all four give
		// 0+1+2+3=6. One sum can match several sets; 3 comes from slots 0, 1 and 2, or from slots
		// 0 and 3. Only slot 0, or no slot, gives 0. Other sums, such as 1 for slots 0 and 1,
		// leave backgrounds unchanged.
		if (visibleIndexSum == 0) {
			adImageViews.get(0).setBackgroundResource(R.drawable.easygame_defaultbg);
		}else if(visibleIndexSum == 2){
			adImageViews.get(0).setBackgroundResource(R.drawable.easygame_defaultbg1);
			adImageViews.get(2).setBackgroundResource(R.drawable.easygame_defaultbg1);
		}else if(visibleIndexSum == 3){
			adImageViews.get(0).setBackgroundResource(R.drawable.easygame_defaultbg2);
			adImageViews.get(1).setBackgroundResource(R.drawable.easygame_defaultbg2);
			adImageViews.get(2).setBackgroundResource(R.drawable.easygame_defaultbg1);
		}else if(visibleIndexSum == 5){
			adImageViews.get(0).setBackgroundResource(R.drawable.easygame_defaultbg1);
			adImageViews.get(2).setBackgroundResource(R.drawable.easygame_defaultbg2);
			adImageViews.get(3).setBackgroundResource(R.drawable.easygame_defaultbg2);
		}else if(visibleIndexSum == 6){
			adImageViews.get(0).setBackgroundResource(R.drawable.easygame_defaultbg2);
			adImageViews.get(1).setBackgroundResource(R.drawable.easygame_defaultbg2);
			adImageViews.get(2).setBackgroundResource(R.drawable.easygame_defaultbg2);
			adImageViews.get(3).setBackgroundResource(R.drawable.easygame_defaultbg2);
		}
		for (int i = 0; i < list.size(); i++) {
			// Each slot has its own try block, so an exception in one slot is printed and the
			// remaining slots still load.
			try{
				Drawable bitmap = null;
				if(!list.get(i).isDisplay)continue;
				String imageUrl = list.get(i).getImgUrl();
				// Pictype 0 draws a static image as the image view's background, and pictype 1
				// plays a GIF in the GIF view. Any other value loads no picture, but the slot
				// still gets its tap listener.
				if (list.get(i).getPictype() == 0) {
					gifViews.get(i).setVisibility(View.GONE);
					// The URL tag must be in place before loadDrawable, since the callback finds
					// the view by this tag.
					adImageViews.get(i).setTag(imageUrl);
					// A non-null return is applied right away below; otherwise only the callback
					// applies the image.
					bitmap = MultiDownloadService.getImageLoader().loadDrawable(adImageViews.get(i), imageUrl, new ImageLoader.ImageLoadCallback() {
						@Override
						public void onImageLoaded(ImageView imageView, Drawable bitmap, String url) {
							// Looking the view up by URL, instead of using the imageView argument,
							// skips a row that was recycled for a different URL.
							ImageView iv = (ImageView) listView.findViewWithTag(url);
							if (iv != null && bitmap != null) {
								iv.setBackgroundDrawable(bitmap);
								notifyDataSetChanged();
							}
						}
					});
					if (bitmap != null) {
						adImageViews.get(i).setBackgroundDrawable(bitmap);
					}
				}else if(list.get(i).getPictype() == 1){
					gifViews.get(i).setVisibility(View.VISIBLE);
					gifViews.get(i).setTag(imageUrl);
					final int imageViewIndex = i;
					bitmap = MultiDownloadService.getImageLoader().loadDrawable(gifViews.get(i), imageUrl, new ImageLoader.ImageLoadCallback() {
						
						@Override
						public void onImageLoaded(ImageView imageView, Drawable imageDrawable, String url) {
							GifView gv = (GifView) listView.findViewWithTag(url);
							if (gv != null && imageDrawable != null) {
								// The GIF is played from the raw bytes the loader holds for this
								// URL. The drawable itself is only checked for null.
								byte[] gifByte = MultiDownloadService.getImageLoader().getImageBytes(imageUrl);
								// The GIF is sized to the current width and height of the image
								// view in the same slot.
								gv.setDisplaySize(adImageViews.get(imageViewIndex).getWidth(), adImageViews.get(imageViewIndex).getHeight());
								gv.setGifImage(gifByte);
								// The image view's background, possibly a default drawable set
								// above, is replaced with transparent.
								adImageViews.get(imageViewIndex).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
								notifyDataSetChanged();
							}
						}
					});
					if (bitmap != null) {
						byte[] gifByte = MultiDownloadService.getImageLoader().getImageBytes(imageUrl);
						gifViews.get(i).setDisplaySize(adImageViews.get(i).getWidth(), adImageViews.get(i).getHeight());
						gifViews.get(i).setGifImage(gifByte);
						adImageViews.get(i).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
					}
				}
				// The index is copied into a final variable so that the listener reads the ad for
				// this slot when tapped.
				final int imageViewIndex = i;
				adImageViews.get(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Advertisement ad = list.get(imageViewIndex);
						// Types 1 and 3 to 11 start an activity at once. Type 2 loads the
						// application record first and opens it from handler. Any other type does
						// nothing.
						switch (ad.getType()) {
						case 1:
							intent.setClass(context, EasyGame_ActivityPlace_Activity.class);
							intent.putExtra("activity_id", ad.getId());
							context.startActivity(intent);
							break;
						case 2:
							loadingDialog = new LoadingDialog(context);
							loadingDialog.show(MyApplication.getResourceId("string", "easygame_loading"));
							ApplicationRequester loader = new ApplicationRequester(context);
							// The requester reports the loaded application back to handler as
							// message 1008.
							loader.requestApplication(ad.getId(), handler, 1008);
							break;
						case 3:
							intent.setClass(context, HotGameActivity.class);
							intent.putExtra("GameType", ad.getTitle());
							intent.putExtra("GameTypeId", ad.getId());
							context.startActivity(intent);
							break;
						case 4:
							intent.setClass(context, GameColumeActivity.class);
							intent.putExtra("GameType", ad.getTitle());
							intent.putExtra("GameId", ad.getId());
							context.startActivity(intent);
							break;
						case 5:
							intent.setClass(context, VendorGameListActivity.class);
							intent.putExtra("GameId", ad.getId());
							intent.putExtra("GameType", ad.getTitle());
							context.startActivity(intent);
							break;
						case 6:
							intent.setClass(context, EasyGame_News_Activity.class);
							context.startActivity(intent);
							break;
						case 7:
							intent.setClass(context, TopGameListActivity.class);
							// Types 7, 8 and 10 each pass a fixed GameType (0, 1 and -2) with a
							// title from resources. Type 9 passes -4, the ad's title, and the ad
							// id as diyid.
							intent.putExtra("GameType", 0);
							intent.putExtra("GameTitle", context.getResources().getString(MyApplication.getResourceId("string", "easygame_lastestgame")));
							context.startActivity(intent);
							break;
						case 8:
							intent.setClass(context, TopGameListActivity.class);
							intent.putExtra("GameType", 1);
							intent.putExtra("GameTitle", context.getResources().getString(MyApplication.getResourceId("string", "easygame_topgame")));
							context.startActivity(intent);
							break;
						case 9:
							intent.setClass(context, TopGameListActivity.class);
							intent.putExtra("GameType", -4);
							intent.putExtra("GameTitle", ad.getTitle());
							intent.putExtra("diyid", ad.getId());
							context.startActivity(intent);
							break;

						case 10:
							intent.setClass(context, TopGameListActivity.class);
							intent.putExtra("GameType", -2);
							intent.putExtra("GameTitle", context.getResources().getString(MyApplication.getResourceId("string", "easygame_paygame")));
							context.startActivity(intent);
							break;
						case 11:
							//供货商
							intent.setClass(context, EasyGame_FamousSupplier_Activity.class);
							context.startActivity(intent);
							break;
						}
					
						
					}
				});
			}catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		return convertView;
	}
	/**
	 * Holds the views of one row, created once per inflated view and stored in its tag.
	 */
	private final class AdViewHolder{
		private GifView ad1Gif;
		private GifView ad2Gif;
		private GifView ad3Gif;
		private GifView ad4Gif;
		private ImageView ad1Image;
		private ImageView ad2Image;
		private ImageView ad3Image;
		private ImageView ad4Image;
		private FrameLayout ad1Frame;
		private FrameLayout ad2Frame;
		private FrameLayout ad3Frame;
		private FrameLayout ad4Frame;
		private LinearLayout adContainer;
		
	}
	/**
	 * This Handler is built with the no-argument constructor, so it runs on the looper of the
	 * thread that creates the adapter.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1008:
				// This dismisses the dialog from the most recent type-2 tap, then passes the
				// record in msg.obj to the detail launcher.
				loadingDialog.dismiss();
				Application application = (Application) msg.obj;
				new GameDetailLauncher(context).openDetail(application);
				break;
			}
		}
	};
}
