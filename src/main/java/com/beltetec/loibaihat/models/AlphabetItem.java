package com.beltetec.loibaihat.models;

/**
 * One entry of the alphabet filter: name is shown, value is the filter applied.
 */
public class AlphabetItem {

	private int id;
	private String name;
	private String value;

	public AlphabetItem(int id, String name, String value) {
		super();
		this.id = id;
		this.name = name;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
