/*
 * Builds a post from a list of rows, each either text with one optional uploaded image or a
 * product, and publishes it. Rows live in listData as string maps, with dataAddList holding a
 * product model, or null, at the same index, so every add and delete must touch both lists.
 * Picking an image goes through a popup, then the camera or the gallery plus a cropper;
 * onActivityResult starts a background upload whose result reaches the row through newhander.
 * Product rows arrive through a broadcast that posts message 12. Saving validates the rows,
 * serializes them with AllDataToString on a background thread, and closes the screen with result
 * 99 when the server reports status 1.
 */
package com.WelvoNex.Special;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.Aide.GetPostPhotograph;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.JuHuaSuanProductModel;
import com.WelvoNex.Home.Data.PostMessageDataModel;
import com.WelvoNex.PicSelect.Bimp;
import com.WelvoNex.PicSelect.FileUtils;
import com.WelvoNex.PicSelect.PicAndBase64BLL;
import com.WelvoNex.PicSelect.PicCropperActivity;
import com.WelvoNex.PicSelect.UserAvatarTools;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SpecialNewThreadActivity extends BaseActivity {
	/**
	 * Opened by code elsewhere; closed in newhander.handleMessage after each message.
	 */
	MyProgressDialog myProgressDialog;
	/**
	 * Kept so the gallery result in onActivityResult can dismiss the popup that launched the
	 * picker.
	 */
	PopupWindows tempPW;

	/**
	 * Parallel to listData by index: null for text rows, a product model for type "2" rows.
	 * AllDataToString reads it by row index.
	 */
	List<JuHuaSuanProductModel> dataAddList;
	/**
	 * Pending model that the next AddRowData appends to dataAddList. The add-row button resets it
	 * to null, and the broadcast receiver sets it before posting message 12.
	 */
	JuHuaSuanProductModel juHuaSuanProductModel = null;
	private TextView activity_selectimg_Title;
	// 标题
	private EditText activity_selectimg_sendTitle;
	private ListView listView;

	// 跳转区域变量
	private LinearLayout lineBack = null;
	private Button back = null;

	// 请求码
	private static final int TAKE_PICTURE = 0; // 拍照
	private static final int IMAGE_REQUEST_CODE = 10;// 相册
	private static final int Photo_Zoom_RESULT_REQUEST_CODE = 20;// 修改裁剪图片
	private final static int Photo_Custom_Cropper_Request_Code = 30;// 自定义裁剪图片
	private static final int Open_Key_List_Request_Code = 40;// 关键词设置（暂时没用到）

	/**
	 * Sent as the "type" extra to the camera and cropper screens.
	 */
	Long fThreadId = 0l;
	String barType = "2";// 默认为2
	/**
	 * Written by the upload thread on success and read by newhander for message 30 or -30.
	 */
	String fAttachmentId = "";// 图片ID
	Long fUserId = 0l;
	String fContent = "";// 内容
	private String path = "";// 本地图片路径
	private String fOutputPath = "";// 裁剪后的本地路径
	static boolean fengmianclick = true;
	/**
	 * Row index chosen when the image popup opens; UploadImage reads it to find the target row.
	 */
	int nPosition = -1;// 当前处理的第几个图片
	HashMap<String, String> fUploadRow;// 正在上传图片的那一行

	private Button btnAddRow, btnSeacherRow, btnSave;
	/**
	 * One map per row, with keys Content, AttachmentId, AttachmentState, AttachmentPath, bj and
	 * type.
	 */
	ArrayList<HashMap<String, String>> listData;
	/****************** 适配器************************/
	private SpecialNewThreadActivityAdapter adapter;

	/**
	 * Errors from Init and from reading the user id are swallowed, so the screen still opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snsbar_newsharethread_activity);
		myProgressDialog = new MyProgressDialog(this);
		dataAddList = new ArrayList<JuHuaSuanProductModel>();
		try {
			fUserId = SnsUserInfoBLL.getUserid(getApplication()); /* 获得用户的登录id */
		} catch (Exception e) {
		}
		back = (Button) this.findViewById(R.id.btn_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitTip();
			}
		});
		lineBack = (LinearLayout) this.findViewById(R.id.line_back);
		lineBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitTip();
			}
		});
		try {
			Init();
		} catch (Exception e) {
		}

		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction(Helper.Broadcast_Action_SelectProductToNewSpecial);
		// On API 33 and later the receiver must declare its export state; RECEIVER_NOT_EXPORTED
		// limits it to broadcasts from this app. It is unregistered in onDestroy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(broadcastReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(broadcastReceiver, intentFilter);
		}

	}

	// 界面初始化
	public void Init() {
		activity_selectimg_Title = (TextView) findViewById(R.id.activity_selectimg_Title);
		activity_selectimg_Title.setText("经验分享");
		View headerView = getLayoutInflater().inflate(
				R.layout.snsbar_newsharethread_header, null);
		activity_selectimg_sendTitle = (EditText) headerView
				.findViewById(R.id.activity_selectimg_sendTitle);

		View footerView = getLayoutInflater().inflate(
				R.layout.snsbar_newsharethread_footer, null);

		btnAddRow = (Button) footerView.findViewById(R.id.btnAddRow);
		btnAddRow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cap counts every row, product rows included, so a seventh row of any kind is
				// refused.
				if (listData.size() < 6) {
					juHuaSuanProductModel = null;
					AddRowData("1");
					adapter.notifyDataSetChanged();

				} else {
					Toast.makeText(getApplicationContext(), "最多只能包含6个内容！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnSeacherRow = (Button) footerView.findViewById(R.id.btnSeacherRow);
		btnSeacherRow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.ViewFormData(SpecialNewThreadActivity.this, "10001", "",
						"", null);
			}
		});

		btnSave = (Button) footerView.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 防止快速重复点击
				if (Util.isFastClick()) {
					return;
				}
				// 判断标题
				if (activity_selectimg_sendTitle.getText().toString().trim()
						.length() < 5) {
					Toast.makeText(getApplicationContext(), "标题不能少于5个字！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 遍历所有行，检查图片上传状态并拼接内容
				Boolean isUploadSuccess = true;// 图片是否上传成功
				Boolean isHaveImage = false;// 是否含有图片

				// A row still uploading ("0") or failed ("-1") stops submission here. A row counts as
				// having an image when its AttachmentId is anything but "0".
				for (HashMap<String, String> map : listData) {
					// 判断是否所有图片都上传成功
					if (!map.get("AttachmentState").equals("1")) {
						isUploadSuccess = false;
						break;
					}
					if (!map.get("AttachmentId").equals("0")) {
						isHaveImage = true;
					}
					fContent += map.get("Content").trim();
				}
				if (!isUploadSuccess) {
					Toast.makeText(getApplicationContext(), "图片上传中或失败，请稍候点击提交！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 是否含有图片
				if (!isHaveImage) {
					Toast.makeText(getApplicationContext(), "分享发帖至少需要上传一张图片！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 判断总输入字数
				if (AllDataToString().length() <= 5) {
					Toast.makeText(getApplicationContext(), "您输入的内容字数太少了！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Reached only when no row is uploading or failed, at least one row has an image
				// id, and the title has 5 or more characters.
				createBarThread();

			}
		});
		listView = (ListView) findViewById(R.id.listView);
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listData = new ArrayList<HashMap<String, String>>();
		AddRowData("1");// 默认添加一行

		adapter = new SpecialNewThreadActivityAdapter(this, listData,
				mListener, dataAddList);
		listView.setAdapter(adapter);// 生成适配器的Item和动态数组对应的元素

	}

	/**
	 * 将当前界面反馈的所有内容拼接信息反馈给服务器
	 * 
	 * @return
	 */
	public String AllDataToString() {
		String thePostString = "";
		String textHead = "[div#";
		String textFoot = "#div]";
		String imgHead = "[img#";
		String imgFoot = "#img]";
		String goodsHead = "[goods#";
		String goodsFoot = "#goods]";
		String goodsData = "";
		for (int i = 0; i < listData.size(); i++) {
			HashMap<String, String> map = listData.get(i);
			if (map.get("type").equals("2")) {
				// Needs dataAddList to stay index-aligned with listData, which AddRowData and row
				// deletion maintain.
				JuHuaSuanProductModel tmp = dataAddList.get(i);
				goodsData = goodsHead;

				goodsData += "{";
				goodsData += "\"coupon_end_time\":\""
						+ tmp.getCoupon_end_time() + "\",";
				goodsData += "\"coupon_price\":\"" + tmp.getCoupon_price()
						+ "\",";
				goodsData += "\"coupon_rate\":\"" + tmp.getCoupon_rate() + "\",";
				goodsData += "\"coupon_start_time\":\""
						+ tmp.getCoupon_start_time() + "\",";
				goodsData += "\"item_location\":\""
						+ gbEncoding(tmp.getItem_location()) + "\",";
				goodsData += "\"nick\":\"" + gbEncoding(tmp.getNick()) + "\",";
				goodsData += "\"open_iid\":\"" + tmp.getOpen_iid() + "\",";
				goodsData += "\"pic_url\":\"" + tmp.getPic_url() + "\",";
				goodsData += "\"price\":\"" + tmp.getPrice() + "\",";
				goodsData += "\"seller_credit_score\":\""
						+ tmp.getSeller_credit_score() + "\",";
				goodsData += "\"seller_id\":\"" + tmp.getSeller_id() + "\",";
				goodsData += "\"title\":\"" + gbEncoding(tmp.getTitle())
						+ "\",";
				goodsData += "\"volume\":\"" + tmp.getVolume() + "\"";

				goodsData += "}";

				goodsData += goodsFoot;
				thePostString += goodsData;
			} else {

				String textAndImage = textHead;
				textAndImage += map.get("Content").trim();
				textAndImage += textFoot;
				textAndImage += imgHead;
				textAndImage += map.get("AttachmentId").trim();
				textAndImage += imgFoot;
				thePostString += textAndImage;
			}
		}

		return thePostString;
	}

	// 字符串转换成\\uXXXX转义形式
	public static String gbEncoding(final String gbString) {
		// 汉字编码转换
		String utfString = "";
		try {
			final char[] utfBytes = gbString.toCharArray();
			for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
				String hexB = Integer.toHexString(utfBytes[byteIndex]);
				while (hexB.length() < 4) {
					hexB = "0" + hexB;
				}
				utfString += "\\u" + hexB;
			}
		} catch (Exception ex) {
			utfString = "";
		}
		return utfString;
	}

	/**
	 * New rows start with state "1" and id "0", so an image-less row neither blocks submission nor
	 * counts as having an image. Appending juHuaSuanProductModel to dataAddList at the same time
	 * keeps both lists the same length.
	 */
	private void AddRowData(String type) {
		HashMap<String, String> map = new HashMap<String, String>();

		// 内容
		map.put("Content", "");
		// 图片ID
		map.put("AttachmentId", "0");
		// 图片状态:0正在上传、1->成功上传、-1->上传失败
		map.put("AttachmentState", "1");
		// 图片路径
		map.put("AttachmentPath", "");
		// 时间戳（秒）
		map.put("bj", Long.valueOf(System.currentTimeMillis() / 1000)
				.toString());
		// 类型：1文字和图片、2商品
		map.put("type", type);
		dataAddList.add(juHuaSuanProductModel);//添加占位符.

		listData.add(map);
	}

	/**
	 * 选择图片来源的弹出窗口
	 */

	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.picselect_item_popupwindows,
							null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.picselect_fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.picselect_push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A background drawable together with setOutsideTouchable lets a touch outside the
			// popup dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button btnCamera = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button btnCancel = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			btnCamera.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					boolean flag = false;
					// Permission is checked for the package name given here; without it a toast is
					// shown and the popup stays open.
					int perm = getPackageManager().checkPermission(
							Manifest.permission.CAMERA,
							"com.bravadex.WelvoNex");
					if (perm == PackageManager.PERMISSION_GRANTED) {
						flag = true;
					}
					if (flag) {
						photo();
						dismiss();
					} else {
						Toast.makeText(getApplicationContext(),
								"没有这个权限。请去系统设置", Toast.LENGTH_SHORT).show();
					}
				}
			});
			btnPhoto.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The popup is not dismissed here; onActivityResult dismisses it through
					// tempPW when the gallery returns.
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, IMAGE_REQUEST_CODE);
				}
			});
			btnCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}

	/**
	 * 创建发帖
	 */
	private void createBarThread() {
		// Disabled until newhander handles the result message, which re-enables it for every
		// message type, so repeated taps cannot start a second publish.
		btnSave.setEnabled(false);
		Thread thread = new Thread(createRunnable);
		thread.start();
	}

	private void clearBimp() {
		Bimp.clearBimp();
	}

	/***
	 * 上传图片
	 */
	private void UploadImage() {
		// Does nothing without a chosen file, such as when fOutputPath was already cleared by the
		// previous upload.
		if (!fOutputPath.equals("")) {
			// nPosition was set when the picker was opened for the row; the row itself is kept for
			// the upload's result, as rows may be deleted or another picker opened meanwhile.
			fUploadRow = listData.get(nPosition);
			fUploadRow.put("AttachmentPath", fOutputPath);// 将本地路径赋给指定列表
			// State "0" makes the save button refuse submission until message 30 or -30 updates
			// this row.
			fUploadRow.put("AttachmentState", "0");// 默认为0，正在上传
			adapter.notifyDataSetChanged();
			Thread thread = new Thread(UploadImageRunnable);
			thread.start();
		}
	}

	/**
	 * 图片路径
	 */
	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Launches the app's camera screen, whose result comes back with TAKE_PICTURE and carries the
	 * photo path in the "path" extra.
	 */
	public void photo() {
		// 先验证手机是否有sdcard
		if (UserAvatarTools.hasSdcard()) {
			try {
				Intent intent = new Intent();// 对应的照相机
				intent.putExtra("type", barType);
				intent.setClass(SpecialNewThreadActivity.this,
						GetPostPhotograph.class);
				startActivityForResult(intent, TAKE_PICTURE);
			} catch (Exception e) { // 没有找到照相机的处理
				Toast.makeText(getApplication(), "未找到存储卡，无法拍照存储照片！",
						Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(getApplication(), "未找到存储卡，无法拍照存储照片！",
					Toast.LENGTH_LONG).show();
		}

	}

	/***
	 * 裁剪图片
	 */
	private void CropperImage() {
		Intent intent = new Intent();// 对应的图片特殊处理程序
		intent.putExtra("path", path); // 图片的路径
		intent.putExtra("type", barType);
		intent.setClass(SpecialNewThreadActivity.this, PicCropperActivity.class);
		startActivityForResult(intent, Photo_Custom_Cropper_Request_Code);

	}

	/** 获取裁减后的图片，拍照的方法。 */
	private void getImageToView(Intent data) {
		UploadImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or cropper returns null data. Reading its extras throws, the catch
		// swallows it, and no upload starts.
		try {
			switch (requestCode) {
			case TAKE_PICTURE:
				fOutputPath = data.getExtras().getString("path");// 拍照后的路径
				getImageToView(data);
				break;
			// Gallery picks are not uploaded directly; they go through the cropper first, and that
			// result triggers the upload.
			case IMAGE_REQUEST_CODE:// 手机相册选择
				if (data != null) {
					path = FileUtils.getPath(getApplication(), data.getData());
					CropperImage();
				}
				tempPW.dismiss();
				break;
			case Photo_Custom_Cropper_Request_Code:// 自由裁剪处理
				fOutputPath = data.getExtras().getString("path");// 自由裁剪后的路径
				getImageToView(data);
				break;
			case Photo_Zoom_RESULT_REQUEST_CODE:// 修改裁剪的路径处理
				if (data != null) {
					getImageToView(data);
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	// 图片上传的线程
	private Runnable UploadImageRunnable = new Runnable() {
		// Runs off the main thread. The finally block posts nMsg on every path, so an early return
		// sends a message with what 0, which newhander ignores apart from closing the dialog and
		// re-enabling save.
		public void run() {
			Message nMsg = new Message();
			try {
				// 判断网络
				if (!Helper.isNetworkConnected(getApplication())) {
					Toast.makeText(getApplicationContext(), "请连接网络！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// 首先将path转换为缩略后的数据.
				String nBase64Str = PicAndBase64BLL
						.bitmapToBase64(Bimp.revitionImageSize(fOutputPath));
				// Cleared right after reading, so a later UploadImage call needs a fresh path from
				// a new camera or cropper result.
				fOutputPath = "";
				if (nBase64Str == "") {
					return;
				}
				String GetUploadPictures = Cls_Special_Post
						.GetUploadPictures(
								SpecialNewThreadActivity.this,
								String.valueOf(SnsUserInfoBLL
										.getUserid(getApplicationContext())),
								nBase64Str);

				// 图片上传获得jsoncode，解析后得到图片ID
				PostMessageDataModel dataModel = new PostMessageDataModel(
						GetUploadPictures);
				// Status 1 yields message 30 carrying the server's attachment id in fAttachmentId;
				// any other status yields -30.
				if (dataModel.getStatus() == 1) {
					nMsg.what = 30; // 上传图片成功
					fAttachmentId = String.valueOf(dataModel
							.getArticle_attach_id());
				} else {
					nMsg.what = -30;// 上传图片失败
				}
			} catch (Exception e) {
				nMsg.what = -30;
				nMsg.obj = "上传图片错误";
				return;
			} finally {
				newhander.sendMessage(nMsg);
			}

		}
	};
	// 提交帖子的线程
	private Runnable createRunnable = new Runnable() {
		// Every outcome reaches newhander through the finally block: 99 with the server message on
		// status 1, and -1 with a message otherwise. An exception sends a fixed failure text.
		public void run() {
			Message nMsg = new Message();
			try {
				// 判断网络
				if (!Helper.isNetworkConnected(getApplication())) {
					nMsg.what = -1;
					nMsg.obj = "请连接网络！";
					return;
				}
				String thisTitle = activity_selectimg_sendTitle.getText()
						.toString();

				String nPublishArticles = Cls_Special_Post.PublishArticles(
						SpecialNewThreadActivity.this,
						String.valueOf(SnsUserInfoBLL
								.getUserid(getApplicationContext())),
						thisTitle, AllDataToString());
				PostMessageDataModel dataModel = new PostMessageDataModel(
						nPublishArticles);
				if (dataModel.getStatus() == 1) {
					nMsg.what = 99;
					nMsg.obj = dataModel.getMsg();
				} else {
					nMsg.what = -1;
					nMsg.obj = dataModel.getMsg();
				}
			} catch (Exception e) {
				nMsg.what = -1;
				nMsg.obj = "发布分享失败，请稍候尝试或联系客服！";
				return;
			} finally {
				newhander.sendMessage(nMsg);
			}

		}
	};
	// 图片上传后的addapter主动设置
	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 12:
					// Appends a product row using the model the broadcast stored in
					// juHuaSuanProductModel.
					AddRowData("2");
					adapter.notifyDataSetChanged();
					break;
				case 30:
					// Results apply to the row the upload started for. Only one upload is tracked
					// at a time through fUploadRow and fAttachmentId.
					fUploadRow.put("AttachmentId", fAttachmentId);
					fUploadRow.put("AttachmentState", "1");// 完成
					// Reset to "0" so a later failed upload writes "0", and that row does not
					// count as having an image.
					fAttachmentId = "0";
					adapter.notifyDataSetChanged();
					break;
				case -30:
					fUploadRow.put("AttachmentId", fAttachmentId);
					fUploadRow.put("AttachmentState", "-1");// 上传失败
					adapter.notifyDataSetChanged();
					break;
				case -1:
					Toast.makeText(getApplicationContext(),
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 99:
					Toast.makeText(getApplicationContext(),
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
					FileUtils.deleteDir();
					clearBimp();
					setResult(99);
					finish();// 关闭当前页面
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
			myProgressDialog.colseDialog();
			btnSave.setEnabled(true);
		}
	};
	// 键盘事件(查看是否需要删除掉图片的缓存)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Repeat count 0 means a held back key shows the exit prompt only once. The back key is
		// consumed, so only exitTip decides whether the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (e.getRepeatCount() == 0) {
				exitTip();
			}
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}

	/**
	 * txtContent is always "", so the screen closes at once when the trimmed title has at most one
	 * character and Bimp.bmp is empty; otherwise a confirmation dialog decides.
	 */
	private void exitTip() {
		// 没有内容时直接退出，否则先确认
		String txtContent = "";
		String txtTitle = activity_selectimg_sendTitle.getText().toString()
				.trim();
		if (txtContent.length() <= 1 && txtTitle.length() <= 1
				&& Bimp.bmp.size() <= 0) {
			SpecialNewThreadActivity.this.finish();
		} else {
			new AlertDialog.Builder(this).setTitle("确定退出吗?")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The Bimp cache is cleared before leaving so later screens do not see
							// these images.
							if (Bimp.bmp.size() > 0) {
								clearBimp();// 需要删除掉图片的缓存
							}
							SpecialNewThreadActivity.this.finish();
						}

					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
	}

	private SpecialNewThreadActivityAdapter.MyClickListener mListener = new SpecialNewThreadActivityAdapter.MyClickListener() {
		@Override
		public void myOnClick(int position, View v) {
			// 这里想办法区分一下是点击了添加图片按钮，删除图片按钮，或者是删除行按钮
			// 最后到底是调用图片对应的步骤，还是删除操作步骤。
			int nClickType;// 0上传图片，1删除图片、2删除行
			if (position >= 300) {
				nClickType = 1;
				position -= 300;
			} else if (position >= 200) {
				nClickType = 2;
				position -= 200;
			} else {
				nClickType = 0;
				position -= 100;
			}

			switch (nClickType) {
			case 0:// 上传图片
				nPosition = position;
				// 加载窗口
				tempPW = new PopupWindows(SpecialNewThreadActivity.this,
						listView);
				break;
			case 1:// 删除图片
				if (listData.size() > position) {
					// The id and path are cleared, and the state goes back to "1" so a failed upload no
					// longer blocks submission.
					listData.get(position).put("AttachmentId", "0");
					listData.get(position).put("AttachmentPath", "");
					listData.get(position).put("AttachmentState", "1");
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getApplicationContext(), "出现意外情况，没有删除图片",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				// At least one row must remain. Removing from both lists keeps dataAddList aligned
				// with listData for AllDataToString.
				if (listData.size() > 1 && listData.size() > position) {
					listData.remove(position);
					dataAddList.remove(position);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getApplicationContext(), "至少保留一行",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	};

	// *接受广播信息
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		// The model is stored first and the row is added by newhander for message 12, since the
		// handler reads juHuaSuanProductModel when it runs.
		public void onReceive(Context context, Intent intent) {
			juHuaSuanProductModel = (JuHuaSuanProductModel) intent
					.getSerializableExtra("data");
			newhander.sendEmptyMessage(12);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(broadcastReceiver);
	}
}
