/*
 * Keeps per-cell results in the SQLite database "stats.db", in one table keyed by operation name
 * and cell, with the play count, incorrects and average time. readStats starts from 144 default
 * slots and overwrites those that have stored rows. saveStats writes one cell's totals over any
 * earlier row. clearStats deletes all rows, so every cell reads as its defaults again.
 */
package generator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.operations.Operator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the stats of every operation for each cell of the 12 by 12 grid in SQLite. A cell that
 * was never saved reads played 1, incorrects 1.0 and avgTime 10.0, so every cell can be asked.
 */
public class ProblemGenerator extends SQLiteOpenHelper {

    /**
     * The lists always hold 144 entries, whatever grid size the pages show.
     */
    private static final int CELLS = 12 * 12;

    public ProblemGenerator(Context context) {
	super(context, "stats.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
	// The composite key gives at most one row per operation and cell, which lets INSERT OR REPLACE
	// in saveStats overwrite that row instead of adding another.
	db.execSQL("CREATE TABLE stats (operation TEXT NOT NULL, cell INTEGER NOT NULL, played INTEGER NOT NULL,"
		+ " incorrects REAL NOT NULL, avgTime REAL NOT NULL, PRIMARY KEY (operation, cell))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Lists "incorrects", "avgTime" (Double) and "played" (Integer) of 144 entries, row-major, the
     * entry of 1-based slot cell at cell - 1.
     */
    public HashMap readStats(Operator operation) {
	ArrayList<Double> incorrects = new ArrayList<Double>();
	ArrayList<Double> avgTime = new ArrayList<Double>();
	ArrayList<Integer> played = new ArrayList<Integer>();
	for (int i = 0; i < CELLS; i++) {
	    incorrects.add(1.0);
	    avgTime.add(10.0);
	    played.add(1);
	}
	Cursor c = getReadableDatabase().rawQuery(
		"SELECT cell, played, incorrects, avgTime FROM stats WHERE operation = ?",
		new String[] { operation.name() });
	try {
	    while (c.moveToNext()) {
		// Stored cells are 1-based: cell 1 fills index 0 and cell 144 fills index 143. A stored
		// cell outside 1 to 144 makes set throw.
		int slot = c.getInt(0) - 1;
		played.set(slot, c.getInt(1));
		incorrects.set(slot, c.getDouble(2));
		avgTime.set(slot, c.getDouble(3));
	    }
	} finally {
	    // Closing in finally releases the cursor even when a read throws.
	    c.close();
	}
	HashMap stats = new HashMap();
	stats.put("incorrects", incorrects);
	stats.put("avgTime", avgTime);
	stats.put("played", played);
	return stats;
    }

    /**
     * Stores the values exactly as given and replaces the whole row, so callers must pass running
     * totals, not increments.
     */
    public void saveStats(int cell, int played, double incorrects, double avgTime, Operator operation) {
	getWritableDatabase().execSQL(
		"INSERT OR REPLACE INTO stats (operation, cell, played, incorrects, avgTime) VALUES (?, ?, ?, ?, ?)",
		new Object[] { operation.name(), cell, played, incorrects, avgTime });
    }

    public void clearStats() {
	getWritableDatabase().delete("stats", null, null);
    }
}
