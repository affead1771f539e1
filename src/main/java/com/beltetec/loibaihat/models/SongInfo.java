package com.beltetec.loibaihat.models;

/**
 * Fields are set once in the constructor and are only read afterwards.
 */
public class SongInfo {
	
	private int id;
	private String name;
	private String singer;
	private String author;

	public SongInfo(int id, String name, String singer, String author) {
		super();
		this.id = id;
		this.name = name;
		this.singer = singer;
		this.author = author;
	}

	public String getSinger() {
		return singer;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAuthor() {
		return author;
	}
}
