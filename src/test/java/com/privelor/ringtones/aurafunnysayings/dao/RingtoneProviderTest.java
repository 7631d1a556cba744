/*
 * Exercises the ringtone content provider under Robolectric by sending list, item and filter URIs
 * through the application's ContentResolver, and checks the counts, flags, types, notifications
 * and exceptions it returns. The helpers build each URI from AUTH plus a path and sort by _id, so
 * rows come back in seed order. Each test expects to start with no database file. The provider
 * then creates and seeds 163 rows at version 91 on first access.
 */
package com.privelor.ringtones.aurafunnysayings.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.privelor.ringtones.aurafunnysayings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * Reaches the provider that Robolectric created from the manifest, through the application's
 * ContentResolver, as the app's callers do.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneProviderTest {

	/**
	 * Ends with a slash so paths such as "ringtones/7" or "ringtones/filter/Hello" are appended
	 * directly; the authority matches RingtoneTableMetaData.CONTENT_URI.
	 */
	private static final String AUTH = "content://com.privelor.ringtones.aurafunnysayings.provider.ringtone/";
	private static final Uri LIST = Uri.parse(AUTH + "ringtones");

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	/**
	 * Passes a null projection to get every column and sorts by _id, which the id counter in
	 * listHoldsTheSeededRows depends on.
	 */
	private Cursor query(String path, String selection, String... args) {
		return resolver.query(Uri.parse(AUTH + path), null, selection, args, "_id");
	}

	private String name(Cursor c) {
		return c.getString(c.getColumnIndexOrThrow("name"));
	}

	/**
	 * Try-with-resources closes the cursor once its count has been read.
	 */
	private int count(String path, String selection, String... args) {
		try (Cursor c = query(path, selection, args)) {
			return c.getCount();
		}
	}

	private static ContentValues values(String key, int value) {
		ContentValues values = new ContentValues();
		values.put(key, value);
		return values;
	}

	@Test
	public void firstAccessCreatesAndSeedsTheDatabase() {
		File db = app.getDatabasePath("aura.db");
		// The file is absent before the first query, so the query below is what creates the
		// database.
		assertFalse(db.exists());
		assertEquals(163, count("ringtones", null));
		try (SQLiteDatabase opened = SQLiteDatabase.openDatabase(db.getPath(), null,
				SQLiteDatabase.OPEN_READONLY)) {
			// Version 91 is the value olderDatabaseIsDroppedAndReseeded stays below with 90.
			assertEquals(91, opened.getVersion());
		}
	}

	@Test
	public void listHoldsTheSeededRows() throws Exception {
		try (Cursor c = query("ringtones", null)) {
			assertEquals(163, c.getCount());
			// The counter advances with every moveToNext, so equal _id values prove the seed has
			// no gaps from 1 to 163. Ids 159 to 163 are the five rows with is_new set to 1.
			for (int id = 1; c.moveToNext(); id++) {
				assertEquals(id, c.getInt(c.getColumnIndexOrThrow("_id")));
				assertEquals(0, c.getInt(c.getColumnIndexOrThrow("is_saved")));
				assertEquals(0, c.getInt(c.getColumnIndexOrThrow("is_favorite")));
				assertEquals(id >= 159 ? 1 : 0, c.getInt(c.getColumnIndexOrThrow("is_new")));
				assertTrue(c.isNull(c.getColumnIndexOrThrow("is_playing")));
				int rawId = c.getInt(c.getColumnIndexOrThrow("raw_id"));
				int imageId = c.getInt(c.getColumnIndexOrThrow("image_id"));
				// Row 136 uses image a136, but row 137 uses a138 resources and row 163 uses a164.
				// From row 137 on, the resource number is one above the row id.
				if (id == 1) {
					assertEquals("10 Seconds", name(c));
					assertEquals(R.raw.a1, rawId);
				} else if (id == 136) {
					assertEquals(R.drawable.a136, imageId);
				} else if (id == 137) {
					assertEquals("Your Girlfriend", name(c));
					assertEquals(R.raw.a138, rawId);
					assertEquals(R.drawable.a138, imageId);
					// A first byte of at least 0 shows the raw resource opens and is not empty.
					assertTrue(app.getResources().openRawResource(rawId).read() >= 0);
					assertNotNull(app.getDrawable(imageId));
				} else if (id == 163) {
					assertEquals("Pick Me Up", name(c));
					assertEquals(R.raw.a164, rawId);
				}
			}
		}
	}

	@Test
	public void itemQueryReturnsThatRowAndAndsTheSelection() {
		try (Cursor c = query("ringtones/160", null)) {
			assertTrue(c.moveToFirst());
			assertEquals("Answer Me Quick", name(c));
			assertEquals(1, c.getCount());
		}
		// An item URI with a selection matches only if both hold. Row 160 is new, so the count is
		// 1; row 29 is not, so it is 0.
		assertEquals(1, count("ringtones/160", "is_new = ?", "1"));
		assertEquals(0, count("ringtones/29", "is_new = ?", "1"));
	}

	@Test
	public void filterMatchesNamePrefix() {
		try (Cursor c = query("ringtones/filter/Hello", null)) {
			assertEquals(6, c.getCount());
			while (c.moveToNext()) {
				assertTrue(name(c).startsWith("Hello"));
			}
		}
	}

	@Test
	public void insertReturnsTheItemUri() {
		ContentValues values = values("_id", 500);
		values.put("name", "Added");
		// The returned URI is the list URI with the inserted _id appended.
		assertEquals(Uri.parse(AUTH + "ringtones/500"), resolver.insert(LIST, values));
		try (Cursor c = query("ringtones/500", null)) {
			assertTrue(c.moveToFirst());
			assertEquals("Added", name(c));
		}
	}

	@Test
	public void updateChangesFlagsByItemOrSelection() {
		assertEquals(1, resolver.update(Uri.parse(AUTH + "ringtones/7"),
				values("is_favorite", 1), null, null));
		// The count of 5 is the new rows 159 to 163.
		assertEquals(5, resolver.update(LIST, values("is_saved", 1), "is_new = ?",
				new String[] { "1" }));
		assertEquals(1, count("ringtones", "is_favorite = 1"));
		assertEquals(1, count("ringtones/7", "is_favorite = 1"));
		assertEquals(5, count("ringtones", "is_saved = 1 AND _id >= 159"));
	}

	@Test
	public void deleteRemovesByItemOrSelection() {
		assertEquals(1, resolver.delete(Uri.parse(AUTH + "ringtones/1"), null, null));
		// Ids 151 to 163 make 13 rows. After row 1 is deleted, 163 - 1 - 13 leaves 149.
		assertEquals(13, resolver.delete(LIST, "_id > ?", new String[] { "150" }));
		assertEquals(149, count("ringtones", null));
		assertEquals(0, count("ringtones/1", null));
	}

	@Test
	public void typesForListFilterAndItem() {
		assertEquals("vnd.android.cursor.dir/vnd.aura.ringtone", resolver.getType(LIST));
		assertEquals("vnd.android.cursor.dir/vnd.aura.ringtone",
				resolver.getType(Uri.parse(AUTH + "ringtones/filter/A")));
		assertEquals("vnd.android.cursor.item/vnd.aura.ringtone",
				resolver.getType(Uri.parse(AUTH + "ringtones/3")));
	}

	@Test
	public void changesNotifyObserversAndCursorsWatchTheirUri() {
		Uri item = Uri.parse(AUTH + "ringtones/3");
		try (Cursor c = resolver.query(item, null, null, null, null)) {
			// Item queries watch their own URI, not the list URI.
			assertEquals(item, c.getNotificationUri());
		}
		resolver.insert(LIST, values("_id", 400));
		resolver.update(item, values("is_playing", 1), null, null);
		resolver.delete(LIST, "_id = 400", null);
		// Notifications come in call order: insert reports the new item URI, update reports the
		// item URI it was given, and delete reports LIST.
		assertEquals(Arrays.asList(Uri.parse(AUTH + "ringtones/400"), item, LIST),
				shadowOf(resolver).getNotifiedUris().stream().map(n -> n.uri).toList());
	}

	@Test
	public void olderDatabaseIsDroppedAndReseeded() {
		File path = app.getDatabasePath("aura.db");
		path.getParentFile().mkdirs();
		try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null)) {
			old.execSQL("CREATE TABLE ringtones (_id INTEGER PRIMARY KEY, name TEXT)");
			old.execSQL("INSERT INTO ringtones VALUES (999, 'old')");
			// A stored version of 90, below 91, makes the provider drop this table and reseed it,
			// so row 999 disappears.
			old.setVersion(90);
		}
		assertEquals(163, count("ringtones", null));
		assertEquals(0, count("ringtones/999", null));
	}

	@Test
	public void insertNeedsANewId() {
		// One value set has no _id and the other reuses seeded id 1; each insert must throw
		// SQLException.
		for (ContentValues values : new ContentValues[] { values("is_new", 1), values("_id", 1) }) {
			try {
				resolver.insert(LIST, values);
				fail("inserted " + values);
			} catch (SQLException expected) {
			}
		}
	}

	@Test
	public void unacceptedUrisAreRejected() {
		Uri filter = Uri.parse(AUTH + "ringtones/filter/A");
		Uri item = Uri.parse(AUTH + "ringtones/3");
		// Insert is accepted only on the list URI, update and delete are refused on filter URIs,
		// and the unknown "songs" path is refused; each case throws IllegalArgumentException.
		Runnable[] calls = {
				() -> resolver.insert(filter, values("_id", 600)),
				() -> resolver.insert(item, values("_id", 600)),
				() -> resolver.update(filter, values("is_saved", 1), null, null),
				() -> resolver.delete(filter, null, null),
				() -> query("songs", null),
		};
		for (Runnable call : calls) {
			try {
				call.run();
				fail("accepted");
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void emptyResultsAreNotErrors() {
		// A filter with no match returns an empty cursor.
		assertEquals(0, count("ringtones/filter/Zzz", null));
		// Row 3 is not new, so the added selection matches nothing and both calls return 0 without
		// error.
		assertEquals(0, resolver.update(Uri.parse(AUTH + "ringtones/3"), values("is_saved", 1),
				"is_new = 1", null));
		assertEquals(0, resolver.delete(Uri.parse(AUTH + "ringtones/3"), "is_new = 1", null));
	}
}
