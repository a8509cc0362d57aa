/*
 * Keeps a local SQLite table of favorite items and a few user preferences in a private
 * SharedPreferences file. The database handle is shared through a count, so each query method
 * opens at its start and closes at its end, and the connection closes only when the count returns
 * to zero. putFavorite toggles an item in or out, and getFavoritesFromDb reads the items back as
 * SectionContentResponse objects. The preferences are loaded in the constructor and written
 * through one shared editor with synchronous commits.
 */
package com.sylelia.hairapp.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.network.api.data.interfaces.ISectionContent;
import com.sylelia.hairapp.network.api.retrofit.response.own.SectionContentResponse;
import com.sylelia.hairapp.widgets.adapters.ContentAdapter;

import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Favorites database and user preferences. Opening and closing of the database is reference counted.
 *
 */
public class DataBaseWrapper extends SQLiteOpenHelper{

	/**
	 * Static, so every instance shares this flag; each constructor call reloads it from
	 * preferences and setRate updates it.
	 */
	public static boolean rate = false;
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	// Database Version
	private static int DATABASE_VERSION = 3;
    private static int DATABASE_VERSION_NEW = 4;
	// Database Name
    public static final String DATABASE_NAME = "hairapp_fav";

	// Table Names
    public static final String TABLE_FAVORITES = "favorites_new";

	// Common column names
    public static final String KEY_ID = "id";
    public static final String KEY_CREATED_AT = "created_at";

    private static String RATE_LABEL = "rate";

    private static final String USER_DB_NAME = "userDb";
    private static String ADS_LABEL = "ads";
    private static String MIGRATE_LABEL = "migrate";

    private static String UUID_LABEL = "uuid";

    // Favorites - column names
    public static final String FAV_ID_NEW = "fav_id_new";
    public static final String FAV_NAME = "fav_name";
    public static final String FAV_ISPHOTO = "fav_isPhoto";
    public static final String FAV_IMG_FULL = "fav_img_full";
    public static final String FAV_VIDEO_URL = "fav_video_url";
    public static final String FAV_IMG_PREVIEW = "fav_img_preview";


    // Favorites table create statement
    private static final String CREATE_TABLE_FAVORITES = "CREATE TABLE IF NOT EXISTS "
            + TABLE_FAVORITES + "(" + KEY_ID + " INTEGER PRIMARY KEY," + FAV_ID_NEW + " INTEGER,"
            + FAV_NAME + " TEXT," + FAV_ISPHOTO + " LOGICAL," + FAV_IMG_FULL + " TEXT," + FAV_VIDEO_URL + " TEXT,"
            + FAV_IMG_PREVIEW + " TEXT," + KEY_CREATED_AT + " DATETIME" + ")";

    private boolean isAdsClose;
    private SharedPreferences mUserDb;
    private SharedPreferences.Editor mUserDbEditor;
    private String uuid;

    /**
     * Counts the callers that currently hold the shared handle; the handle opens when the count
     * goes from 0 to 1 and closes when it goes from 1 to 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase db;

    private BaseApplication app;

	public DataBaseWrapper(BaseApplication app) {
		super(app.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);

        this.app = app;

        this.mUserDb = app.getApplicationContext().getSharedPreferences(USER_DB_NAME, Context.MODE_PRIVATE);
        this.mUserDbEditor = mUserDb.edit();

        this.isAdsClose = mUserDb.getBoolean(ADS_LABEL, false);
        this.rate = mUserDb.getBoolean(RATE_LABEL, false);
        this.uuid = mUserDb.getString(UUID_LABEL, "");

        // A missing stored id comes back as the default empty string, so a new random id is
        // generated and saved.
        if(this.uuid.equals("") || this.uuid == null) {
            setUuid();
        }
	}

    /**
     * Each call must be matched by one closeDatabase call. Example: open, open, close leaves the
     * count at 1 and the handle open; a second close brings it to 0 and closes it.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            db = getWritableDatabase();
        }
        return db;
    }

    public synchronized void closeDatabase() {
        if(mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            db.close();
        }
    }

    /**
     * Sets the shared flag before persisting it, so isRate returns true even when the commit
     * reports failure.
     */
    public boolean setRate() {
        rate = true;
        mUserDbEditor.putBoolean(RATE_LABEL, true);
        return mUserDbEditor.commit();
    }

    public boolean isRate() {
        return rate;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating required tables
		db.execSQL(CREATE_TABLE_FAVORITES);
	}

	/**
	 * Upgrading discards all stored favorites, because the table is dropped before it is
	 * recreated.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);

        // create new tables
        onCreate(db);
	}

	/**
	 * The create statement uses IF NOT EXISTS, so this only restores a missing table and leaves
	 * existing rows in place.
	 */
	public void resetTables() {
		SQLiteDatabase db = this.openDatabase();

		onCreate(db);
        this.closeDatabase();

	}

    /**
     * Maps each favorite row to a SectionContentResponse. A fav_isPhoto of 1 gives SECTION_PHOTO
     * and any other value gives SECTION_VIDEO; name, description and section key are not filled
     * in.
     */
    public LinkedList<ISectionContent> getFavoritesFromDb() {
        String query_type = "SELECT  * FROM " + TABLE_FAVORITES;

        LinkedList<ISectionContent> lst = new LinkedList<ISectionContent>();

        SQLiteDatabase db = this.openDatabase();
        Cursor cursor_lst = db.rawQuery(query_type, null);

        try {
            if (cursor_lst.moveToFirst()) {
                do {
                    SectionContentResponse favorites = new SectionContentResponse();
                    favorites.setId(cursor_lst.getInt(cursor_lst.getColumnIndex(FAV_ID_NEW)));

                    if (cursor_lst.getInt(cursor_lst.getColumnIndex(FAV_ISPHOTO)) == 1) {
                        favorites.setSectionType(ContentAdapter.SECTION_PHOTO);
                    }
                    else {
                        favorites.setSectionType(ContentAdapter.SECTION_VIDEO);
                    }

                    favorites.setPath(cursor_lst.getString(cursor_lst.getColumnIndex(FAV_IMG_FULL)));
                    favorites.setPathPreview(cursor_lst.getString(cursor_lst.getColumnIndex(FAV_IMG_PREVIEW)));

                    lst.add(favorites);

                } while (cursor_lst.moveToNext());
            }
        } finally {
            // Runs even if reading a row throws, so the cursor is released and the open count
            // stays balanced.
            cursor_lst.close();
            this.closeDatabase();
        }

        return lst;
    }

    /**
     * Toggles an item. If no row has this id, it inserts one and returns true; otherwise it
     * deletes every row with that id and returns false. Example: two calls with id 7 return true,
     * then false, and leave no row for 7.
     */
    public boolean putFavorite(int id, String path, String pathPreview, int isPhoto) {
        SQLiteDatabase db = this.openDatabase();

        boolean status = false;

        // The check opens and closes the database itself while this method still holds it, so the
        // count goes 1, 2, 1 and the handle stays open.
        if(!checkIsDataAlreadyInDBorNot(id)) {

            ContentValues cv = new ContentValues();

            cv.put(FAV_ID_NEW, id);
            cv.put(FAV_IMG_FULL, path);

            // For video items the same path is also stored in the video column; photos leave that
            // column null.
            if (isPhoto != 1) {
                cv.put(FAV_VIDEO_URL, path);
            }

            cv.put(FAV_IMG_PREVIEW, pathPreview);

            cv.put(FAV_ISPHOTO, isPhoto);

            db.insert(TABLE_FAVORITES, null, cv);

            status = true;
        }
        else {
            db.delete(TABLE_FAVORITES, FAV_ID_NEW + "=" + id, null);

            status = false;
        }

        this.closeDatabase();

        return status;
    }


    public boolean checkIsDataAlreadyInDBorNot(int id) {
        SQLiteDatabase db = this.openDatabase();
        String Query = "Select * from "+TABLE_FAVORITES+" where "+ FAV_ID_NEW+ "=" + id;
        Cursor cursor = db.rawQuery(Query, null);

        if(cursor.getCount() <= 0){
            cursor.close();
            this.closeDatabase();
            return false;
        }
        cursor.close();
        this.closeDatabase();
        return true;

    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Replaces the current id with a new random UUID and saves it with a synchronous commit.
     */
    public void setUuid() {
        this.uuid = UUID.randomUUID().toString();
        mUserDbEditor.putString(UUID_LABEL, this.uuid);
        mUserDbEditor.commit();
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId registration ID
     */
    public void storeRegistrationId(Context context, String regId) {
        // Read at store time and saved beside the id, which records the version code of the build
        // that stored it.
        int appVersion = getAppVersion(context);

        mUserDbEditor.putString(PROPERTY_REG_ID, regId);
        mUserDbEditor.putInt(PROPERTY_APP_VERSION, appVersion);
        mUserDbEditor.commit();
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public String getRegistrationId() {
        return mUserDb.getString(PROPERTY_REG_ID, "");
    }

    public int getAppVersion() {

        // Returns Integer.MIN_VALUE when no version has been stored yet.
        return mUserDb.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
    }

    public boolean isAdsClose() {
        return isAdsClose;
    }

    /**
     * Updates the in-memory flag that isAdsClose returns and saves it with a synchronous commit.
     */
    public void setAdsClose(boolean isAdsClose) {
        this.isAdsClose = isAdsClose;
        mUserDbEditor.putBoolean(ADS_LABEL, this.isAdsClose);
        mUserDbEditor.commit();
    }

    private void migrateOldToNewFavorites() {
    }
}
