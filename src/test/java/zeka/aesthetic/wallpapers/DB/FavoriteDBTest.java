/*
 * Checks FavoriteDB on the application context. A URI string is stored only once however often it
 * is added. Lookup and deletion match the exact text. After deleteAll or resetDb the next row gets
 * id 1.
 */
package zeka.aesthetic.wallpapers.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDBTest {
    private final FavoriteDB db = new FavoriteDB(RuntimeEnvironment.getApplication());

    private int count() {
        // The cursor is closed once counted.
        try (Cursor cursor = db.getFavoriteImages()) {
            return cursor.getCount();
        }
    }

    @Test
    public void addsAUriOnceAndMatchesUrisByTheirExactText() {
        db.AddFavorite("file:///bucket/a.jpg");
        db.AddFavorite("file:///bucket/a.jpg");
        assertEquals(1, count());
        assertTrue(db.checkForEntry("file:///bucket/a.jpg"));
        // A query suffix or an uppercase scheme is a different string, so neither matches.
        assertFalse(db.checkForEntry("file:///bucket/a.jpg?x"));
        assertFalse(db.checkForEntry("FILE:///bucket/a.jpg"));

        // Deleting a near-miss string leaves the row in place.
        db.deleteFavorite("file:///bucket/a.jpg?x");
        assertEquals(1, count());
        db.deleteFavorite("file:///bucket/a.jpg");
        assertEquals(0, count());
    }

    @Test
    public void afterDeleteAllOrResetDbTheNextFavouriteIsNumberedOne() {
        db.AddFavorite("a");
        db.AddFavorite("b");
        db.deleteAll();
        assertEquals(0, count());
        db.AddFavorite("c");
        try (Cursor cursor = db.getFavoriteImages()) {
            cursor.moveToFirst();
            // Column 0 holds the id and column 1 the URI string; the id restarts at 1 after
            // deleteAll.
            assertEquals(1, cursor.getInt(0));
            assertEquals("c", cursor.getString(1));
        }

        db.deleteFavorite("c");
        // resetDb on the emptied table must also restart numbering at 1.
        db.resetDb();
        db.AddFavorite("d");
        try (Cursor cursor = db.getFavoriteImages()) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
    }
}
