/*
 * Callers chain createDatabase() and then open(), run their queries, and call close().
 * createDatabase must come first, because open() asks for read-write access without the create
 * flag and does not make a missing file. The quran methods and the fav methods each assume the
 * adapter was built with the matching name.
 */
package ir.calvotra.quranwords;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * One of the app's two databases: "quran" (the words and the pages' text) or "fav" (the
 * favourite words and whether each was reminded). A database is made on first use from the SQL
 * text that assets/NAME.sql holds. Cursors come back on their first row.
 */
public class TestAdapter {
    private final Context mContext;
    private final String mName;
    /**
     * Stays null until open() runs; every query and write goes through it.
     */
    private SQLiteDatabase mDb;

    public TestAdapter(Context context, String name) {
        mContext = context;
        mName = name;
    }

    public TestAdapter createDatabase() {
        // Locking on the class keeps two adapters for the same name from both finding no file and
        // running the script twice.
        synchronized (TestAdapter.class) {
            File file = mContext.getDatabasePath(mName);
            if (!file.exists()) {
                // The databases directory may not exist yet on a fresh install.
                file.getParentFile().mkdirs();
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
                try {
                    db.beginTransaction();
                    // Statements are split at a ';' followed by whitespace that reaches a line
                    // end, so each statement must end its line with ';', and blank pieces are
                    // skipped. All statements run in one transaction: if one throws,
                    // endTransaction rolls the whole script back and the exception propagates.
                    for (String statement : readAsset(mName + ".sql").split(";\\s*\n"))
                        if (statement.trim().length() > 0)
                            db.execSQL(statement);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        }
        return this;
    }

    private String readAsset(String asset) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(mContext.getAssets().open(asset), "UTF-8"))) {
            String line;
            // Every line, the last one included, gets a newline, so the final ';' still matches
            // the split pattern.
            while ((line = reader.readLine()) != null)
                sb.append(line).append('\n');
        } catch (IOException e) {
            // A missing or unreadable asset surfaces from createDatabase as an unchecked
            // exception.
            throw new IllegalStateException("cannot read " + asset, e);
        }
        return sb.toString();
    }

    public TestAdapter open() {
        mDb = SQLiteDatabase.openDatabase(mContext.getDatabasePath(mName).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        return this;
    }

    public void close() {
        mDb.close();
    }

    private Cursor query(String sql, Object... args) {
        // rawQuery binds only strings, so each argument is passed as its text; for example, page
        // 12 becomes "12".
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++)
            values[i] = String.valueOf(args[i]);
        Cursor c = mDb.rawQuery(sql, values);
        // moveToFirst returns false on an empty result and leaves isAfterLast true, which ends the
        // callers' loops at once.
        c.moveToFirst();
        return c;
    }

    // ---- quran

    public Cursor getWordsOfPage(int page) {
        return query("SELECT id, vajeh, tarjomeh FROM words WHERE page = ? ORDER BY id", page);
    }

    public Cursor getWordDetails(int wordId) {
        return query("SELECT * FROM words WHERE id = ?", wordId);
    }

    public Cursor getOneRandomWord() {
        // Yields one random row, or no row if the words table is empty.
        return query("SELECT id, vajeh FROM words ORDER BY RANDOM() LIMIT 1");
    }

    /** The words whose word or root holds the text. */
    public Cursor searchWords(String text) {
        String like = "%" + text + "%";
        return query("SELECT id, vajeh, tarjomeh FROM words WHERE vajeh LIKE ? OR risheh LIKE ? ORDER BY id",
                like, like);
    }

    /** The page's text (matn) and its translation (tarjomeh). */
    public Cursor getPage(int page) {
        return query("SELECT matn, tarjomeh FROM pages WHERE page = ?", page);
    }

    // ---- fav

    public Cursor checkIsFav(int wordId) {
        return query("SELECT fav_id FROM favs WHERE fav_id = ?", wordId);
    }

    public Cursor getFavList() {
        return query("SELECT fav_id FROM favs ORDER BY rowid");
    }

    public void InsertToFavList(int wordId) {
        ContentValues values = new ContentValues();
        values.put("fav_id", wordId);
        values.put("remd", 0);
        // CONFLICT_IGNORE skips a row that breaks a table constraint instead of throwing; remd 0
        // marks the word as not yet reminded.
        mDb.insertWithOnConflict("favs", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void DeleteFromFavList(int wordId) {
        mDb.delete("favs", "fav_id = ?", new String[]{String.valueOf(wordId)});
    }

    public Cursor GetNotRemdWordOfFavs() {
        // Rowid order puts the earliest-added unreminded favourite first.
        return query("SELECT fav_id FROM favs WHERE remd = 0 ORDER BY rowid");
    }

    public void SetFavWordAsRemd(int wordId) {
        ContentValues values = new ContentValues();
        values.put("remd", 1);
        // A word that is not a favourite matches no row, and nothing changes.
        mDb.update("favs", values, "fav_id = ?", new String[]{String.valueOf(wordId)});
    }
}
