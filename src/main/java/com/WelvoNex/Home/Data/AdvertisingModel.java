/*
 * Parses one floor section of advertisements: its id, title, title image, style and top spacing,
 * plus a "data" array. Each element of that array becomes an AdvertisingDataModel, in order. Any
 * exception during parsing is swallowed, so the object keeps whatever had been filled in before
 * the failure.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertisingModel extends HttpPostBLL implements Serializable {
	private String floorid;
	private String title;
	private String titleimg; //标题图片
	private String style;//轮播风格
	private String space;//距顶部的高度
	private List<AdvertisingDataModel> data;

	public AdvertisingModel(JSONObject pJsonObject)
	{
		try {
			// A null argument leaves every field null, including data.
			if (null != pJsonObject) {
				this.floorid = JsonObjectToString(pJsonObject, "floorid", "");
				this.title = JsonObjectToString(pJsonObject, "title", "");
				this.titleimg = JsonObjectToString(pJsonObject, "titleimg", "");
				this.style = JsonObjectToString(pJsonObject, "style", "");
				// The JSON key is "floorspace", not "space", and it defaults to the string "0"
				// rather than "".
				this.space = JsonObjectToString(pJsonObject,"floorspace","0");
				// The list is created before the array is read, so a response without "data"
				// yields an empty list, not null, while the scalar fields above are already set.
				data = new ArrayList<AdvertisingDataModel>();
				JSONArray _DataArray = pJsonObject.getJSONArray("data");
				for (int i = 0; i < _DataArray.length(); i++) 
				{
					// If one element fails to parse, the exception ends the loop; entries added
					// before it stay in data.
					JSONObject tempJsonObject = _DataArray.getJSONObject(i);
					if (null != tempJsonObject) {

						data.add(new AdvertisingDataModel(tempJsonObject));
					}
				}
			}
		} catch (Exception e) {
		}
	}
	public String getSpace() {
		return space;
	}
	public void setSpace(String space) {
		this.space = space;
	}
	public String getFloorid() {
		return floorid;
	}

	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitleimg(String titleimg) {
		this.titleimg = titleimg;
	}

	public String getTitleimg() {
		return titleimg;
	}

 

	public void setData(List<AdvertisingDataModel> data) {
		this.data = data;
	}

	public List<AdvertisingDataModel> getData() {
		return data;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyle() {
		return style;
	}
}
