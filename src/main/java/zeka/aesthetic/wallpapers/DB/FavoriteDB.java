/*
 * Keeps the user's favourite image links in one SQLite table, one row per link with an
 * auto-incrementing id. Callers add, remove, test for and list links by their exact string, and
 * can wipe the table or reset its id counter. Insert failures show a short toast through the
 * stored context. The table has no unique constraint, so duplicates are kept out only by
 * AddFavorite checking first.
 */
package zeka.aesthetic.wallpapers.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class FavoriteDB  extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "fav_images.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "fav_images";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_IMAGE_URI = "images";
    /**
     * Used only to show toasts, so it must stay valid for as long as this helper is used.
     */
    private final Context context;

    public FavoriteDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Column order matters: SELECT * returns _id at index 0 and the link at index 1, and
        // readers rely on those indexes.
        String query = "CREATE TABLE " + TABLE_NAME +
                " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_IMAGE_URI + " TEXT);";
        sqLiteDatabase.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version bump drops the table and so discards every saved favourite before recreating
        // it empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
    public void AddFavorite(String imageUrl){
        // Skips the insert when the link is already saved, so calling this twice for the same link
        // leaves one row.
        if (!checkForEntry(imageUrl)) {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put(FavoriteDB.COLUMN_IMAGE_URI, imageUrl);

            long result = db.insert(FavoriteDB.TABLE_NAME, null, cv);

            // insert returns -1 when the row could not be written.
            if (result == -1) {
                Toast.makeText(context, "Failed to save", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void deleteFavorite(String imageUrl){
        SQLiteDatabase db = getWritableDatabase();

        long result = db.delete(TABLE_NAME, "images" + "=?", new String[]{imageUrl});

        if(result == -1){
            Toast.makeText(context, "Failed to remove", Toast.LENGTH_SHORT).show();
        }
    }

    // Removes all rows and resets the AUTOINCREMENT counter.
    public void deleteAll(){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME);
        // sqlite_sequence holds the table's last used id; with it at 0 the next insert gets _id 1
        // again.
        db.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name='fav_images'");

    }
    public boolean checkForEntry(String imageUrl){
        boolean hasEntry = false;
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_IMAGE_URI + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{imageUrl});

        // moveToFirst is true only when at least one row matches, so the result is whether this
        // exact link is stored.
        if(cursor.moveToFirst()){ hasEntry = true; }
        cursor.close();

        return hasEntry;
    }

    public Cursor getFavoriteImages(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        if(db != null){
            cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        }
        // The caller owns the cursor and must close it.
        return cursor;
    }
    // Resets the AUTOINCREMENT counter of the table.
    public void resetDb()
    {
        SQLiteDatabase database = getWritableDatabase();
        // Before the first insert the table has no sqlite_sequence row, so this update matches
        // nothing.
        database.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name='fav_images'");

    }
}
