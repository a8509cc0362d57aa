/*
 * Carries one section entry that Gson fills from JSON using the annotated keys. It has no setters,
 * so its values come only from deserialization, and it is read through the ISection getters.
 */
package com.sylelia.hairapp.network.api.retrofit.response.own;

import com.google.gson.annotations.SerializedName;
import com.sylelia.hairapp.network.api.data.interfaces.ISection;
import com.sylelia.hairapp.network.api.retrofit.response.RetrofitResponse;

public class SectionResponse implements ISection, RetrofitResponse {

	@SerializedName("id")
	private int mId;
	@SerializedName("img_cover")
	private String mPath;
	@SerializedName("name")
	private String mName;
	@SerializedName("name_en")
	private String mName_en;
	@SerializedName("count")
	private int mCount;
	@SerializedName("section_num")
	private int mSection_num;
	@SerializedName("section_type")
	private int mSectionType;

	public SectionResponse() {

	}

	@Override
	public int getId() {
		return mId;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getNameEng() {
		return mName_en;
	}

	/**
	 * Returns the img_cover value, which is held in the field named mPath.
	 */
	@Override
	public String getImgCover() {
		return mPath;
	}

	@Override
	public int getSectionType() {
		return mSectionType;
	}

	@Override
	public int getCount() {
		return mCount;
	}
}
