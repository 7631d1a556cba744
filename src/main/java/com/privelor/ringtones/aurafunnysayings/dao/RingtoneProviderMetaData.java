package com.privelor.ringtones.aurafunnysayings.dao;

import android.net.Uri;

/**
 * The provider's content URI and the columns of its "ringtones" table.
 */
public class RingtoneProviderMetaData {

	public static final class RingtoneTableMetaData {

		/**
		 * The list URI; an item URI appends the _id.
		 */
		public static final Uri CONTENT_URI = Uri
				.parse("content://com.privelor.ringtones.aurafunnysayings.provider.ringtone/ringtones");

		/**
		 * The columns in RINGTONES_TABLE_CREATE's order.
		 */
		public static final String[] PROJECTION = new String[] { "_id", "raw_id",
				"image_id", "is_saved", "name", "is_favorite", "is_playing", "is_new" };
	}
}
