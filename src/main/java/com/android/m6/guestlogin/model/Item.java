/*
 * Holds the four strings exactly as given, with no parsing or checking. The image resource id is
 * the only mutable part: it is set after construction and reads 0 until setImgresource is called.
 */
package com.android.m6.guestlogin.model;

/**
 * One button of the event button: whether it shows, its event's time ("-1": customer support), its
 * link, its place and its image.
 */
public class Item {
	private final String show;
	private final String timestamp;
	private final String link;
	private final String index;
	private int imgresource;

	public Item(String show, String timestamp, String link, String index) {
		this.show = show;
		this.timestamp = timestamp;
		this.link = link;
		this.index = index;
	}

	public String getShow() {
		return show;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getLink() {
		return link;
	}

	public String getIndex() {
		return index;
	}

	public int getImgresource() {
		return imgresource;
	}

	public void setImgresource(int imgresource) {
		this.imgresource = imgresource;
	}
}
