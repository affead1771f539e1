package com.beltetec.loibaihat.models;

public class SongId {
	
	// id: row limit, -1 for none
	// name: its label
	private int id;
	private String name;
	
	/**
	 * This constructor leaves id and name unset; the public constructor below sets both.
	 */
	private SongId() {}
	
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	
	public SongId(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

}
