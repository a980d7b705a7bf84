/*
 * Converts between Bitmap objects and Base64 text so that images can be sent or stored as strings.
 * Encoding compresses the bitmap to JPEG first, and decoding reverses the two steps.
 */
package com.WelvoNex.PicSelect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 功能：图片与Base64编码转换
 * 
 */

public class PicAndBase64BLL
{
	/**
	 * bitmapToBase64();// 将Bitmap转换成字符串 base64ToBitmap();// 将字符串转换成Bitmap
	 */
	public static String bitmapToBase64(Bitmap bitmap)
	{

		String result = null;
		ByteArrayOutputStream baos = null;
		try
		{
			// A null bitmap skips all work and returns null.
			if (bitmap != null)
			{
				baos = new ByteArrayOutputStream();
				// Quality 100 keeps the most detail but gives the largest Base64 text; any alpha
				// channel is dropped by JPEG.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				// Base64.DEFAULT wraps the output with line breaks, so receivers must accept
				// newlines.
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (baos != null)
				{
					baos.flush();
					baos.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Bitmap base64ToBitmap(String base64Data)
	{
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		// BitmapFactory returns null when the decoded bytes are not an image; invalid Base64 makes
		// the decode call above throw instead.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

}
