/*
 * Song row holding an id, a name and an author; the constructor discards its subname and snd
 * arguments. toString gives, for example, "id=3 | name= X | author= Y".
 */
package com.beltetec.loibaihat.models;

public class SongItem {
	
	// id: song id
	// name: Tên bài hát
	private int id;
	private String name;
	private String author;
	
	public SongItem(int id, String name, String subname, String author, String snd) {
		super();
		this.id = id;
		this.name = name;
		this.author = author;
	}
	public int getId() {
		return id;
	}
	@Override
	public String toString() {
		return "id=" + id + " | name= " + name + " | author= " + author;
	}
	
	

}
