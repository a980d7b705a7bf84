/*
 * Shows a live camera preview, takes a JPEG, turns and halves it, crops it to a strip that matches
 * the on-screen frame, saves it and hands its path back to the caller. onCreate sizes the layout
 * from the display and wires the buttons. The surface callback opens a camera and starts the
 * preview. The shutter button autofocuses and passes the image to the jpeg callback, which calls
 * rotateBitmapByDegree and writes the file. mCamera, parameters, value, iNumID and fPath are
 * shared across these callbacks, so a camera must be opened in surfaceCreated before the shutter,
 * switch or zoom can act on it.
 */
package com.WelvoNex.Aide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.WelvoNex.BLL.DownLoadManager;
import com.WelvoNex.BLL.MyProgressDialog;
import com.bravadex.WelvoNex.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**********************************************************************
 * ClassName: GetPostPhotograph.java
 * 类描述：本类用于照像
 ******************************************************************/
public class GetPostPhotograph extends Activity {
	private Camera mCamera;
	private SurfaceView mSurfaceView;
	private SeekBar mSeekBar;
	private SurfaceHolder mHolder;
	/**
	 * Zoom level from the seek bar. surfaceCreated applies its starting value of 2, and
	 * onStopTrackingTouch applies later values.
	 */
	private int value = 2;

	private Camera.Parameters parameters; // 照相机参数
	MyProgressDialog myProgressDialog;
	RelativeLayout relOperating;
	RelativeLayout getPicLine;
	ImageView imageShow;
	Button back = null;
	LinearLayout lineBack = null;
	Button btnSavePic = null;
	Button btnRatePic = null;
	Button btnRetake = null;
	Button btnDown = null;
	int iWidth = 720;
	int iHeight = 1280;
	/**
	 * Id of the open camera, 0 or 1. It is set in surfaceCreated, flipped by the switch button,
	 * and read in onPictureTaken to choose a 270 or 90 degree turn.
	 */
	int iNumID = 1;
	String barType = "1";// 1:表示里程碑 0:表示晒宝贝
	int picMultiple = 3;// 像素放大倍 一般是3 里程碑是5
	String fPath = "";
	Bitmap saveBit = null;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.post_getpic_photograph_activity);

		mSurfaceView = (SurfaceView) this.findViewById(R.id.surfaceView1);
		mSeekBar = (SeekBar) this.findViewById(R.id.seekBar);
		mHolder = mSurfaceView.getHolder();
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		myProgressDialog = new MyProgressDialog(GetPostPhotograph.this);
		relOperating = (RelativeLayout) this
				.findViewById(R.id.rel_operating);
		getPicLine=(RelativeLayout) this.findViewById(R.id.line_post_getpic);
		imageShow=(ImageView) this.findViewById(R.id.show_img);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		iWidth = dm.widthPixels;
		iHeight = dm.heightPixels;
		try{
		// If the intent has no extras, getExtras() returns null and the exception is swallowed, so
		// picMultiple keeps its default of 3.
		barType = this.getIntent().getExtras().getString("type");
		if((barType!=null)&&(barType.equals("1"))){
			picMultiple = 5;
		}else{
			picMultiple = 3;
		}
		}catch(Exception exx){
			
		}
		try{
			// On a 720x1280 display the operating area gets 1280 - 720 - 120 = 440 pixels.
			int surFaceViewH = iHeight - iWidth -120;
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relOperating
				.getLayoutParams();
		linearParams.height = surFaceViewH;// 设置操作区的高
		relOperating.setLayoutParams(linearParams);
		RelativeLayout.LayoutParams lineaeGetPic = (RelativeLayout.LayoutParams) getPicLine
				.getLayoutParams();
		// The integer division runs first. 720/5 = 144, which gives a 432-pixel frame for multiple
		// 3 and a 720-pixel square frame for multiple 5.
		lineaeGetPic.height = iWidth/5*picMultiple;// 设置切割框的高
		
		
		getPicLine.setLayoutParams(lineaeGetPic);
		// The image view takes the same size as the frame, so the cropped result shows where the
		// frame stood.
		ViewGroup.LayoutParams para=imageShow.getLayoutParams();
		para.height=(iWidth/5*picMultiple);
		para.width=iWidth;
		imageShow.setLayoutParams(para);
		}catch(Exception ex){
			
		}
		back = (Button) this.findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetPostPhotograph.this.finish();
			}
		});
		lineBack = (LinearLayout) this.findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetPostPhotograph.this.finish();
			}
		});

		btnRetake = (Button) this.findViewById(R.id.btnRetake);
		btnRetake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onPictureTaken has already restarted the preview, so retaking only swaps the
				// views back and re-enables zoom and the shutter.
				mSurfaceView.setVisibility(View.VISIBLE);
				imageShow.setVisibility(View.GONE);
				btnRetake.setVisibility(View.GONE);
				btnDown.setVisibility(View.GONE);
				mSeekBar.setEnabled(true);
				btnSavePic.setEnabled(true);
			}
		});
		btnDown = (Button) this.findViewById(R.id.btnDown);
		btnDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("path", fPath);
					intent.putExtras(bundle);
					// fPath is still empty if no picture was saved.
					GetPostPhotograph.this.setResult(RESULT_OK, intent);
					GetPostPhotograph.this.finish();
					
			}
		});

		btnRatePic = (Button) this.findViewById(R.id.btnRatePic);
		btnRatePic.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try{
					if(Camera.getNumberOfCameras()>1){
						// The current camera is stopped and released before the other id is
						// opened.
						mCamera.stopPreview();
						mCamera.release();
						mCamera = null;
					
					if (iNumID == 1) {
						mCamera = Camera.open(0);						
						mCamera.setDisplayOrientation(90);
						try{
						mCamera.setPreviewDisplay(GetPostPhotograph.this.mHolder);
						}catch(Exception exp){
							
						}
						mCamera.startPreview();
						iNumID = 0;
					} else {
						mCamera = Camera.open(1);							
						mCamera.setDisplayOrientation(90);
						try{
						mCamera.setPreviewDisplay(GetPostPhotograph.this.mHolder);
						}catch(Exception exp){
							
						}
						mCamera.startPreview();
						iNumID = 1;
					}
				  }else{
					  // With a single camera, camera 0 is opened and the user is told that no
					  // second camera exists.
					  if(Camera.getNumberOfCameras()>0){
					  mCamera = Camera.open(0);
					  Toast.makeText(getApplicationContext(), "没有前置摄像头哦！", Toast.LENGTH_SHORT).show();
					  }
				  }
				}catch(Exception ex){
					Toast.makeText(getApplicationContext(), "没有可用的摄像头哦！", Toast.LENGTH_SHORT).show();
					// With no camera open there is nothing to take the picture with.
					if (mCamera == null) {
						GetPostPhotograph.this.finish();
					}
				}
			}
		});

		btnSavePic = (Button) this.findViewById(R.id.btnSavePic);
		btnSavePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picture is taken only after autofocus reports back, whether or not focusing
				// succeeded.
				mCamera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						try {
							mCamera.takePicture(null, null, jpeg);
						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							// This block runs even if takePicture throws. It moves the screen into
							// review state and shows the progress dialog, which the finally block
							// of onPictureTaken closes.
							btnRetake.setVisibility(View.VISIBLE);
							btnDown.setVisibility(View.VISIBLE);
							btnSavePic.setEnabled(false);
							mSeekBar.setEnabled(false);
							myProgressDialog.initDialog();
						}
					}
				});
			}
		});

		mSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						try {
							// Zoom reaches the camera only when the user lets go of the bar, using
							// the last value stored by onProgressChanged.
							parameters.setZoom(value);
							parameters.setPictureFormat(PixelFormat.JPEG);
							mCamera.setParameters(parameters);
							mCamera.startPreview();

						} catch (Exception exp) {
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						value = progress;
					}
				});

		mHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}

			@SuppressLint("NewApi")
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					 // Camera 1 is opened when more than one camera exists, otherwise camera 0,
					 // and iNumID records which one is open.
					 if(Camera.getNumberOfCameras()>1){
						mCamera = Camera.open(1);
						iNumID = 1;
					 }else{
						 if(Camera.getNumberOfCameras()>0){
						 mCamera = Camera.open(0);
						 iNumID = 0;
						 }
					 }
					try{
					parameters = mCamera.getParameters();
					}catch(Exception ash){
						Toast.makeText(getApplicationContext(), "好像没有拍照权限呢", Toast.LENGTH_SHORT).show();
						GetPostPhotograph.this.finish();
					}
					// The seek bar range becomes 0 to the camera's maximum zoom.
					mSeekBar.setMax(parameters.getMaxZoom());		
					parameters.setPictureFormat(PixelFormat.JPEG);
					parameters.setZoom(value);
					mCamera.setParameters(parameters);
					mCamera.setPreviewDisplay(GetPostPhotograph.this.mHolder);
					mCamera.setDisplayOrientation(90);
					mCamera.startPreview();
				} catch (Exception Ex) {
					// No camera could be opened (busy or missing): the screen closes instead of
					// waiting with no camera to take the picture.
					if (mCamera == null && !GetPostPhotograph.this.isFinishing()) {
						Toast.makeText(getApplicationContext(), "没有可用的摄像头哦！", Toast.LENGTH_SHORT).show();
						GetPostPhotograph.this.finish();
					}
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				try {
					mCamera.startPreview();
					mCamera.release();
				} catch (Exception e) {
				}
			}
		});
	}

	Camera.PictureCallback jpeg = new Camera.PictureCallback() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try { 
				saveBit = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (iNumID == 1) {
					// Camera 1 output is turned 270 degrees and camera 0 output 90 degrees.
					saveBit = rotateBitmapByDegree(saveBit, 270);
				} else {
					saveBit = rotateBitmapByDegree(saveBit, 90);
				}
				imageShow.setImageBitmap(saveBit);
				imageShow.setVisibility(View.VISIBLE);
				// The preview stops after a picture is taken, so it is restarted here for a
				// possible retake.
				camera.stopPreview();
				camera.startPreview();
				mSurfaceView.setVisibility(View.GONE);
				File fileZip = new File(DownLoadManager.createDir(
						GetPostPhotograph.this, "/meifu/"), "photo");
				if (!fileZip.exists()) {
					fileZip.mkdirs();
				}
				// The file is named from the current time down to the second. Two shots in the
				// same second get the same name, and the second one overwrites the first.
				File filePath = new File(DownLoadManager.createDir(
						GetPostPhotograph.this, "/meifu/photo/")
						+ "",
						new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+ ".jpg");
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(filePath));
				saveBit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				// fPath is set only after the file has been written and closed. If any earlier
				// step fails, it keeps its previous value.
				fPath = filePath.getAbsolutePath();						
				
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), "拍照失败！", Toast.LENGTH_SHORT).show();				
			} finally {
				// Closes the dialog that the shutter's autofocus callback opened.
				if (myProgressDialog.isShowing()) {
					myProgressDialog.colseDialog();
				}
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	/**
	 * Turns bm by degree and halves both sides. It then cuts out the rows under getPicLine at full
	 * width, with a height of width/5*picMultiple. bm is recycled whenever a new bitmap replaces
	 * it. Returns null if the crop fails.
	 */
	public Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		Bitmap returnBm = null;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Halving applies after rotation. A 1920x1080 image turned 90 degrees becomes 1080x1920,
		// then 540x960.
		matrix.postScale(0.5f, 0.5f);
		int picW;
		int picH;
		try {
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		// If there is not enough memory for the turned copy, the unturned bm is cropped instead.
		if (returnBm == null) {
			returnBm = bm;
		}
		if (bm != returnBm) {
			bm.recycle();
		}

		int[] location = new int[2];
		getPicLine.getLocationOnScreen(location);

		float iScale;

		// The frame's screen position is mapped into bitmap rows. A frame at y=400 and 120 pixels
		// subtracted gives 280.
		int retX = location[0];
		int retY = location[1] - 120;

		
			picW = returnBm.getWidth() ;
			picH = returnBm.getWidth() / 5 * picMultiple;
			// Continuing the example, a bitmap 960 high on a 1280 display gives a scale of 0.75,
			// so the crop starts at row 210. It is 540 wide and 540/5*3 = 324 high.
			iScale = returnBm.getHeight() / (iHeight * 1.0f);
			retY = (int) (retY * iScale);
		
		
		Bitmap tempBit = null;
		try {
			// A crop that runs past the bitmap's edges throws. The message is shown and null is
			// returned. onPictureTaken then shows an empty image, and its compress call fails with
			// the failure toast.
			tempBit = Bitmap.createBitmap(returnBm, retX, retY, picW, picH,
					null, false);
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), ex.toString(),
					Toast.LENGTH_SHORT).show();
		}
		return tempBit;
	}
}
