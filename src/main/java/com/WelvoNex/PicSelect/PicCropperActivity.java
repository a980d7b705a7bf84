/*
 * Lets the user crop an image file given by the "path" extra, then returns a path through
 * setResult. onCreate reads the extras and checks that the file exists, and Init sets the crop
 * ratio from the "type" extra, loads a compressed copy of the image and wires the buttons. The
 * confirm button saves the cropped bitmap through FileUtils and returns its new path. The
 * keep-original button returns the input path unchanged, and back finishes with no result set.
 */
package com.WelvoNex.PicSelect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.WelvoNex.BLL.MyProgressDialog;
import com.edmodo.cropper.CropImageView;
import com.bravadex.WelvoNex.R;

import java.io.File;

/**
 * 图片裁剪Activity
 *
 */
@SuppressLint("HandlerLeak")
public class PicCropperActivity extends Activity
{

	//外部传参：path为图片路径，type为2时按5：3裁剪，其它按5：5裁剪
	private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
	private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
	private static final int ROTATE_NINETY_DEGREES = 90;
	Button back = null;
	LinearLayout lineBack = null;

	CropImageView cropImageView;
	private int mAspectRatioX = 5;
	private int mAspectRatioY = 3;

	String fPath = "";
	String fType = "";
	MyProgressDialog myProgressDialog;

	Button btnSource;
	Button btnConfirm;
	Button btnRevolve;
	Bitmap croppedImage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			setContentView(R.layout.activity_image_cropper);
		}
		catch (Exception ex)
		{
			Toast.makeText(this.getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
		}

		myProgressDialog = new MyProgressDialog(PicCropperActivity.this);

		try
		{
			// If the extras are missing, the exception is ignored and fPath and fType keep their
			// empty defaults, so the check below fails.
			fPath = this.getIntent().getExtras().getString("path");
			fType = this.getIntent().getExtras().getString("type");
		}
		catch (Exception e)
		{
		}

		File tempFile = new File(fPath);
		// An empty path or a missing file shows a toast and calls finish.
		if (fPath.equals("") || !tempFile.exists())
		{
			Toast.makeText(this.getApplicationContext(), "未找到图片，请重新选择图片！", Toast.LENGTH_SHORT).show();
			finish();
		}

		Init();

	}

	public void Init()
	{
	
		// 按钮事件处理
		back = (Button) findViewById(R.id.btn_back);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		lineBack = (LinearLayout) findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		// 图片控件处理
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);

		// A type of "2" gives a fixed 5:3 frame; "1", an empty string or null all give a 5:5
		// square.
		if (fType != null && fType.equals("2"))
		{
			cropImageView.setFixedAspectRatio(true);
			mAspectRatioX = 5;
			mAspectRatioY = 3;
		}
		else
		{
			cropImageView.setFixedAspectRatio(true);
			mAspectRatioX = 5;
			mAspectRatioY = 5;
		}

		cropImageView.setAspectRatio(mAspectRatioX, mAspectRatioY);

		// 加载图片
		try
		{
			// A compressed copy from Bimp is loaded rather than the full file; if loading throws,
			// the view is left without an image.
			cropImageView.setImageBitmap(Bimp.compressImageFromFile(fPath));
		}
		catch (Exception e)
		{
		}

		// 其它按钮处理
		btnRevolve = (Button) findViewById(R.id.btnRevolve);
		btnRevolve.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Each press turns the image by another 90 degrees, so four presses bring it back
				// to where it started.
				cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
			}
		});

		btnSource = (Button) findViewById(R.id.btnNoConfirm);
		btnSource.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Returns the uncropped source path with RESULT_OK, so the caller cannot tell this
				// from a crop by the result code alone.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("path", fPath);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				
				// Cropping and saving run on a new thread so the file write happens off the UI
				// thread.
				new Thread(new Runnable()
				{
					public void run()
					{
						try
						{
							croppedImage = cropImageView.getCroppedImage();						
							// The current time in milliseconds is used as the file name, so each
							// saved crop gets a new name.
							fPath = FileUtils.saveBitmap(croppedImage, String.valueOf(System.currentTimeMillis()));

							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("path", fPath);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							// Any exception above skips this finish, and the screen stays open
							// with no result set.
							finish();
						}
						catch (Exception e)
						{
						}
					}
				}).start();

			}
		});

	}

}
