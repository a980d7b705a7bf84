package com.WelvoNex.Home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one section's id, texts, image paths, three counts and subscription value, and passes them
 * between components as a Parcelable. writeToParcel and CREATOR must keep the same field order.
 * getSectionId turns the stored string id into a Long.
 */
public class BarSection implements Parcelable {
	private String SectionId = "";
	private String Name = "";
	private String Description = "";
	private String LogoImage = "";
	private int ThreadAndPostCount = 0;
	private int FollowedCount = 0;
	private int ToDayThreadAndPostCount = 0;
	private String Subscribe = "";
	private String DesImage = "";

	public BarSection() {
		super();
		// Starts the id at "0" so getSectionId parses to 0 instead of throwing on an empty string.
		// DesImage stays empty in both constructors and is set only through its setter.
		SectionId = "0";
		Name = "";
		Description = "";
		LogoImage = "";
		ThreadAndPostCount = 0;
		ToDayThreadAndPostCount = 0;
		FollowedCount = 0;
		Subscribe = "";
	}

	/**
	 * Takes the counts in total, today, followed order, the same order the parcel uses.
	 */
	public BarSection(String pSectionId, String pName, String pDescription,
			String pLogoImage, int pThreadAndPostCount,
			int pToDayThreadAndPostCount, int pFollowedCount, String pSubscribe) {
		super();
		this.SectionId = pSectionId;
		this.Name = pName;
		this.Description = pDescription;
		this.LogoImage = pLogoImage;
		this.ThreadAndPostCount = pThreadAndPostCount;
		this.ToDayThreadAndPostCount = pToDayThreadAndPostCount;
		this.FollowedCount = pFollowedCount;
		this.Subscribe = pSubscribe;
	}

	public Long getSectionId() {
		// Throws NumberFormatException for an empty, null or non-numeric id such as "12a"; "42"
		// gives 42.
		return Long.parseLong(SectionId);
	}

	public void setSectionId(String pSectionId) {
		this.SectionId = pSectionId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String pName) {
		this.Name = pName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String pDescription) {
		this.Description = pDescription;
	}

	public String getLogoImage() {
		return LogoImage;
	}

	public void setLogoImage(String pLogoImage) {
		this.LogoImage = pLogoImage;
	}
	public String getDesImage() {
		return DesImage;
	}

	public void setDesImage(String pDesImage) {
		this.DesImage = pDesImage;
	}

	public int getThreadAndPostCount() {
		return ThreadAndPostCount;
	}

	public void setThreadAndPostCount(int pThreadAndPostCount) {
		this.ThreadAndPostCount = pThreadAndPostCount;
	}

	public int getFollowedCount() {
		return FollowedCount;
	}

	public void setFollowedCount(int pFollowedCount) {
		this.FollowedCount = pFollowedCount;
	}

	public int getToDayThreadAndPostCount() {
		return ToDayThreadAndPostCount;
	}

	public void setToDayThreadAndPostCount(int pToDayThreadAndPostCount) {
		this.ToDayThreadAndPostCount = pToDayThreadAndPostCount;
	}

	public String getSubscribe() {
		return Subscribe;
	}

	public void setSubscribe(String pSubscribe) {
		this.Subscribe = pSubscribe;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel: four strings, the total,
		// today and followed counts, then Subscribe and DesImage. Changing one side alone shifts
		// every later field.
		dest.writeString(this.SectionId);
		dest.writeString(this.Name);
		dest.writeString(this.Description);
		dest.writeString(this.LogoImage);
		dest.writeInt(this.ThreadAndPostCount);
		dest.writeInt(this.ToDayThreadAndPostCount);
		dest.writeInt(this.FollowedCount);
		dest.writeString(this.Subscribe);
		dest.writeString(this.DesImage);
	}

	public static final Parcelable.Creator<BarSection> CREATOR = new Creator() {

		@Override
		public BarSection createFromParcel(Parcel source) {
			// Starts from the default object and overwrites every field, so a null string written
			// to the parcel is read back as null.
			BarSection nSection = new BarSection();
			nSection.setSectionId(source.readString());// 编号
			nSection.setName(source.readString());
			nSection.setDescription(source.readString());// 版块说明
			nSection.setLogoImage(source.readString());// 主题图片
			nSection.setThreadAndPostCount(source.readInt());// 版块总主题数
			nSection.setToDayThreadAndPostCount(source.readInt());// 版块今日主题数
			nSection.setFollowedCount(source.readInt());// 版块关注数量
			nSection.setSubscribe(source.readString());// 是否关注了
			nSection.setDesImage(source.readString());
			return nSection;
		}

		@Override
		public BarSection[] newArray(int size) {
			return new BarSection[size];
		};
	};

}
