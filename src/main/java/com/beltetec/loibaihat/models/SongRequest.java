/*
 * Request body for a new song, mapped by Gson: each field is written under the key in its
 * @SerializedName, which matches the field's own name. @Expose takes effect only when the Gson
 * instance excludes fields that lack it.
 */
package com.beltetec.loibaihat.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SongRequest {
	
	@SerializedName("name")
	@Expose
    private String name;
		
	@SerializedName("author")
	@Expose
	private String author;
		
	@SerializedName("singer")
	@Expose
	private String singer;
		
	@SerializedName("type")
	@Expose
	private String type;
		
	@SerializedName("other")
	@Expose
	private String other;
		
	@SerializedName("appName")
	@Expose
	private String appName;
	
	public SongRequest(String name, String author, String singer, String type,
			String other, String appName) {
		super();
		this.name = name;
		this.author = author;
		this.singer = singer;
		this.type = type;
		this.other = other;
		this.appName = appName;
	}

	@Override
	public String toString() {
		// The text starts with RequestNewSong and lists all six fields in declaration order.
		return "RequestNewSong{" +
                "name='" + this.name + '\'' +
              ", author='" + this.author + '\'' +
              ", singer=" + this.singer + '\'' +
              ", type=" + this.type + '\'' +
              ", other=" + this.other + '\'' +
              ", appName=" + this.appName + '\'' +
              '}';
	}

}
