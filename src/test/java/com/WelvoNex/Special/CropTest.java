package com.WelvoNex.Special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.WelvoNex.PicSelect.PicCropperActivity;
import com.bravadex.WelvoNex.R;

import org.junit.Test;

/** Crop a picture from the album (PicCropperActivity with the edmodo cropper), for a new post's row. */
public class CropTest extends SpecialRun {

	@Test
	public void cropAlbumPicture() throws Exception {
		SpecialNewThreadActivity post = (SpecialNewThreadActivity) openSignedIn("73");
		ListView rows = (ListView) post.findViewById(R.id.listView);

		// A picture the album lists but can no longer read: the cropper says so and closes.
		PicCropperActivity gone = pickFromAlbum(post, 0, Uri.parse("content://media/external/images/media/404"));
		assertTrue(toasted("未找到图片，请重新选择图片！"));
		assertTrue(gone.isFinishing());

		// A 1000x800 picture, shown at 500x400, turned by 90 degrees and cropped in the fixed 5:3 frame.
		PicCropperActivity crop = pickFromAlbum(post, 0, inAlbum(2, photo(1000, 800)));
		tap(crop.findViewById(R.id.btnRevolve));
		crop.findViewById(R.id.btnConfirm).performClick();
		assertTrue(until(crop::isFinishing));
		Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("path"));
		assertEquals(5 / 3.0, cropped.getWidth() / (double) cropped.getHeight(), 0.03);
		assertTrue(cropped.getWidth() > 380 && cropped.getWidth() <= 400);

		// The cropped picture goes up for the row.
		result(post, crop);
		assertTrue(until(() -> rows.findViewWithTag(300) != null && rows.findViewWithTag(300).getVisibility() == View.VISIBLE
				&& rows.findViewById(R.id.txtUploadState).getVisibility() == View.GONE));
	}
}
