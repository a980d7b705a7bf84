/*
 * Plain holder for one photo album: its name, its images and a count field.
 */
package com.WelvoNex.PicSelect;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;//相册名称
	public List<ImageItem> imageList;//相册中图片集合
}
