/*
 * Holds one content item. Gson fills it from the JSON keys named in the SerializedName
 * annotations, or it is built by hand through the setters, as DataBaseWrapper does when it reads
 * stored favorites.
 */
package com.sylelia.hairapp.network.api.retrofit.response.own;

import com.google.gson.annotations.SerializedName;
import com.sylelia.hairapp.network.api.data.interfaces.ISectionContent;
import com.sylelia.hairapp.network.api.retrofit.response.RetrofitResponse;

public class SectionContentResponse implements RetrofitResponse, ISectionContent {

	@SerializedName("id")
	private int id;
	@SerializedName("img_1_path")
	private String path;
	@SerializedName("img_preview_path")
	private String path_preview;
	@SerializedName("section_key")
	private int section_key;
	@SerializedName("text_des")
	private String text_des;
	/**
	 * Comes from section_type in JSON, or is set later through setSectionType; favorites read from
	 * the database get it from their photo flag.
	 */
	@SerializedName("section_type")
	private int mSectionType;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public String getPathPreview() {
		return path_preview;
	}

	@Override
	public int getSectionKey() {
		return section_key;
	}

	@Override
	public String getDescription() {
		return text_des;
	}

	@Override
	public int getSectionType() {
		return mSectionType;
	}

	@Override
	public void setSectionType(int type) { mSectionType = type; }

	/**
	 * These setters serve manual construction; Gson writes the annotated fields directly by
	 * reflection.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setPathPreview(String path_preview) {
		this.path_preview = path_preview;
	}

	public void setTextDes(String text_des) {
		this.text_des = text_des;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSectionKey(int section_key) {
		this.section_key = section_key;
	}
}
