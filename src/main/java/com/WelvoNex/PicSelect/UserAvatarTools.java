/*
 * Checks whether external storage is mounted so that it can be written to.
 */
package com.WelvoNex.PicSelect;

import android.os.Environment;

public class UserAvatarTools
{

	public static boolean hasSdcard()
	{
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount or removed media returns false.
		if (status.equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
