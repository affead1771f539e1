/*
 * Immutable holder for an icon resource id, a name, a description and a package name, all set by
 * the constructor and read back through getters.
 */
package com.beltetec.loibaihat.models;

public class SongInfo {
	
	private int iconId;
	private String name;
	private String description;
	private String packageName;

	public SongInfo(int iconId, String name, String description, String packageName) {
		super();
		this.iconId = iconId;
		this.name = name;
		this.description = description;
		this.packageName = packageName;
	}

	public String getDescription() {
		return description;
	}

	public int getIconId() {
		return iconId;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}
}
