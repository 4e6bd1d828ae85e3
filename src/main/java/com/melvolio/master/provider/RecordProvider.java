/*
 * Stores expense records and their category names in two SQLite tables and serves them through a
 * ContentProvider. A static UriMatcher turns each URI into an int code, and every operation
 * switches on that code to pick the table, where-clause and projection. The plain records URI
 * joins records to types so that the category name replaces the numeric type id, while the year,
 * month, day and week URIs return one summed row per period with a readable label. DatabaseHelper
 * creates both tables and seeds the types on first open, so the database is only opened when the
 * first call arrives. Writes notify observers of the URI, and query cursors register on it.
 */
package com.melvolio.master.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * 负责操作record表
 */
public class RecordProvider extends ContentProvider {

	private static final String TAG = "RecordProvider";

	private static final String DATABASE_NAME = "record.db";
	/**
	 * Raising this number makes onUpgrade drop both tables, which loses all stored records.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String RECORDS_TABLE_NAME = "records";
	private static final String TYPES_TABLE_NAME = "types";

	/**
	 * These are the codes returned by sUriMatcher. They only need to differ from each other and
	 * from UriMatcher.NO_MATCH (-1).
	 */
	private static final int RECORDS = 1;
	private static final int RECORD_ID = 2;
	private static final int RECORD_YEAR = 3;
	private static final int RECORD_MONTH = 4;
	private static final int RECORD_DAY = 5;
	private static final int RECORD_WEEK = 6;

	private static final int TYPES = 8;
	private static final int TYPE_ID = 9;

	private static final UriMatcher sUriMatcher;

	/**
	 * 记录表的数据查询指定项
	 */
	private static final String[] RECORD_PROJECTIONS = new String[] {
			RECORDS_TABLE_NAME + "." + Record._ID,// 0
			Type.TYPE_NAME + " AS " + Record.CONSUME_TYPE,// 1
			Record.CONSUME_AMOUNT,// 2
			Record.CONSUME_DESC,// 3
			Record.CREATED_DATE, // 4
			Record.CREATED_YEAR,// 5
			Record.CREATED_MONTH, // 6
	};

	/**
	 * In every group projection, column 2 concatenates the sum with ' 元', so the amount comes back
	 * as text: records of 10 and 5 on one day give "15 元". _ID and created are bare columns, so
	 * SQLite takes their values from one row of the group. The label joins the integer parts
	 * without padding, so month 5 and day 3 produce "5月3日" at the end.
	 */
	private static final String[] DAY_GROUP_PROJECTIONS = new String[] {
			RECORDS_TABLE_NAME + "." + Record._ID, // 0
			Record.CREATED_DATE,//1
			" SUM(" + Record.CONSUME_AMOUNT + ") || ' 元' AS "
					+ Record.CONSUME_AMOUNT,// 2
			Record.CREATED_YEAR + "||'年'||" + Record.CREATED_MONTH + "||'月'||"
					+ Record.CREATED_DAY + "||'日'  AS " + Record.GENERATED_DATE, // 3
	};

	/**
	 * Same shape as the day projection, but the label stops at the month.
	 */
	private static final String[] MONTH_GROUP_PROJECTIONS = new String[] {
			RECORDS_TABLE_NAME + "." + Record._ID,// 0
			Record.CREATED_DATE,//1
			" SUM(" + Record.CONSUME_AMOUNT + ") || ' 元' AS "
					+ Record.CONSUME_AMOUNT,// 2
			Record.CREATED_YEAR + "||'年'||" + Record.CREATED_MONTH + "||'月'"
					+ "    AS " + Record.GENERATED_DATE, // 3
	};
	
	/**
	 * Same shape again, with only the year in the label.
	 */
	private static final String[] YEAR_GROUP_PROJECTIONS = new String[] {
			RECORDS_TABLE_NAME + "." + Record._ID,// 0
			Record.CREATED_DATE, //1
			" SUM(" + Record.CONSUME_AMOUNT + ") || ' 元' AS "
					+ Record.CONSUME_AMOUNT,// 2
			Record.CREATED_YEAR + "||'年'" + "   AS "
					+ Record.GENERATED_DATE, // 3
	};
	
	/**
	 * %W gives the Monday-based week of the year, 00 to 53, in local time; created is divided by
	 * 1000 because it holds milliseconds. The dates in parentheses are the earliest and latest
	 * records of the group, not the bounds of the calendar week.
	 */
	private static final String[] WEEK_GROUP_PROJECTIONS = new String[] {
			RECORDS_TABLE_NAME + "." + Record._ID,// 0
			Record.CREATED_DATE,//1
			" SUM(" + Record.CONSUME_AMOUNT + ") || ' 元' AS "
					+ Record.CONSUME_AMOUNT,// 2
					 " strftime('%W',"+Record.CREATED_DATE+"/1000,'unixepoch','localtime') || '周(' || strftime('%Y.%m.%d',min("+Record.CREATED_DATE+"/1000),'unixepoch','localtime') ||'-'||  strftime('%Y.%m.%d',max("+Record.CREATED_DATE+"/1000),'unixepoch','localtime') ||')'  AS " + Record.GENERATED_DATE, // 3
			 " strftime('%W',"+Record.CREATED_DATE+"/1000,'unixepoch','localtime') AS " + Record.GENERATED_WEEK
	};

	static {
		// With NO_MATCH as the root code, unmatched URIs return -1 and fall into each switch's
		// default branch.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		// records endpoints
		sUriMatcher.addURI(Record.AUTHORITY, RECORDS_TABLE_NAME, RECORDS);
		// # matches only a numeric segment, so year, month, day and week never resolve to
		// RECORD_ID.
		sUriMatcher.addURI(Record.AUTHORITY, RECORDS_TABLE_NAME + "/#",
				RECORD_ID);
		sUriMatcher.addURI(Record.AUTHORITY, RECORDS_TABLE_NAME + "/year",
				RECORD_YEAR);
		sUriMatcher.addURI(Record.AUTHORITY, RECORDS_TABLE_NAME + "/month",
				RECORD_MONTH);
		sUriMatcher.addURI(Record.AUTHORITY, RECORDS_TABLE_NAME + "/day",
				RECORD_DAY);
		sUriMatcher.addURI(Record.AUTHORITY, RECORDS_TABLE_NAME + "/week",
				RECORD_WEEK);

		// types endpoints
		sUriMatcher.addURI(Record.AUTHORITY, TYPES_TABLE_NAME, TYPES);
		sUriMatcher.addURI(Record.AUTHORITY, TYPES_TABLE_NAME + "/#", TYPE_ID);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// consume_type stores a types._ID, which the records query joins on. Insert fills only
			// created, so callers must supply created_year, created_month and created_day, or the
			// grouped queries put the row in a group with NULL parts.
			db.execSQL("CREATE TABLE " + RECORDS_TABLE_NAME + " (" +

			Record._ID + " INTEGER PRIMARY KEY," +

			Record.CONSUME_TYPE + " INTEGER," + Record.CONSUME_AMOUNT
					+ " NUMERIC," + Record.CONSUME_DESC + " TEXT,"
					+ Record.CREATED_DATE + " LONG," + Record.CREATED_YEAR
					+ " INTEGER," + Record.CREATED_MONTH + " INTEGER,"
					+ Record.CREATED_DAY + " INTEGER" +

					");");
			// The seeded ids 1 to 5 are the values that records reference in consume_type.
			db.execSQL("CREATE TABLE " + TYPES_TABLE_NAME + " (" +

			Type._ID + " INTEGER PRIMARY KEY," + Type.TYPE_NAME + " TEXT" +

			");");
			//初始化类型数据
			db.execSQL("INSERT INTO "+TYPES_TABLE_NAME+" values(1,'用餐')");
			db.execSQL("INSERT INTO "+TYPES_TABLE_NAME+" values(2,'购物')");
			db.execSQL("INSERT INTO "+TYPES_TABLE_NAME+" values(3,'话费')");
			db.execSQL("INSERT INTO "+TYPES_TABLE_NAME+" values(4,'交通费')");
			db.execSQL("INSERT INTO "+TYPES_TABLE_NAME+" values(5,'其它')");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS records");
			db.execSQL("DROP TABLE IF EXISTS types");
			// Recreates the tables and seeds the five types again after the drops.
			onCreate(db);
		}
	}

	/**
	 * Set in onCreate; every operation reaches the database through this helper.
	 */
	private DatabaseHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// No database is opened here; getWritableDatabase or getReadableDatabase creates or opens
		// it on first use.
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		// Only record URIs can be deleted; types and the aggregate URIs throw.
		switch (sUriMatcher.match(uri)) {
		case RECORDS:
			count = db.delete(RECORDS_TABLE_NAME, where, whereArgs);
			break;

		case RECORD_ID:
			// Path segments are ["records", id], so index 1 is the id, which the # pattern
			// guarantees is digits.
			String recordId = uri.getPathSegments().get(1);
			// The caller's where is wrapped in parentheses after the id test, so an OR inside it
			// cannot widen the delete beyond that row; whereArgs bind only to its placeholders.
			count = db.delete(
					RECORDS_TABLE_NAME,
					Record._ID
							+ "="
							+ recordId
							+ (!TextUtils.isEmpty(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notifies the URI as passed, which reaches cursors that query registered on that same
		// URI.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case RECORDS:
		case RECORD_YEAR:
		case RECORD_MONTH:
		case RECORD_DAY:
		case RECORD_WEEK:
			// The aggregate URIs also return the directory type, since each yields many rows.
			return Record.CONTENT_TYPE;

		case RECORD_ID:
			return Record.CONTENT_ITEM_TYPE;

		case TYPE_ID:
			return Type.CONTENT_ITEM_TYPE;

		case TYPES:
			return Type.CONTENT_TYPE;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		if (sUriMatcher.match(uri) == RECORDS) {

			long rowId = 0;
			// Milliseconds since the epoch, the unit that the week projection divides by 1000.
			Long now = System.currentTimeMillis();

			// A created value that the caller supplies is kept; only a missing one is set to now.
			if (values.containsKey(Record.CREATED_DATE) == false) {
				values.put(Record.CREATED_DATE, now);
			}
			// Naming consume_amount as the null-column hack lets empty values still insert a row.
			rowId = db.insert(RECORDS_TABLE_NAME, Record.CONSUME_AMOUNT,
					values);
			// db.insert returns -1 on failure, so only a real row id builds a URI.
			if (rowId > 0) {
				// The returned URI has the form records/<id>, which matches RECORD_ID.
				Uri recordUri = ContentUris.withAppendedId(Record.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(recordUri, null);
				return recordUri;
			}
		}

		// A failed record insert also reaches this check, fails it, and ends in the exception
		// below.
		if (sUriMatcher.match(uri) == TYPES) {

			long rowId = 0;

			rowId = db.insert(TYPES_TABLE_NAME, Type.TYPE_NAME, values);
			if (rowId > 0) {
				Uri typeUri = ContentUris.withAppendedId(Type.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(typeUri, null);
				return typeUri;
			}
		}
		// Any other URI, or any insert that returned no row id, ends here.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		Log.d(TAG,"查询数据");
		// Constructs a new query builder and sets its table name
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// The first step picks the tables; the switch below then adds grouping or an id filter.
		if (sUriMatcher.match(uri) == TYPES || sUriMatcher.match(uri) == TYPE_ID) {
			qb.setTables(TYPES_TABLE_NAME);
		}else if(sUriMatcher.match(uri) == RECORDS){
			// The comma makes an implicit join, and the appended condition pairs each record with
			// its type row.
			qb.setTables(RECORDS_TABLE_NAME+","+TYPES_TABLE_NAME);
			qb.appendWhere(RECORDS_TABLE_NAME+"."+Record.CONSUME_TYPE + "=" +TYPES_TABLE_NAME+"."+ Type._ID);
			// The caller's projection is ignored here, so the result always has these seven
			// columns.
			projection = RECORD_PROJECTIONS;
			if (TextUtils.isEmpty(sortOrder)) {
				// Newest records first, since created is in milliseconds.
				sortOrder = Record.DEFAULT_SORT_ORDER;
			}
		} else {
			// Aggregate and single-record queries read records alone. RECORD_ID therefore uses the
			// caller's projection and returns consume_type as a raw id, not a name.
			qb.setTables(RECORDS_TABLE_NAME);
			if (TextUtils.isEmpty(sortOrder)) {
				sortOrder = Record.DEFAULT_SORT_ORDER;
			}
		}

		// Stays null for non-aggregate URIs, so no GROUP BY is added.
		String groupby = null;
		switch (sUriMatcher.match(uri)) {

		case RECORDS:
			// join and projection already set above
			break;

		case RECORD_YEAR:
			groupby = Record.CREATED_YEAR;
			// Each aggregate branch replaces the caller's projection. Under the default sort,
			// groups are ordered by the created value that SQLite picked for each group.
			projection = YEAR_GROUP_PROJECTIONS;
			break;
		case RECORD_MONTH:
			groupby = Record.CREATED_YEAR
					+ "," + Record.CREATED_MONTH;
			projection = MONTH_GROUP_PROJECTIONS;
			break;
		case RECORD_DAY:
			groupby = Record.CREATED_YEAR
					+ "," + Record.CREATED_MONTH + "," + Record.CREATED_DAY;
			projection = DAY_GROUP_PROJECTIONS;
			break;
		case RECORD_WEEK:
			// Groups by year and the week alias from WEEK_GROUP_PROJECTIONS, which SQLite
			// resolves in GROUP BY, so the same week number of two years stays apart.
			groupby = Record.CREATED_YEAR + "," + Record.GENERATED_WEEK;
			projection = WEEK_GROUP_PROJECTIONS;
			break;
		case RECORD_ID:
			// appends "_ID = <recordID>" to the where clause, so that it
			// selects that single record
			qb.appendWhere(" " + Record._ID + "="
					+ uri.getPathSegments().get(1));
			break;

		case TYPES:
			Log.d(TAG,"查询消费类型");
			break;
		case TYPE_ID:
			// selects the single type whose id is the last path segment
			selection = DatabaseUtils.concatenateWhere(selection, Type._ID + "=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
					new String[] { uri.getPathSegments().get(1) });
			break;
		
		default:
			// If the URI doesn't match any of the known patterns, throw an
			// exception.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// The sixth argument is HAVING, which is unused; groupby is non-null only for the
		// aggregate URIs.
		Cursor c = qb.query(db, projection, selection, selectionArgs, groupby,null, sortOrder);
		// Lets the cursor observe notifyChange calls made on this URI by delete, update or insert.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count;
		// As with delete, only record URIs are updatable; anything else throws.
		switch (sUriMatcher.match(uri)) {
		case RECORDS:
			count = db.update(RECORDS_TABLE_NAME, values, where, whereArgs);
			break;

		case RECORD_ID:
			String recordId = uri.getPathSegments().get(1);

			// Same id prefix and parenthesised where as delete, so the caller's condition only
			// narrows the single row.
			count = db.update(RECORDS_TABLE_NAME, values, Record._ID
					+ "="
					+ recordId
					+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
					whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notifies even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;

	}
}
