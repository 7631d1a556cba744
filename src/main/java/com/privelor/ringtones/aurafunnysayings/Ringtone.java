package com.privelor.ringtones.aurafunnysayings;

/**
 * One ringtone of the seed list: its row id, its R.raw sound, its R.drawable image, its name and
 * whether it is marked new.
 */
public class Ringtone {

	private final int id;
	private final int ringtoneId;
	private final int imageId;
	private final String title;
	private final boolean isNew;

	public Ringtone(int id, int ringtoneId, int imageId, String title) {
		this(id, ringtoneId, imageId, title, false);
	}

	public Ringtone(int id, int ringtoneId, int imageId, String title, boolean isNew) {
		this.id = id;
		this.ringtoneId = ringtoneId;
		this.imageId = imageId;
		this.title = title;
		this.isNew = isNew;
	}

	public int getId() {
		return id;
	}

	public int getRingtoneId() {
		return ringtoneId;
	}

	public int getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isNew() {
		return isNew;
	}
}
