/*
 * Serves ringtone records from a local SQLite database to content resolvers, routing each request
 * URI through a static matcher to a whole-table, single-row or name-prefix branch. The nested open
 * helper creates the database on first access and seeds it with a fixed list of rows inside one
 * transaction. On any version change it drops and rebuilds the table, which resets the stored
 * flags. The provider's own onCreate only builds the helper; the database is opened lazily by the
 * first query, insert, update or delete. Writes notify observers, and query cursors are registered
 * for notifications on the request URI.
 */
package com.privelor.ringtones.aurafunnysayings.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.privelor.ringtones.aurafunnysayings.R;
import com.privelor.ringtones.aurafunnysayings.Ringtone;

import java.util.HashMap;
import java.util.Map;

/**
 * Content provider over the single "ringtones" table in aura.db. The authority is
 * "com.privelor.ringtones.aurafunnysayings.provider.ringtone". Inserts and deletes accept the list and
 * single-id URIs, updates accept the same two, and queries also accept a name-prefix filter.
 */
public class RingtoneProvider extends ContentProvider {

	// CONSTANTS
	private static final String TAG = "RingtoneProvider";

	/**
	 * Maps incoming URIs to the codes below; any URI it does not recognise yields NO_MATCH, and
	 * every public method except onCreate throws IllegalArgumentException in that case.
	 */
	private static final UriMatcher sUriMatcher;

	/**
	 * Presize for soundMap so the map can hold this many entries before it first has to grow.
	 */
	public static final int INITIAL_CAPACITY = 164;
	/**
	 * Seeded rows start with favorite and saved both set to 0; initTable writes these values for
	 * every row, so a rebuild clears user choices.
	 */
	private static final int INIT_FAVORITE = 0;
	private static final int INIT_SAVED = 0;
	private static final int INIT_NEW = 0;

	/**
	 * Codes returned by sUriMatcher; each switch in this class branches on them, so they must stay
	 * distinct from one another and from UriMatcher.NO_MATCH.
	 */
	private static final int RINGTONES = 1;
	private static final int RINGTONE_ID = 2;
	private static final int RINGTONE_FILTER = 3;

	/**
	 * Public static map keyed by integer, created once per process with INITIAL_CAPACITY and
	 * shared by all provider instances.
	 */
	public static Map<Integer, Ringtone> soundMap = new HashMap<Integer, Ringtone>(
			INITIAL_CAPACITY);

	static {
		// "#" matches only a numeric segment and "*" matches any text. For example, ringtones/7
		// maps to RINGTONE_ID, while ringtones/filter/Hel maps to RINGTONE_FILTER, with the filter
		// text at path segment index 2.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI("com.privelor.ringtones.aurafunnysayings.provider.ringtone",
				"ringtones", RINGTONES);
		sUriMatcher.addURI("com.privelor.ringtones.aurafunnysayings.provider.ringtone",
				"ringtones/#", RINGTONE_ID);
		sUriMatcher.addURI("com.privelor.ringtones.aurafunnysayings.provider.ringtone",
				"ringtones/filter/*", RINGTONE_FILTER);
	}

	// SQLiteOpenHelper NESTED CLASS
	private static class RingtonesOpenHelper extends SQLiteOpenHelper {
		private static final String TAG = "RingtonesOpenHelper";

		/**
		 * _id is declared as an INTEGER primary key, so SQLite uses it as the rowid; insert
		 * therefore returns the supplied _id. is_playing is never set by the seeding code and
		 * starts as NULL.
		 */
		private static final String RINGTONES_TABLE_CREATE = " CREATE TABLE IF NOT EXISTS "
				+ "ringtones"
				+ " ("
				+ "_id INTEGER NOT NULL,"
				+ "raw_id INTEGER,"
				+ "image_id INTEGER,"
				+ "is_saved INTEGER,"
				+ "name TEXT,"
				+ "is_favorite INTEGER,"
				+ "is_playing INTEGER,"
				+ "is_new INTEGER,"
				+ " PRIMARY KEY ( _id ), "
				+ "UNIQUE ( _id ))";

		/**
		 * Executed only by onUpgrade, just before onCreate recreates and reseeds the table.
		 */
		private static final String DROP_RINGTONES_TABLE = " DROP TABLE IF EXISTS "
				+ "ringtones";
		/**
		 * Static, so each new helper overwrites the value held for every instance.
		 */
		private static Context context;

		public RingtonesOpenHelper(Context context) {
			// Opens "aura.db" with the default cursor factory at schema version 91; raising this
			// number makes the next open call onUpgrade, which rebuilds the table.
			super(context, "aura.db",
					null,
					91);
			RingtonesOpenHelper.context = context;
		}

		/**
		 * Inserts one row per array entry, writing each explicit id into _id so that row ids match
		 * the ids used in the array. The final five entries pass true and are stored as new; all
		 * others are stored as not new.
		 */
		private void initTable(SQLiteDatabase db) {
			Ringtone[] ringTones = new Ringtone[] {
					new Ringtone(1, R.raw.a1, R.drawable.a1, "10 Seconds"),
					new Ringtone(2, R.raw.a2, R.drawable.a2, "A Virus Detected"),
					new Ringtone(3, R.raw.a3, R.drawable.a3, "Airport Announce"),
					new Ringtone(4, R.raw.a4, R.drawable.a4, "An Idiot Is Calling"),
					new Ringtone(5, R.raw.a5, R.drawable.a5, "Angry Kid"),
					new Ringtone(6, R.raw.a6, R.drawable.a6, "Answer Me"),
					new Ringtone(7, R.raw.a7, R.drawable.a7, "Knock Knock"),
					new Ringtone(8, R.raw.a8, R.drawable.a8, "Dark Side Calling"),
                    new Ringtone(9, R.raw.a9, R.drawable.a9, "Yes Master"),
					new Ringtone(10, R.raw.a10, R.drawable.a10, "Nice Voice"),
					new Ringtone(11, R.raw.a11, R.drawable.a11, "Excuse Me Boss"),
					new Ringtone(12, R.raw.a12, R.drawable.a12, "Your Father"),
					new Ringtone(13, R.raw.a13, R.drawable.a13, "Your Friend"),
					new Ringtone(14, R.raw.a14, R.drawable.a14, "Sorry No One Is Available"),
					new Ringtone(15, R.raw.a15, R.drawable.a15, "Hello Im Ringing"),
					new Ringtone(16, R.raw.a16, R.drawable.a16, "Hey Your Phone Is Ringing"),
					new Ringtone(17, R.raw.a17, R.drawable.a17, "Hey Beautiful"),
					new Ringtone(18, R.raw.a18, R.drawable.a18, "Your Husband"),
					new Ringtone(19, R.raw.a19, R.drawable.a19, "Indian Phone"),
					new Ringtone(20, R.raw.a20, R.drawable.a20, "It Is Me Honey"),
					new Ringtone(21, R.raw.a21, R.drawable.a21, "Your Sister"),
					new Ringtone(22, R.raw.a22, R.drawable.a22, "Joker"),
					new Ringtone(23, R.raw.a23, R.drawable.a23, "Kiss"),
					new Ringtone(24, R.raw.a24, R.drawable.a24, "Mental Hospital"),
					new Ringtone(25, R.raw.a25, R.drawable.a25, "Mexican Man"),
					new Ringtone(26, R.raw.a26, R.drawable.a26, "Its Your Mommy Calling"),
					new Ringtone(27, R.raw.a27, R.drawable.a27, "Your Mother"),
					new Ringtone(28, R.raw.a28, R.drawable.a28, "Mother Alert"),
					new Ringtone(29, R.raw.a29, R.drawable.a29, "Pick Up The Phone"),
					new Ringtone(30, R.raw.a30, R.drawable.a30, "You Have A Message"),
					new Ringtone(31, R.raw.a31, R.drawable.a31, "You Have A New Mail"),
					new Ringtone(32, R.raw.a32, R.drawable.a32, "Osama Bin Laden"),
					new Ringtone(33, R.raw.a33, R.drawable.a33, "Papa Telephone"),
					new Ringtone(34, R.raw.a34, R.drawable.a34, "Cute Kid"),
					new Ringtone(35, R.raw.a35, R.drawable.a35, "Phone Is Ringing"),
					new Ringtone(36, R.raw.a36, R.drawable.a36, "Police Radio"),
					new Ringtone(37, R.raw.a37, R.drawable.a37, "Messageeee"),
					new Ringtone(38, R.raw.a38, R.drawable.a38, "Silence"),
					new Ringtone(39, R.raw.a39, R.drawable.a39, "SMS"),
					new Ringtone(40, R.raw.a40, R.drawable.a40, "Text Text Echo"),
					new Ringtone(41, R.raw.a41, R.drawable.a41, "Vibrating Phone"),
					new Ringtone(42, R.raw.a42, R.drawable.a42, "Virus"),
					new Ringtone(43, R.raw.a43, R.drawable.a43, "Angry Voicemail"),
					new Ringtone(44, R.raw.a44, R.drawable.a44, "You Have A Call"),
					new Ringtone(45, R.raw.a45, R.drawable.a45, "TV News"),
					new Ringtone(46, R.raw.a46, R.drawable.a46, "Your Sister Is On The Phone"),
					new Ringtone(47, R.raw.a47, R.drawable.a47, "Your Wife"),
					new Ringtone(48, R.raw.a48, R.drawable.a48, "Annoying Laugh"),
					new Ringtone(49, R.raw.a49, R.drawable.a49, "Parent Alert"),
					new Ringtone(50, R.raw.a50, R.drawable.a50, "911"),
					new Ringtone(51, R.raw.a51, R.drawable.a51, "Arrivaaa"),
					new Ringtone(52, R.raw.a52, R.drawable.a52, "Chicken Sound"),
					new Ringtone(53, R.raw.a53, R.drawable.a53, "Facebook Busy Call"),
					new Ringtone(54, R.raw.a54, R.drawable.a54, "Helloooo"),
					new Ringtone(55, R.raw.a55, R.drawable.a55, "Oh No Your Mom"),
					new Ringtone(56, R.raw.a56, R.drawable.a56, "Oh No Your Boyfriend"),
					new Ringtone(57, R.raw.a57, R.drawable.a57, "Pick The Phone"),
					new Ringtone(58, R.raw.a58, R.drawable.a58, "Stupiiid"),
					new Ringtone(59, R.raw.a59, R.drawable.a59, "Work Call"),
					new Ringtone(60, R.raw.a60, R.drawable.a60, "Busy Number"),
					new Ringtone(61, R.raw.a61, R.drawable.a61, "Idiot Call"),
					new Ringtone(62, R.raw.a62, R.drawable.a62, "Incoming Call Daughter"),
					new Ringtone(63, R.raw.a63, R.drawable.a63, "Little Talking"),
					new Ringtone(64, R.raw.a64, R.drawable.a64, "Sweetheart"),
					new Ringtone(65, R.raw.a65, R.drawable.a65, "Your Dad Is Calling"),
					new Ringtone(66, R.raw.a66, R.drawable.a66, "My Best Friend"),
					new Ringtone(67, R.raw.a67, R.drawable.a67, "Your Telephone is Ringing"),
					new Ringtone(68, R.raw.a68, R.drawable.a68, "Your Son"),
					new Ringtone(69, R.raw.a69, R.drawable.a69, "Wrong Number"),
					new Ringtone(70, R.raw.a70, R.drawable.a70, "Danger It is Your Wife"),
					new Ringtone(71, R.raw.a71, R.drawable.a71, "Dad is Calling"),
					new Ringtone(72, R.raw.a72, R.drawable.a72, "Funny Call"),
					new Ringtone(73, R.raw.a73, R.drawable.a73, "Giggling"),
					new Ringtone(74, R.raw.a74, R.drawable.a74, "Darling"),
					new Ringtone(75, R.raw.a75, R.drawable.a75, "Repeat"),
					new Ringtone(76, R.raw.a76, R.drawable.a76, "It is Coming"),
					new Ringtone(77, R.raw.a77, R.drawable.a77, "Doctor Baby is Coming"),
					new Ringtone(78, R.raw.a78, R.drawable.a78, "Hello Knock Knock"),
					new Ringtone(79, R.raw.a79, R.drawable.a79, "Whaat"),
					new Ringtone(80, R.raw.a80, R.drawable.a80, "Boring Call"),
					new Ringtone(81, R.raw.a81, R.drawable.a81, "Man Singing"),
					new Ringtone(82, R.raw.a82, R.drawable.a82, "Hospital Hotline"),
					new Ringtone(83, R.raw.a83, R.drawable.a83, "Memory Loss"),
					new Ringtone(84, R.raw.a84, R.drawable.a84, "No One is Available"),
					new Ringtone(85, R.raw.a85, R.drawable.a85, "You can't ignore me"),
					new Ringtone(86, R.raw.a86, R.drawable.a86, "Cute Message"),
					new Ringtone(87, R.raw.a87, R.drawable.a87, "Hi Hi You Are Funny"),
					new Ringtone(88, R.raw.a88, R.drawable.a88, "Pick Up The Phone"),
					new Ringtone(89, R.raw.a89, R.drawable.a89, "You Just Got Text Message"),
					new Ringtone(90, R.raw.a90, R.drawable.a90, "Funny SMS"),
					new Ringtone(91, R.raw.a91, R.drawable.a91, "Open Your Eyes"),
					new Ringtone(92, R.raw.a92, R.drawable.a92, "Text Electronic"),
					new Ringtone(93, R.raw.a93, R.drawable.a93, "Work Is Calling"),
					new Ringtone(94, R.raw.a94, R.drawable.a94, "Answer The Phone"),
					new Ringtone(95, R.raw.a95, R.drawable.a95, "Anybody There"),
					new Ringtone(96, R.raw.a96, R.drawable.a96, "Funny Call"),
					new Ringtone(97, R.raw.a97, R.drawable.a97, "Hello"),
					new Ringtone(98, R.raw.a98, R.drawable.a98, "Text Message"),
					new Ringtone(99, R.raw.a99, R.drawable.a99, "Cat Singing"),
					new Ringtone(100, R.raw.a100, R.drawable.a100, "I Get The Message"),
					new Ringtone(101, R.raw.a101, R.drawable.a101, "Pick Up The Phone"),
					new Ringtone(102, R.raw.a102, R.drawable.a102, "Rude Remix"),
					new Ringtone(103, R.raw.a103, R.drawable.a103, "Whistle"),
					new Ringtone(104, R.raw.a104, R.drawable.a104, "Mix Animals Farm"),
					new Ringtone(105, R.raw.a105, R.drawable.a105, "Darling"),
					new Ringtone(106, R.raw.a106, R.drawable.a106, "Snore"),
					new Ringtone(107, R.raw.a107, R.drawable.a107, "The Phone Is Ringing"),
					new Ringtone(108, R.raw.a108, R.drawable.a108, "Zrrr"),
					new Ringtone(109, R.raw.a109, R.drawable.a109, "Call From Hell"),
					new Ringtone(110, R.raw.a110, R.drawable.a110, "Cousin Calling"),
					new Ringtone(111, R.raw.a111, R.drawable.a111, "Falling"),
					new Ringtone(112, R.raw.a112, R.drawable.a112, "Its Your Daughter"),
					new Ringtone(113, R.raw.a113, R.drawable.a113, "Phone Speaking"),
					new Ringtone(114, R.raw.a114, R.drawable.a114, "Attention Phone Ringing"),
					new Ringtone(115, R.raw.a115, R.drawable.a115, "Helloo"),
					new Ringtone(116, R.raw.a116, R.drawable.a116, "Mom Alert"),
					new Ringtone(117, R.raw.a117, R.drawable.a117, "Tele Tele Telephone"),
					new Ringtone(118, R.raw.a118, R.drawable.a118, "Texting"),
					new Ringtone(119, R.raw.a119, R.drawable.a119, "Wake Up"),
					new Ringtone(120, R.raw.a120, R.drawable.a120, "Chicken Funny"),
					new Ringtone(121, R.raw.a121, R.drawable.a121, "Mice Talking"),
					new Ringtone(122, R.raw.a122, R.drawable.a122, "Pick Up Your Phone"),
					new Ringtone(123, R.raw.a123, R.drawable.a123, "Fart Talk"),
					new Ringtone(124, R.raw.a124, R.drawable.a124, "Mission"),
					new Ringtone(125, R.raw.a125, R.drawable.a125, "Monster Hello"),
					new Ringtone(126, R.raw.a126, R.drawable.a126, "Termination"),
					new Ringtone(127, R.raw.a127, R.drawable.a127, "Vibrate Mode"),
					new Ringtone(128, R.raw.a128, R.drawable.a128, "Answering Service"),
					new Ringtone(129, R.raw.a129, R.drawable.a129, "No Do Not Answer"),
					new Ringtone(130, R.raw.a130, R.drawable.a130, "Omg"),
					new Ringtone(131, R.raw.a131, R.drawable.a131, "School Answering Machine"),
					new Ringtone(132, R.raw.a132, R.drawable.a132, "Text From Will"),
					new Ringtone(133, R.raw.a133, R.drawable.a133, "Amigo"),
					new Ringtone(134, R.raw.a134, R.drawable.a134, "Answer Me Please"),
					new Ringtone(135, R.raw.a135, R.drawable.a135, "Call Disconnect"),
					new Ringtone(136, R.raw.a136, R.drawable.a136, "Old Woman Talking"),
					new Ringtone(137, R.raw.a138, R.drawable.a138, "Your Girlfriend"),
					new Ringtone(138, R.raw.a139, R.drawable.a139, "Answering Service"),
					new Ringtone(139, R.raw.a140, R.drawable.a140, "Story"),
					new Ringtone(140, R.raw.a141, R.drawable.a141, "Talking Effect"),
					new Ringtone(141, R.raw.a142, R.drawable.a142, "Vampire"),
					new Ringtone(142, R.raw.a143, R.drawable.a143, "Boss Call"),
					new Ringtone(143, R.raw.a144, R.drawable.a144, "Daughter Calling"),
					new Ringtone(144, R.raw.a145, R.drawable.a145, "Elvis Calling"),
					new Ringtone(145, R.raw.a146, R.drawable.a146, "Whistle Song"),
					new Ringtone(146, R.raw.a147, R.drawable.a147, "Answering Machine"),
					new Ringtone(147, R.raw.a148, R.drawable.a148, "Drunk"),
					new Ringtone(148, R.raw.a149, R.drawable.a149, "Robot"),
					new Ringtone(149, R.raw.a150, R.drawable.a150, "Sick"),
					new Ringtone(150, R.raw.a151, R.drawable.a151, "Superphone"),
					new Ringtone(151, R.raw.a152, R.drawable.a152, "Blah Blah"),
					new Ringtone(152, R.raw.a153, R.drawable.a153, "Funny Person Talking"),
					new Ringtone(153, R.raw.a154, R.drawable.a154, "Tired Ring"),
					new Ringtone(154, R.raw.a155, R.drawable.a155, "Froggy"),
					new Ringtone(155, R.raw.a156, R.drawable.a156, "Funny Chicken"),
					new Ringtone(156, R.raw.a157, R.drawable.a157, "Funny Song"),
					new Ringtone(157, R.raw.a158, R.drawable.a158, "Hello"),
					new Ringtone(158, R.raw.a159, R.drawable.a159, "Your Mom"),
					new Ringtone(159, R.raw.a160, R.drawable.a160, "Angry", true),
					new Ringtone(160, R.raw.a161, R.drawable.a161, "Answer Me Quick", true),
					new Ringtone(161, R.raw.a162, R.drawable.a162, "Hi", true),
					new Ringtone(162, R.raw.a163, R.drawable.a163, "Jingle Bells", true),
					new Ringtone(163, R.raw.a164, R.drawable.a164, "Pick Me Up", true),

			};

			// All inserts run in one transaction. If a SQLException escapes,
			// setTransactionSuccessful is skipped and endTransaction rolls back every seeded row.
			// A single failing insert returns -1 instead of throwing, so the loop continues past
			// it.
			try {
				// A single ContentValues object is reused for all rows, with its capacity taken
				// from the metadata projection length.
				ContentValues values = new ContentValues(
						RingtoneProviderMetaData.RingtoneTableMetaData.PROJECTION.length);
				db.beginTransaction();
				for (Ringtone curRingtone : ringTones) {
					values.put("_id", curRingtone.getId());
					values.put("raw_id",
							curRingtone.getRingtoneId());
					values.put("image_id",
							curRingtone.getImageId());
					values.put("is_saved", INIT_SAVED);
					values.put("name", curRingtone.getTitle());
					values.put("is_favorite", INIT_FAVORITE);
					// The boolean is bound as 1 or 0, giving is_new the same integer encoding as
					// the other flag columns.
					values.put("is_new", curRingtone.isNew());
					// The null-column hack is never needed here, because values always holds
					// several keys at this point.
					db.insert("ringtones",
							"_id", values);
					if (curRingtone.getId() == 1) {
						Log.e("1111", curRingtone.toString());
					}
					// Cleared after each row so that no key from the previous entry carries into
					// the next insert.
					values.clear();

				}
				// Marks the batch for commit; this only takes effect once endTransaction runs in
				// the finally block.
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e(TAG, "Cannot initialize the ringtones table.");
			} finally {
				// Always runs, so the transaction closes whether the loop finished or threw: it
				// commits if it was marked successful and rolls back otherwise.
				db.endTransaction();
			}
		}

		/**
		 * Method for creating the table and initializing it with contents.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// The helper calls this only when the database file has no schema yet, and onUpgrade
			// calls it after dropping the table.
			Log.i(TAG, "Creating new tables: " + RINGTONES_TABLE_CREATE);

			db.execSQL(RINGTONES_TABLE_CREATE);

			// Seeding must follow the CREATE statement, because the inserts need the table to
			// exist.
			initTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Drops the table whatever the old and new versions are. onCreate then reseeds the
			// fixed list, so favorites and saved flags from before the upgrade are lost.
			db.execSQL(DROP_RINGTONES_TABLE);
			onCreate(db);
		}
	}

	// The underlying database
	private RingtonesOpenHelper mOpenHelper;

	/**
	 * Returns the number of rows removed. For the list URI, the caller's selection is passed
	 * through unchanged, so a null selection deletes every row.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count;

		switch (sUriMatcher.match(uri)) {
		case RINGTONES:
			count = db.delete("ringtones",
					selection, selectionArgs);
			break;
		case RINGTONE_ID:
			// Segment 1 is the numeric id matched by "ringtones/#". For ringtones/5 with selection
			// "name=?", the where clause becomes _id=5 AND (name=?).
			String ringtoneId = uri.getPathSegments().get(1);
			count = db.delete(
					"ringtones",
					"_id"
							+ "="
							+ ringtoneId
							+ (!TextUtils.isEmpty(selection) ? " AND ("
							+ selection + ")" : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public String getType(Uri uri) {
		// The list and filter URIs both return a set of rows and share the directory MIME type;
		// only the id URI returns the single-item type.
		switch (sUriMatcher.match(uri)) {

		case RINGTONES:
			return "vnd.android.cursor.dir/vnd.aura.ringtone";

		case RINGTONE_ID:
			return "vnd.android.cursor.item/vnd.aura.ringtone";

		case RINGTONE_FILTER:
			return "vnd.android.cursor.dir/vnd.aura.ringtone";

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {

		// Only the list URI is accepted; posting to an id or filter URI throws instead of
		// inserting.
		if (sUriMatcher.match(uri) != RINGTONES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Callers must supply _id themselves, so new rows keep caller-chosen ids in the same id
		// space as the seeded ones.
		if (!initialValues.containsKey("_id")) {
			throw new SQLException("Failed to insert row because Ringtone ID is "
					+ "needed " + uri);
		}
		if (initialValues.getAsInteger("_id") == 1) {
			Log.e("provider", initialValues.toString());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		// Returns -1 instead of throwing when the row cannot be written, for example when _id
		// duplicates an existing primary key.
		long rowId = db.insert("ringtones",
				"_id", initialValues);

		if (rowId != -1) {
			// Because _id is the rowid, the returned URI ends with the caller's own id; inserting
			// _id 200 yields CONTENT_URI/200, and observers of that URI are notified.
			Uri ringtoneUri = ContentUris.withAppendedId(
					RingtoneProviderMetaData.RingtoneTableMetaData.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(ringtoneUri, null);
			return ringtoneUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		Log.d(TAG, "Creating SQLite Open Helper.");
		mOpenHelper = new RingtonesOpenHelper(getContext());
		return (mOpenHelper == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Constructs a new query builder and sets its table name
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		// Every branch targets the same table; only the extra where condition differs. The builder
		// ANDs that condition with the caller's selection, so both must hold.
		switch (sUriMatcher.match(uri)) {

		case RINGTONE_ID:
			qb.setTables("ringtones");
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			break;

		case RINGTONES:
			qb.setTables("ringtones");
			break;

		case RINGTONE_FILTER:
			qb.setTables("ringtones");
			// For ringtones/filter/Ans the clause becomes name like 'Ans%'. This matches names
			// starting with "Answer" regardless of ASCII case, because SQLite's LIKE ignores ASCII
			// case by default. Any % or _ inside the filter also acts as a wildcard.
			String nameFilter = uri.getPathSegments().get(2);
			// The filter comes from the URI, so it is escaped as a literal
			qb.appendWhere("name" + " like ");
			qb.appendWhereEscapeString(nameFilter + "%");
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Open the database for reading.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		// No grouping, having or limit is applied; the caller's projection, selection, arguments
		// and sort order are passed straight to the builder.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder, null);

		// An empty result is logged together with the rebuilt SQL, but the empty cursor is still
		// returned rather than null.
		if (c.getCount() == 0) {
			Log.e(TAG, "The query returned no results: "
					+ qb.buildQuery(projection, selection, selectionArgs, null,
							null, sortOrder, null));
		}

		// Lets a caller's cursor learn of changes when an insert, update or delete notifies this
		// URI.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count;
		// Follows the same routing as delete. For example, setting is_favorite=1 on ringtones/12
		// with no selection runs UPDATE with the clause _id=12, and the result is the number of
		// rows changed.
		switch (sUriMatcher.match(uri)) {
		case RINGTONES:
			count = db.update("ringtones",
					values, selection, selectionArgs);
			break;
		case RINGTONE_ID:
			String ringtoneId = uri.getPathSegments().get(1);
			count = db.update(
					"ringtones",
					values,
					"_id"
							+ "="
							+ ringtoneId
							+ (!TextUtils.isEmpty(selection) ? " AND ("
							+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers of the request URI are notified after every matched update, including one that
		// changed no rows.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}
}
