/*
 * Builds a scrolling page of advertising blocks from the list of AdvertisingModel passed in the
 * launching Intent under "data". onCreate reads the screen width and sets up an ImageLoader.
 * generateAdvertising then walks the blocks in order. For each block it adds a spacer and an
 * optional title image through generateSpace, then reads the leading number of the dash-separated
 * style string and calls one generate method, which builds views and appends them to lineHeadView.
 * Style 1 is a paging carousel that mHandler advances every 5 s, and style 4 is a list whose
 * selection a background thread moves forward through newhander.
 */
package com.WelvoNex.CustomControls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelvoNex.BLL.CustomImageView;
import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.AdvertisingDataModel;
import com.WelvoNex.Home.Data.AdvertisingModel;
import com.WelvoNex.Home.MyViewPage;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class HeadViewActivity extends Activity {
	/**
	 * Holds the carousel's dot indicators. generateLunBoTu sets it and GetAdList fills it, so it
	 * must be assigned before GetAdList runs.
	 */
	private ViewGroup groupTip;
	/**
	 * Each style-1 block overwrites this field, so the paging handlers act on the most recently
	 * built carousel.
	 */
	private MyViewPage viewPager;
	/**
	 * Only the length of this array is read, as the carousel item count. Its entries are never
	 * assigned.
	 */
	private int[] imgIdArray;
	/**
	 * Holds one dot per carousel item, in item order. setImageBackground focuses one dot by its
	 * index.
	 */
	private ImageView[] tips;
	/**
	 * Holds two rows of image views built from the same carousel items. instantiateItem picks a
	 * row by lap, so a position and the position one full lap ahead get different View objects,
	 * because a View can have only one parent.
	 */
	private ImageView[][] mImageViews;
	/**
	 * This frame's height is derived from the first carousel item's scale in GetAdList.
	 */
	private FrameLayout intro_id;
	ImageLoader imageLoader;
	/**
	 * Every block is appended to this container in the order the blocks are generated.
	 */
	LinearLayout lineHeadView;
	
	/**
	 * Item count of the style-4 list. The ticker thread wraps currentIndex with it.
	 */
	int count;
	/**
	 * The ticker thread writes this value and newhander reads it on the main thread to select a
	 * row in listView1.
	 */
	int currentIndex = 0;
	boolean changeAdvertisingFour = false;
	ListView listView1;
	/**
	 * Base for all computed widths. It is read once in onCreate, before any block is built.
	 */
	int screenWidth = 0;
	/**
	 * titleImg and titleSpace hold the spacer and title of the block being generated. Styles 7 to
	 * 10 repeat them between their items.
	 */
	String titleImg = "";
	String titleSpace ="";
	
	/**
	 * The only message id that mHandler acts on.
	 */
	private static final int MSG_CHANGE_PHOTO = 1;
	// 换图时间
	private static final int PHOTO_CHANGE_TIME = 5000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headview);
		// Unchecked cast: the extra must be a serialized List of AdvertisingModel.
		List<AdvertisingModel> nAdvertisingModels = (List<AdvertisingModel>) getIntent().getSerializableExtra("data");
		screenWidth = Helper.GetPMWidth(this);
		imageLoader = new ImageLoader(getApplication());
		imageLoader.REQUIRED_SIZE = 200;
		imageLoader.stub_id = R.drawable.image_default;
		generateAdvertising(nAdvertisingModels);
	}
	
	private void generateAdvertising(List<AdvertisingModel> pData){
		// Looked up here rather than in onCreate, so lineHeadView is only valid once this method
		// has started.
		lineHeadView = (LinearLayout)this.findViewById(R.id.lineHeadView);
		for (AdvertisingModel item : pData) {
			// The spacer and title are added before the style is parsed, so a block with an
			// unusable style still gets its spacing and title.
			this.generateSpace(item.getTitleimg(), item.getSpace());
			// Stored after generateSpace runs, so styles 7 to 10 of this same block repeat this
			// block's spacer and title between their items.
			titleImg = item.getTitleimg();
			titleSpace = item.getSpace();
			String pattern="-";

			Pattern pat=Pattern.compile(pattern);

			// Example: style "3-2-1" splits into ["3","2","1"]. The leading 3 selects
			// generateAdvertisings, which gets the whole array. A string made only of dashes, such
			// as "-", splits into an empty array and falls into case 0.
			String [] nStyles = pat.split(item.getStyle());
			switch (nStyles.length) {
				case 0:
					break;
				default:
				// A non-numeric leading part, or any exception thrown inside a generate method, is
				// caught here. Views already appended for that block stay, and the loop moves on
				// to the next block.
				try {
					int nStyle = Integer.valueOf(nStyles[0]);
					switch (nStyle) {
					case 1:
						generateLunBoTu(item);
						break;
					case 2:
						generateHenPaiAnNiu(item);
						break;
					case 3:
						this.generateAdvertisings(item, nStyles);
						break;
					case 4:
						this.generateAdvertisementFour(item);
						break;
					case 5:
						this.generateAdvertisementFive(item);
						break;
					case 6:
						this.generateAdvertisementSix(item);
						break;
					case 7:
						this.generateAdvertisementSeven(item);
						break;
					case 8:
						this.generateAdvertisementEight(item);
						break;		
					case 9:
						this.generateAdvertisementNine(item);
						break;
					case 10:
						this.generateAdvertisementTen(item);
						break;		
					default:
						break;
					}
				} catch (Exception e) {
				}
				break;
			}
		}
		
	}
	/**
	 * 功能: 描述:添加间隔区
	 * 
	 * @param pTitleimg
	 * @param pTitleSpace
	 * @return void
	 */
	private void generateSpace(String pTitleimg,String pTitleSpace) {
		// Parses pTitleSpace as a number of dp. 0 adds nothing, 1 adds a 10 dp spacer, and any
		// other positive n adds an n dp spacer, so "1" and "10" give the same height. Negative or
		// non-numeric values add no spacer, but the title image below is still handled.
		try {
			int i = Integer.parseInt(pTitleSpace);
			if (i >= 0) {
				LinearLayout spaceView = new LinearLayout(this);
				spaceView.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				switch (i) {
				case 0:
					break;
				case 1:
					layoutParams.height = DensityUtil.dip2px(getApplicationContext(), 10.0f);
					lineHeadView.addView(spaceView, layoutParams);
					break;
				default:
					layoutParams.height = DensityUtil.dip2px(getApplicationContext(), i);
					lineHeadView.addView(spaceView, layoutParams);
					break;
				}

			}
		} catch (Exception e) {
		}
		// A non-empty title image is shown full width at 9% of the screen width. Example: 1080
		// gives a height of (int)(97.2) = 97.
		if (!pTitleimg.equals("")) {
			//添加标题
				View convertView = LayoutInflater.from(this)
						.inflate(R.layout.advertising_title, null, false);
				ImageView imgTitle =(ImageView) convertView.findViewById(R.id.imgTitle);
				int w = screenWidth;
				int height = (int)(w * 0.09);
				imageLoader.DisplayImage(pTitleimg, imgTitle);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, height);
				imgTitle.setLayoutParams(layoutParams);
				lineHeadView.addView(convertView);
		}		
	}
	private void generateLunBoTu(AdvertisingModel pData){
		// The three carousel fields must be set before GetAdList and initAdAdapter, because both
		// methods read them.
		View convertView = LayoutInflater.from(this)
				.inflate(R.layout.advertising_lunbotu, null, false);
		groupTip = (ViewGroup) convertView.findViewById(R.id.viewGroup);
		intro_id = (FrameLayout) convertView.findViewById(R.id.intro_id);
		viewPager = (MyViewPage) convertView.findViewById(R.id.viewPager);
		GetAdList(pData);
		this.initAdAdapter();
		lineHeadView.addView(convertView);
	}
	public void GetAdList(AdvertisingModel pData) {	
		// Dot size is screenWidth/50, with a right margin of that size and a bottom margin of half
		// of it. Example: 1080 gives 21 px dots, a 21 px gap and a 10 px bottom margin.
		int dDotWidth = 10;
		try {
			dDotWidth = screenWidth/50;
		} catch (Exception e) {
		}
		try {
				// With an empty item list, all arrays have length 0 and nScaleStr stays "0.6".
				int amount = pData.getData().size();
				tips = new ImageView[amount];
				imgIdArray = new int[amount];// 定义一下标原点图片数组
						 for (int i = 0; i < tips.length; i++) { // 为下标原点图片赋值
							ImageView imageView = new ImageView(this);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dDotWidth, dDotWidth);
							params.setMargins(0, 0, dDotWidth, dDotWidth/2);
							imageView.setLayoutParams(params);
							tips[i] = imageView;
							// The first dot starts focused, matching the start page that
							// initAdAdapter chooses, which maps to item 0.
							if (i == 0) {
							tips[i].setBackgroundResource(R.drawable.dot_focused);
							} else {
							tips[i].setBackgroundResource(R.drawable.dot_normal);
							}
							AdvertisingDataModel advertisingData = pData.getData().get(i);
							// The dot's tag carries its item. The carousel's click handler reads
							// its item from the image tag, which setImageView sets.
							tips[i].setTag(advertisingData);
							groupTip.addView(imageView);
							} 
						/*
						 * 广告
						 */
						mImageViews = new ImageView[2][];
						mImageViews[0] = new ImageView[amount];
						mImageViews[1] = new ImageView[amount];
						String nScaleStr = "0.6";
						for (int j = 0; j < mImageViews.length; j++) {
							for (int i = 0; i < pData.getData().size(); i++) {
								AdvertisingDataModel item = pData.getData().get(i);
								final ImageView imageView = new ImageView(this);
								// Scale argument 1 makes each image full screen width, and its
								// height comes from the item's own scale.
								setImageView(imageView, item,1,true);							
								imageView.setScaleType(ScaleType.FIT_XY);
								mImageViews[j][i] = imageView;
								if (i == 0) {
									nScaleStr = item.getScale();
								}
							}
						}
						// The frame height uses only the first item's scale, falling back to 0.6
						// when that scale is 0 or below. Example: 1080 × 0.5 = 540. A non-numeric
						// scale throws into the catch below, which leaves the frame height
						// unchanged and skips hiding the dots.
						double nScale = Double.parseDouble(nScaleStr);
						int h = (int) (screenWidth * (nScale <= 0 ? 0.6 : nScale));
						// The copy constructor takes the frame's current width and height, and
						// only the height is replaced.
						ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(intro_id.getLayoutParams());
						margin.height = h;
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
						intro_id.setLayoutParams(layoutParams);
						// With one item or none, there is nothing to page between, so the dot row
						// is hidden.
						if (amount<= 1) {
							groupTip.setVisibility(View.GONE);
						}
						return;
		} catch (Exception e) {
		}
	}
	
	private void initAdAdapter() {
		// The adapter, listeners and start page are set only after GetAdList has filled imgIdArray
		// and mImageViews, because all of them read those arrays.
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				try {
					// Maps the unbounded page number back to a dot. Example: with 4 items, page
					// 203 focuses dot 3.
					setImageBackground(arg0 % imgIdArray.length);
				} catch (Exception e) {
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming the touch when there are 0 or 1 items stops the user from swiping.
				if (imgIdArray.length == 0 || imgIdArray.length == 1) {
					return true;
				} else {
					return false;
				}
			}
		});

		// imgIdArray is null only when GetAdList stopped before creating it. In that case neither
		// paging nor auto-advance is started.
		if (null != imgIdArray) {
			// Starting at 50 laps in lets the user swipe backwards as well as forwards. Example:
			// with 4 items, page 200 is item 200 % 4 = 0 in row (200 / 4) % 2 = 0.
			viewPager.setCurrentItem(imgIdArray.length * 50);
			// Posts the first auto-advance message. Each later one is posted by mHandler itself.
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		}

	}

	private void setImageBackground(int selectItemsIndex) {
		// Exactly one dot ends up focused when selectItemsIndex is in range, and none when it is
		// not.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItemsIndex) {
				tips[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.dot_normal);
			}
		}
	}
	
	 private void generateHenPaiAnNiu(AdvertisingModel pData) {
			// Puts all items side by side in one row. setImageView with pDataSize gives each image
			// screenWidth/pDataSize, so 4 items on 1080 are 270 wide. With no items, an empty row
			// is still added.
			int pDataSize = pData.getData().size();
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			int magin = DensityUtil.dip2px(this, 8.0f);
			for (int i = 0; i < pDataSize; i++) {
				View convertView = LayoutInflater.from(this).inflate(
						R.layout.headview_case_two, null, false);
				LinearLayout LL_parent = (LinearLayout) convertView
						.findViewById(R.id.LL_parent);
				 ImageView imageView = (ImageView) convertView
				 .findViewById(R.id.IV_picture);
				TextView textView = (TextView) convertView
						.findViewById(R.id.TV_underpicture_text);
				// The image's own click is disabled (false), so the tap is handled by the whole
				// cell's listener below.
				setImageView(imageView, pData.getData().get(i), pDataSize, false);   
				// Cell padding is 8 dp on top and half of that below.
				LL_parent.setPadding(0, magin, 0, magin/2);
				textView.setText(pData.getData().get(i)
						.getTitle());
				// The cell's tag carries its item so the shared listener can find the link to
				// open.
				convertView.setTag(pData.getData().get(i));
				convertView.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						try {
							AdvertisingDataModel nAdvertisingDataModel = (AdvertisingDataModel)v.getTag();
							Util.sendUrlToTB(getParent(), nAdvertisingDataModel.getOpen(), null);	
						} catch (Exception e) {
						}
					}
				}); 
				layout.addView(convertView);
			}
			lineHeadView.addView(layout);
		}
	
	private void generateAdvertisementFour(AdvertisingModel pData){
		View convertView = LayoutInflater.from(this)
				.inflate(R.layout.advertisement_four, null, false);
		listView1 = (ListView)convertView.findViewById(R.id.listView1);
		// The items are copied into a new list that the adapter owns.
		List<AdvertisingDataModel> data = new ArrayList<AdvertisingDataModel>();
		for (int i = 0; i < pData.getData().size(); i++) {
			data.add(pData.getData().get(i));
		}
		// The ticker thread divides by count, so it loops only while count is above 0.
		count = data.size();
		changeAdvertisingFour = count > 0;
		listView1.setAdapter(new AdvertisementFourAdapter(this, data));
		lineHeadView.addView(convertView);
		// Started after the adapter is set and count is assigned, because the ticker reads both
		// count and listView1.
		thread.start();
	}	
	
	private void generateAdvertisementFive(AdvertisingModel pData) {
		// A horizontal strip of cards that scrolls sideways, each card 2/7 of the screen width.
		// Example: 1080/7 = 154, so cards are 308 wide and 308 × scale high.
		HorizontalScrollView horizontalScrollView = new HorizontalScrollView(
				getApplicationContext());
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		int pDataSize = pData.getData().size();
		int width = (screenWidth / 7);
		int itemWidth = 2 * width;
 
		LinearLayout  layout = new LinearLayout (getApplicationContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		for (int index = 0; index < pDataSize; index++) {
			View convertView = LayoutInflater.from(this)
					.inflate(R.layout.advertisement_fiveimage, null, false);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.IV_picture);
			LinearLayout LL_parent =(LinearLayout) convertView.findViewById(R.id.LL_parent);
			// No fallback here: a scale of 0 gives a zero-height image, and a non-numeric scale
			// throws into generateAdvertising's catch.
			double scale =  Double.parseDouble(pData
					.getData().get(index).getScale());
			imageLoader.DisplayImage(pData.getData()
					.get(index).getPic(), imageView);
			LinearLayout.LayoutParams imagelayoutParams = new LinearLayout.LayoutParams(
					itemWidth, (int) (itemWidth * scale));
			imageView.setLayoutParams(imagelayoutParams);
			imageView.setScaleType(ScaleType.FIT_XY);
			LL_parent.setTag(pData.getData().get(index));
			LL_parent.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AdvertisingDataModel nAdvertisingDataModel = (AdvertisingDataModel) v
							.getTag();
					Util.sendUrlToTB(getParent(), nAdvertisingDataModel.getOpen(), null);	
				}
			}); 
			layout.addView(LL_parent);
		}
		horizontalScrollView.addView(layout);
		lineHeadView.addView(horizontalScrollView);
	}	
	
	private void generateAdvertisementSix(AdvertisingModel pData) {
		// One full row per item, added directly to lineHeadView. No spacer is added between rows.
		int pDataSize = pData.getData().size();
		for (int i = 0; i < pDataSize; i++) {
			View convertView = LayoutInflater.from(this)
					.inflate(R.layout.user_meifu_family_item, null, false);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.IV_commodity_pictures);
			TextView TV_name = (TextView) convertView.findViewById(R.id.TV_name);
			TextView TV_brief_introduction = (TextView) convertView.findViewById(R.id.TV_brief_introduction);
			RelativeLayout RL_father  = (RelativeLayout) convertView.findViewById(R.id.RL_father);
			imageLoader.DisplayImage(pData.getData()
					.get(i).getPic(), imageView);
			TV_name
					.setText(pData.getData().get(i).getTitle());
			TV_brief_introduction
			.setText(pData.getData().get(i).getDescription());
			// Unlike most other blocks, the tag here is the link string itself, not the item
			// model, and the listener casts it to a String.
			RL_father.setTag(pData.getData()
			.get(i).getOpen());
			RL_father.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					String nOpenUrl = (String)v.getTag();
					Util.sendUrlToTB(getParent(), nOpenUrl, null);
				}
			});		
			lineHeadView.addView(convertView);
		}
	}	
	
	private void generateAdvertisementSeven(AdvertisingModel pData) {
		// One full-width image per item with title and description. The height is screenWidth ×
		// scale, and a scale of 0 gives a zero-height image. The block's spacer and title are
		// repeated before every item except the first.
		int pDataSize = pData.getData().size();
		for (int i = 0; i < pDataSize; i++) {
			if (i > 0) {
				this.generateSpace(titleImg, titleSpace);			
			}
			View convertView = LayoutInflater.from(this)
					.inflate(R.layout.advertising7, null, false);
			double scale =  Double.parseDouble(pData
					.getData().get(i).getScale());
			ImageView  imageView = (ImageView) convertView.findViewById(R.id.imgAdvertising7);
			TextView TV_advertising7_title = (TextView)convertView.findViewById(R.id.TV_advertising7_title);
			TextView TV_advertising7_body = (TextView)convertView.findViewById(R.id.TV_advertising7_body);
			TV_advertising7_title.setText(pData.getData()
			.get(i).getTitle());
			TV_advertising7_body.setText(pData.getData()
			.get(i).getDescription());
			imageLoader.DisplayImage(pData.getData()
					.get(i).getPic(), imageView);
			LinearLayout.LayoutParams imagelayoutParams = new LinearLayout.LayoutParams(
					screenWidth, (int) (screenWidth * scale));
			imageView.setLayoutParams(imagelayoutParams);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setTag(pData.getData()
					.get(i).getOpen());
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String nOpenUrl = (String)v.getTag();	
					Util.sendUrlToTB(getParent(), nOpenUrl, null);
				}
			});
			lineHeadView.addView(convertView);
		}
	}	
	private void generateAdvertisementEight(AdvertisingModel pData) {
		// Same structure as generateAdvertisementSeven, using the advertising8 layout and its
		// views.
		int pDataSize = pData.getData().size();
		for (int i = 0; i < pDataSize; i++) {
			if (i > 0) {
				this.generateSpace(titleImg, titleSpace);			
			}
			View convertView = LayoutInflater.from(this)
					.inflate(R.layout.advertising8, null, false);
			double scale =  Double.parseDouble(pData
					.getData().get(i).getScale());
			ImageView  imageView = (ImageView) convertView.findViewById(R.id.imgAdvertising8);
			TextView TV_advertising8_title = (TextView)convertView.findViewById(R.id.TV_advertising8_title);
			TextView TV_advertising8_body = (TextView)convertView.findViewById(R.id.TV_advertising8_body);
			TV_advertising8_title.setText(pData.getData()
			.get(i).getTitle());
			TV_advertising8_body.setText(pData.getData()
			.get(i).getDescription());
			imageLoader.DisplayImage(pData.getData()
					.get(i).getPic(), imageView);
			LinearLayout.LayoutParams imagelayoutParams = new LinearLayout.LayoutParams(
					screenWidth, (int) (screenWidth * scale));
			imageView.setLayoutParams(imagelayoutParams);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setTag(pData.getData()
					.get(i).getOpen());
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String nOpenUrl = (String)v.getTag();	
					Util.sendUrlToTB(getParent(), nOpenUrl, null);
				}
			});
			lineHeadView.addView(convertView);
		}
	}		
	
	private void generateAdvertisementNine(AdvertisingModel pData) {
		// Image width is a third of the screen minus 10 dp, and a scale of exactly 0 falls back to
		// 0.6. Example: 1080 px where 10 dp is 30 px gives a width of 330 and a height of 198.
		int pDataSize = pData.getData().size();
		for (int i = 0; i < pDataSize; i++) {
			if (i > 0) {
				this.generateSpace(titleImg, titleSpace);			
			}
			View convertView = LayoutInflater.from(this)
					.inflate(R.layout.advertising9, null, false);
			double scale =  Double.parseDouble(pData
					.getData().get(i).getScale());
			if (scale ==0 ) {
				scale=0.6;
			}
			CustomImageView  imageView = (CustomImageView) convertView.findViewById(R.id.imgAdvertising9);
			LinearLayout linemaster = (LinearLayout) convertView.findViewById(R.id.linemaster);
			TextView TV_advertising9_title = (TextView)convertView.findViewById(R.id.TV_advertising9_title);
			TextView TV_advertising9_body = (TextView)convertView.findViewById(R.id.TV_advertising9_body);
			TV_advertising9_title.setText(pData.getData()
			.get(i).getTitle());
			TV_advertising9_body.setText(pData.getData()
			.get(i).getDescription());
			
			imageLoader.DisplayImagea(pData.getData()
					.get(i).getPic(), imageView);
			
			int thiswidth = ((screenWidth/  3)) - DensityUtil.dip2px(getParent(), 10.0f)  ;
			// Sizing goes through CustomImageView rather than layout params, after the image has
			// been requested with DisplayImagea.
			imageView.setImageWidthAndHeigt(thiswidth, (int)(thiswidth * scale) , 0);
			linemaster.setTag(pData.getData()
					.get(i).getOpen());
			linemaster.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String nOpenUrl = (String)v.getTag();	
					Util.sendUrlToTB(getParent(), nOpenUrl, null);
				}
			});
			//底部信息
			AdvertisingDataModel nAdvertisingDataModel = pData.getData().get(i);
			// The footer is shown only when at least one of author, praise or view is non-empty.
			// The else-if chain stops at the first non-empty field. Praise and view are prefixed
			// with a space.
			if (nAdvertisingDataModel.getDataModel() != null) {
				boolean bSuccess = false;
				if (!nAdvertisingDataModel.getDataModel().getAuthor().equals("")) {
					bSuccess = true;
				}else if (!nAdvertisingDataModel.getDataModel().getPraise().equals("")) {
					bSuccess = true;
				}else if (!nAdvertisingDataModel.getDataModel().getView().equals("")) {
					bSuccess = true;
				}
				if (bSuccess) {
					LinearLayout RL_information = (LinearLayout) convertView
							.findViewById(R.id.RL_information);
					RL_information.setVisibility(View.VISIBLE);
					TextView TV_author = (TextView) convertView.findViewById(R.id.TV_author);
					TextView TV_praise = (TextView) convertView.findViewById(R.id.TV_praise);
					TextView TV_view = (TextView) convertView.findViewById(R.id.TV_view);
					TV_author.setText(pData.getData().get(i)
							.getDataModel().getAuthor());
					TV_praise.setText(" "+pData.getData().get(i)
							.getDataModel().getPraise());
					TV_view.setText(" "+pData.getData().get(i)
							.getDataModel().getView());
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// 与图片底部对齐
					rlp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imgAdvertising9);
					// Aligning the footer to the image's bottom edge places it over the image.
					RL_information.setLayoutParams(rlp);
				}
			}
			lineHeadView.addView(convertView);
		}
	}	
	

	
	private void generateAdvertisementTen(AdvertisingModel pData) {
		// Full-width image with a title. A scale of exactly 0 falls back to 0.6. The footer rule
		// is the same as in generateAdvertisementNine, but without bottom alignment. The spacer
		// and title are repeated between items.
		int pDataSize = pData.getData().size();
		for (int i = 0; i < pDataSize; i++) {
			if (i > 0) {
				this.generateSpace(titleImg, titleSpace);			
			}
			View convertView = LayoutInflater.from(this)
					.inflate(R.layout.advertising10, null, false);
			double scale =  Double.parseDouble(pData
					.getData().get(i).getScale());
			if (scale ==0 ) {
				scale=0.6;
			}
			ImageView  imageView = (ImageView) convertView.findViewById(R.id.imgAdvertising10);
			TextView TV_advertising10_title = (TextView)convertView.findViewById(R.id.TV_advertising10_title);
			TV_advertising10_title.setText(pData.getData()
			.get(i).getTitle());
			//底部信息
			AdvertisingDataModel nAdvertisingDataModel = pData.getData().get(i);
			if (nAdvertisingDataModel.getDataModel() != null) {
				boolean bSuccess = false;
				if (!nAdvertisingDataModel.getDataModel().getAuthor().equals("")) {
					bSuccess = true;
				}else if (!nAdvertisingDataModel.getDataModel().getPraise().equals("")) {
					bSuccess = true;
				}else if (!nAdvertisingDataModel.getDataModel().getView().equals("")) {
					bSuccess = true;
				}
				
				if (bSuccess) {
					RelativeLayout RL_information = (RelativeLayout) convertView
							.findViewById(R.id.RL_information);
					RL_information.setVisibility(View.VISIBLE);
					TextView TV_author = (TextView) convertView.findViewById(R.id.TV_author);
					TextView TV_praise = (TextView) convertView.findViewById(R.id.TV_praise);
					TextView TV_view = (TextView) convertView.findViewById(R.id.TV_view);
					TV_author.setText(pData.getData().get(i)
							.getDataModel().getAuthor());
					TV_praise.setText(" "+pData.getData().get(i)
							.getDataModel().getPraise());
					TV_view.setText(" "+pData.getData().get(i)
							.getDataModel().getView());
				}
			}
			imageLoader.DisplayImage(pData.getData()
					.get(i).getPic(), imageView);
			LinearLayout.LayoutParams imagelayoutParams = new LinearLayout.LayoutParams(
					screenWidth, (int) (screenWidth * scale));
			imageView.setLayoutParams(imagelayoutParams);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setTag(pData.getData()
					.get(i).getOpen());
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String nOpenUrl = (String)v.getTag();	
					Util.sendUrlToTB(getParent(), nOpenUrl, null);
				}
			});
			lineHeadView.addView(convertView);
		}
	}	
	
	
	/**
	 * 功能:多广告
	 * @param pData
	 * @param pStyleStrings
	 * @return void
	 */
	@SuppressLint("InflateParams")
	private void generateAdvertisings(AdvertisingModel pData,String[] pStyleStrings) { 
		View convertView;
		// Each token after the first names a row layout with that many images, and the row takes
		// that many items starting at nStartIndex. Example: "3-1-2-4" uses item 0 for the 1-image
		// row, items 1–2 for the 2-image row and items 3–6 for the 4-image row.
		int nStartIndex = 0;
		for (int i = 1; i < pStyleStrings.length; i++) {
			// A non-numeric token throws into generateAdvertising's catch, so the remaining rows
			// are not built.
			int nStyle = Integer.valueOf(pStyleStrings[i]);
			//"1 个图,2 个图竖排,3 个图竖排,4 个图均分 "
			
			switch (nStyle) {
			case 1: {
				//加载一图界面文件
				 convertView = LayoutInflater.from(this).inflate(R.layout.advertising1, null, false);
				 generateAdvertising1(convertView, pData,nStartIndex);
				break;
			}
			case 2:{
				 convertView = LayoutInflater.from(this).inflate(R.layout.advertising2, null, false);
				 generateAdvertising2(convertView, pData,nStartIndex);
				break;
			}
			case 3:{
				 convertView = LayoutInflater.from(this).inflate(R.layout.advertising3, null, false);
				 generateAdvertising3(convertView, pData,nStartIndex);
				break;
			}
			case 4:{
				 convertView = LayoutInflater.from(this).inflate(R.layout.advertising4, null, false);
				 generateAdvertising4(convertView, pData,nStartIndex);
				break;
			}
			
			default:
				break;
			}
			// The offset grows by the token value even for values with no layout. Example: a token
			// 5 builds no row but still skips 5 items.
			nStartIndex = nStartIndex + nStyle;
		}
	}
	/**
	 * 功能:添加一个广告图
	 * @param convertView
	 * @param pData
	 * @param pStart
	 * @return void
	 */
	private void generateAdvertising1(View convertView, AdvertisingModel pData,int pStart){
		// The row is appended only if an item exists at pStart. The image is full screen width.
		if (pData.getData().size() >= (pStart +1)) {
			AdvertisingDataModel nAdvertisingDataModel = pData.getData().get(pStart);
			ImageView imgAdvertising1 = (ImageView)convertView.findViewById(R.id.imgAdvertising1);
			setImageView(imgAdvertising1, nAdvertisingDataModel,  1,true);
			lineHeadView.addView(convertView);
		}
	}	
	/**
	 * 功能:添加2个广告图
	 * @param convertView
	 * @param pData
	 * @param pStart
	 * @return void
	 */
	private void generateAdvertising2(View convertView, AdvertisingModel pData,int pStart){
		// Each image is half the screen width. The row is appended only after both images have
		// been set up.
		if (pData.getData().size() >= (pStart +1)) {
			//第一张图
			AdvertisingDataModel nAdvertisingDataModel = pData.getData().get(pStart);
			ImageView imgAdvertising1 = (ImageView)convertView.findViewById(R.id.imgAdvertising1);
			setImageView(imgAdvertising1, nAdvertisingDataModel,  2, true);
			//第二张图
			AdvertisingDataModel nAdvertisingDataModel1 = pData.getData().get(pStart+1);
			ImageView imgAdvertising2 = (ImageView)convertView.findViewById(R.id.imgAdvertising2);
			setImageView(imgAdvertising2, nAdvertisingDataModel1,  2,true);
			lineHeadView.addView(convertView);
		}
	}	
	/**
	 * 功能:添加3个广告图
	 * @param convertView
	 * @param pData
	 * @param pStart
	 * @return void
	 */
	private void generateAdvertising3(View convertView, AdvertisingModel pData,int pStart){
		// Each image is a third of the screen width, taken from items pStart to pStart+2.
		if (pData.getData().size() >= (pStart +1)) {
			//第一张图
			AdvertisingDataModel nAdvertisingDataModel = pData.getData().get(pStart);
			ImageView imgAdvertising1 = (ImageView)convertView.findViewById(R.id.imgAdvertising1);
			setImageView(imgAdvertising1, nAdvertisingDataModel,  3, true);
			//第二张图
			AdvertisingDataModel nAdvertisingDataModel1 = pData.getData().get(pStart + 1);
			ImageView imgAdvertising2 = (ImageView)convertView.findViewById(R.id.imgAdvertising2);
			setImageView(imgAdvertising2, nAdvertisingDataModel1,  3,true);
			//第三张图
			AdvertisingDataModel nAdvertisingDataModel2 = pData.getData().get(pStart +2);
			ImageView imgAdvertising3 = (ImageView)convertView.findViewById(R.id.imgAdvertising3);
			setImageView(imgAdvertising3, nAdvertisingDataModel2,  3,true);
			lineHeadView.addView(convertView);
		}
	}
	/**
	 * 功能:添加4个广告图
	 * @param convertView
	 * @param pData
	 * @param pStart
	 * @return void
	 */
	private void generateAdvertising4(View convertView, AdvertisingModel pData,int pStart){
		// Each image is a quarter of the screen width, taken from items pStart to pStart+3.
		if (pData.getData().size() >= (pStart +1)) {
			//第一张图
			AdvertisingDataModel nAdvertisingDataModel = pData.getData().get(pStart);
			ImageView imgAdvertising1 = (ImageView)convertView.findViewById(R.id.imgAdvertising1);
			setImageView(imgAdvertising1, nAdvertisingDataModel,  4, true);
			//第二张图
			AdvertisingDataModel nAdvertisingDataModel1 = pData.getData().get(pStart+1);
			ImageView imgAdvertising2 = (ImageView)convertView.findViewById(R.id.imgAdvertising2);
			setImageView(imgAdvertising2, nAdvertisingDataModel1,  4, true);
			//第三张图
			AdvertisingDataModel nAdvertisingDataModel2 = pData.getData().get(pStart+2);
			ImageView imgAdvertising3 = (ImageView)convertView.findViewById(R.id.imgAdvertising3);
			setImageView(imgAdvertising3, nAdvertisingDataModel2,  4, true);
			//第四张图
			AdvertisingDataModel nAdvertisingDataModel3 = pData.getData().get(pStart +3);
			ImageView imgAdvertising4 = (ImageView)convertView.findViewById(R.id.imgAdvertising4);
			setImageView(imgAdvertising4, nAdvertisingDataModel3,  4, true);
			lineHeadView.addView(convertView);
		}
	}	
	@Override
	protected void onDestroy() {
		// Clearing the flag lets the ticker loop exit after its current sleep, which is at most
		// 3.5 s. The carousel stops paging.
		changeAdvertisingFour = false;
		// Needed because each handled MSG_CHANGE_PHOTO posts the next one.
		mHandler.removeMessages(MSG_CHANGE_PHOTO);
		super.onDestroy();
	}
	/**
	 * 功能:设置图片宽度(占屏幕几分之一),高度根据缩放系数设置
	 * @param imgAdvertising
	 * @param pAdvertisingDataModel
	 * @param scale
	 * @return void
	 */
	private void setImageView(ImageView imgAdvertising, AdvertisingDataModel pAdvertisingDataModel,int  scale,boolean pEnableOnclick){
			try {
				// Width is screenWidth divided by the number of images sharing the row. Height is
				// width × item scale, or × 0.5 when the scale is 0 or below. Example: 1080/3 =
				// 360, and scale 0.75 gives 270. A non-numeric scale throws before the image is
				// loaded, and the catch leaves the view unsized.
				int w = (screenWidth/scale);
				double nScale = Double.parseDouble(pAdvertisingDataModel.getScale());
				int height = (int) (w * (nScale <= 0 ? 0.5 : nScale));
				imageLoader.DisplayImage(pAdvertisingDataModel.getPic(), imgAdvertising);
				// The tag carries the model. The click listener below, and the carousel's listener
				// in instantiateItem, read the link from it.
				imgAdvertising.setTag(pAdvertisingDataModel);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, height);
				imgAdvertising.setLayoutParams(layoutParams);
				if (pEnableOnclick) {
					imgAdvertising.setOnClickListener(new OnClickListener() {					
						@Override
						public void onClick(View v) {
							try {
								AdvertisingDataModel nAdvertisingDataModel = (AdvertisingDataModel)v.getTag();
								// An empty link opens nothing.
								if (nAdvertisingDataModel.getOpen().equals("") || nAdvertisingDataModel.getOpen() == null) {
									return;
								}
								Util.sendUrlToTB(getParent(), nAdvertisingDataModel.getOpen(), null);
							} catch (Exception e) {
							}									
						}
					}); 
				}
			} catch (Exception e) {
			}
	}
	
	class AdvertisementFourAdapter extends BaseAdapter {
        /**
         * Adapter for the style-4 list. Each row shows an item's title and description, and a tap
         * opens the item's link.
         */
        private LayoutInflater mInflater;
        List<AdvertisingDataModel> data = null;

        public AdvertisementFourAdapter(Context context,List<AdvertisingDataModel> data) {
            this.mInflater = LayoutInflater.from(context);
            this.data = data;
        }
        @Override
        public int getCount() { 
            return data.size();
        }
        @Override
        public Object getItem(int position) {
            return data.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
        		// A new row is inflated on every call, and convertView is not reused.
        		View view  = mInflater.inflate(R.layout.advertisement_four_item, null);
    			LinearLayout LL_father = (LinearLayout) view.findViewById(R.id.LL_father);
    			TextView  textview = (TextView) view.findViewById(R.id.textview);
    			TextView  textview2 = (TextView) view.findViewById(R.id.textview2);
    			textview2.setText(data.get(position).getDescription()); 
    			textview.setText(data.get(position).getTitle());
    			// The tag carries the item so the click handler can read its link.
    			LL_father.setTag(data.get(position));
    			LL_father.setOnClickListener(new OnClickListener() {	
    				@Override
    				public void onClick(View v) { 
    					AdvertisingDataModel advertisingDataModel = (AdvertisingDataModel)v.getTag();
    					Util.sendUrlToTB(getParent(), advertisingDataModel.getOpen(), null);
    				}
    			});
 
            return view; 
             
        } 
    }
	
	
	
	Thread thread = new Thread(new Runnable() {
	// Posts a selection message, advances currentIndex modulo count, then sleeps 3.5 s. Example:
	// with count 3, the index steps 1, 2, 0, 1 and so on. The list is touched only from newhander,
	// on the main thread.
	@Override
		public void run() {
			while (changeAdvertisingFour) {
			newhander.sendEmptyMessage(0);
			currentIndex = (++currentIndex) % count;
			try {
					Thread.sleep(3500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	});
		
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the main thread, where listView1 may be changed.
	 */
	public Handler newhander = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			listView1.setSelection(currentIndex);
			break;
		default:
			break;
		}
	}};
	
	
	/*
	 * viewpage适配器
	 */
	public class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The count is effectively endless, so the carousel never reaches an end. Positions
			// are mapped to items with % in instantiateItem. An empty carousel has no pages.
			return imgIdArray.length == 0 ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Page objects are the image views themselves, which instantiateItem returns.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		/**
		 * 载入图片进去，用当前的position 除以图片数组长度取余数是关键
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			DataBaseBLL.getInformationData("Articleshow", HeadViewActivity.this);
			// Row is (position / n) % 2 and column is position % n for n items. Example: with n =
			// 4, position 201 is lap 50, row 0, item 1, and position 205 is lap 51, row 1, item 1.
			try {
					 ((ViewPager) container).addView(mImageViews[(position / imgIdArray.length) % 2][position % imgIdArray.length ]);
					 View view = mImageViews[(position / imgIdArray.length) % 2][position % imgIdArray.length];
					 view.setOnClickListener(new OnClickListener() {					
							@Override
							public void onClick(View v) {
								AdvertisingDataModel advertisingData = (AdvertisingDataModel)v.getTag();
								Util.sendUrlToTB(getParent(), advertisingData.getOpen(), null);
							}
						});
			} catch (Exception e) {
			}
			return mImageViews[(position / imgIdArray.length) % 2][position % imgIdArray.length];
		}
	}

	/**
	 * 一个Handler ，用于接收到信息后让当前的viewPager显示下一个视图
	 */
	private Handler mHandler = new Handler() {
		// Each message advances one page and posts the next, so the carousel moves every
		// PHOTO_CHANGE_TIME ms (5 s) until onDestroy removes the message.
		@Override
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_CHANGE_PHOTO:
				// Moving one page forward from the current page always has a next page, because
				// getCount is Integer.MAX_VALUE whenever there are items.
				int index = viewPager.getCurrentItem();
				viewPager.setCurrentItem(index + 1);
				mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
						PHOTO_CHANGE_TIME);
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		};
	};
}
