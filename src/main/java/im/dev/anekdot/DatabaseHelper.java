/*
 * Creates and seeds a SQLite database of categories and their records the first time it is opened,
 * and turns query rows into Modeldata lists. onCreate runs only when anekdot.db does not exist
 * yet; it makes both tables and then inserts CATEGORIES followed by DATA. Every read opens the
 * database, copies all rows into a list and closes the helper again. Callers therefore get plain
 * objects and never hold a cursor.
 */
package im.dev.anekdot;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the categories, and the records (table data) that point to them by cid. A
 * quote in a record's text is stored as a backslash-quote pair.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Insertion order fixes the _id values: Toasts becomes 1 and Jokes 2. The cid strings in DATA
	 * rely on those numbers.
	 */
	private static final String[] CATEGORIES = { "Toasts", "Jokes" };

	// cid, name, text
	private static final String[][] DATA = {
			{ "1", "To friends", "To friends: the family we choose for ourselves!" },
			{ "1", "", "May your glass be always full and your heart never empty." },
			{ "1", "To the host", "To our host, who said \\\"one more\\\" three times tonight!" },
			{ "2", "The cat", "My cat sits on the keyboard. He says he is debugging." },
			{ "2", "The doctor", "Doctor, I feel like a deck of cards. Sit down, I will deal with you later." },
			{ "2", "Exams", "I did not fail the test. I found a hundred ways to do it wrong." } };

	public DatabaseHelper(Context context) {
		// This is version 1. onUpgrade is empty, so raising this number would leave existing
		// tables and rows as they are.
		super(context, "anekdot.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
		// favorite defaults to 0, so every seeded record starts unmarked. An empty name means the
		// record has no title of its own.
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, cid INTEGER NOT NULL, name TEXT NOT NULL DEFAULT '', "
				+ "data TEXT NOT NULL, favorite INTEGER NOT NULL DEFAULT 0)");
		for (String name : CATEGORIES) {
			db.execSQL("INSERT INTO categories (name) VALUES (?)", new Object[] { name });
		}
		for (String[] row : DATA) {
			// The three strings bind in order to cid, name and data. The INTEGER affinity of cid
			// turns text such as "1" into the number 1.
			db.execSQL("INSERT INTO data (cid, name, data) VALUES (?, ?, ?)", row);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Makes sure the database exists with its schema and data.
	 */
	public void initializeDataBase() {
		// Opening for writing runs onCreate if the file is missing. Closing right after leaves
		// nothing open, so the only effect is creating the database.
		getWritableDatabase();
		close();
	}

	/**
	 * One Modeldata (column 0 as text, 1 as _id, 2 as name) for each row of the query.
	 */
	public List<Modeldata> read(String sql, String... args) {
		List<Modeldata> list = new ArrayList<Modeldata>();
		// The query must select at least three columns, in this order: the text, an integer _id
		// and a name. Column 0 must not be NULL, which the NOT NULL text columns of both tables
		// ensure.
		Cursor arr = getReadableDatabase().rawQuery(sql, args);
		while (arr.moveToNext()) {
			// This undoes the stored escape: every backslash followed by a quote becomes a bare
			// quote, so the host toast reads "one more" with plain quotes.
			list.add(new Modeldata(arr.getString(0).replace("\\\"", "\""), arr.getInt(1), arr.getString(2)));
		}
		arr.close();
		// Closing the helper after each read means the next call reopens the database.
		close();
		return list;
	}
}
