/*
 * Stores TextItem rows in the `text` table and reads one back by id as LiveData. Each item's
 * optional TextConfig is flattened into ten columns, with its effect set and two pairs kept as
 * JSON strings through a shared JsonConverter. insert writes a row with INSERT OR REPLACE, and
 * update rewrites the row matching the item's id. Each of the two runs in its own transaction.
 * getById binds the id once and reruns its query whenever the table changes, rebuilding the item
 * from the first row found or giving null when none matches.
 */
package app.text.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.ads.JsonConverter;
import app.config3.TextConfig;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.HashSet;
import java.util.concurrent.Callable;

import kotlin.Pair;

public final class TextDaoImpl implements TextDao {
  /**
   * Database used by both adapters, the transactions in insert and update, and the query in
   * getById.
   */
  public final RoomDatabase __db;

  /**
   * Binds a TextItem into the INSERT OR REPLACE statement; used only by insert.
   */
  public final EntityInsertionAdapter<TextItem> __insertionAdapterOfTextItem;

  /**
   * Binds a TextItem into the UPDATE statement, including its id a second time for the WHERE
   * clause; used only by update.
   */
  public final EntityDeletionOrUpdateAdapter<TextItem> __updateAdapterOfTextItem;

  /**
   * Shared by both bind methods for writing JSON and by getById for reading it back.
   */
  public final JsonConverter __converter;

  public TextDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__converter = new JsonConverter();
    this.__insertionAdapterOfTextItem = new EntityInsertionAdapter<TextItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means an item whose id already exists overwrites that row instead of failing.
        // The id is bound as given, with no nullif step, so an id of 0 is stored as 0 rather than
        // being numbered by the table.
        return "INSERT OR REPLACE INTO `text` (`content`,`id`,`direction`,`speed`,`textSize`,`font`,`effect`,`textColor`,`background`,`dynamicBackground`,`colorSet`,`dynamicEffect`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final TextItem value) {
        // Null content is bound as NULL, and getById reads a NULL content back as null.
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        stmt.bindLong(2, value.getId());
        final TextConfig _tmp = value.getConfig();
        // Bind indexes 3 to 12 follow the config columns in createQuery(); the effect set and both
        // pairs are written as JSON strings.
        if (_tmp != null) {
          stmt.bindLong(3, _tmp.getDirection());
          stmt.bindLong(4, _tmp.getSpeed());
          stmt.bindLong(5, _tmp.getTextSize());
          stmt.bindLong(6, _tmp.getFont());
          final String _tmp_1 = __converter.setToJson(_tmp.getEffect());
          stmt.bindString(7, _tmp_1);
          stmt.bindLong(8, _tmp.getTextColor());
          stmt.bindLong(9, _tmp.getBackground());
          stmt.bindLong(10, _tmp.getDynamicBackground());
          final String _tmp_2 = __converter.pairToJson(_tmp.getColorSet());
          stmt.bindString(11, _tmp_2);
          final String _tmp_3 = __converter.pairToJson(_tmp.getDynamicEffect());
          stmt.bindString(12, _tmp_3);
        } else {
          // A null config writes all ten config columns as NULL, which getById reads back as a
          // null config.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    this.__updateAdapterOfTextItem = new EntityDeletionOrUpdateAdapter<TextItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every column, id included, is rewritten from the item, and the row is chosen by the 13th
        // argument. OR ABORT makes a constraint failure throw, which leaves the transaction in
        // update unmarked so it rolls back.
        return "UPDATE OR ABORT `text` SET `content` = ?,`id` = ?,`direction` = ?,`speed` = ?,`textSize` = ?,`font` = ?,`effect` = ?,`textColor` = ?,`background` = ?,`dynamicBackground` = ?,`colorSet` = ?,`dynamicEffect` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final TextItem value) {
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        // Index 2 sets the id column to the same value used to find the row, so this statement
        // never changes a row's id.
        stmt.bindLong(2, value.getId());
        final TextConfig _tmp = value.getConfig();
        if (_tmp != null) {
          stmt.bindLong(3, _tmp.getDirection());
          stmt.bindLong(4, _tmp.getSpeed());
          stmt.bindLong(5, _tmp.getTextSize());
          stmt.bindLong(6, _tmp.getFont());
          final String _tmp_1 = __converter.setToJson(_tmp.getEffect());
          stmt.bindString(7, _tmp_1);
          stmt.bindLong(8, _tmp.getTextColor());
          stmt.bindLong(9, _tmp.getBackground());
          stmt.bindLong(10, _tmp.getDynamicBackground());
          final String _tmp_2 = __converter.pairToJson(_tmp.getColorSet());
          stmt.bindString(11, _tmp_2);
          final String _tmp_3 = __converter.pairToJson(_tmp.getDynamicEffect());
          stmt.bindString(12, _tmp_3);
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        // The WHERE id; an item whose id matches no row updates nothing and raises no error.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  @Override
  public void update(final TextItem item) {
    // Room check that this blocking call is not made inside a coroutine-style suspending
    // transaction.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle runs the bound UPDATE; its count of changed rows is not used, so a missing id goes
      // unreported to the caller.
      this.__updateAdapterOfTextItem.handle(item);
      // Marked only if handle returns without throwing; otherwise endTransaction rolls back.
      this.__db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, and runs on every path so the transaction is never left open.
      this.__db.endTransaction();
    }
  }

  @Override
  public void insert(final TextItem _text) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // A single item; with OR REPLACE an existing row with the same id is replaced whole, config
      // columns included.
      this.__insertionAdapterOfTextItem.insert(_text);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public LiveData<TextItem> getById(final int id) {
    // The query may return any number of rows, but only the first one is used below.
    final String _sql = "select * from text where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so this LiveData keeps following the id it was created with;
    // another id needs another call.
    _statement.bindLong(_argIndex, id);
    // Reruns the callable whenever the `text` table is invalidated, for example after insert or
    // update, while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"text"}, false, new Callable<TextItem>() {
      @Override
      public TextItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run; a missing column throws before
          // any row is read.
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "textSize");
          final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfEffect = CursorUtil.getColumnIndexOrThrow(_cursor, "effect");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfDynamicBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicBackground");
          final int _cursorIndexOfColorSet = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSet");
          final int _cursorIndexOfDynamicEffect = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicEffect");
          final TextItem _result;
          // moveToFirst is false when no row has this id, and the LiveData then carries null
          // rather than throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpContent;
            // content is nullable: a NULL column is read as null, matching the null branch in
            // bind.
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final TextConfig _tmpConfig;
            // Same rule as the write side: ten NULL config columns give a null config, and any
            // non-NULL one builds a TextConfig from all ten.
            if (!_cursor.isNull(_cursorIndexOfDirection) || !_cursor.isNull(_cursorIndexOfSpeed) || !_cursor.isNull(_cursorIndexOfTextSize) || !_cursor.isNull(_cursorIndexOfFont) || !_cursor.isNull(_cursorIndexOfEffect) || !_cursor.isNull(_cursorIndexOfTextColor) || !_cursor.isNull(_cursorIndexOfBackground) || !_cursor.isNull(_cursorIndexOfDynamicBackground) || !_cursor.isNull(_cursorIndexOfColorSet) || !_cursor.isNull(_cursorIndexOfDynamicEffect)) {
              final int _tmpDirection;
              _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
              final int _tmpSpeed;
              _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
              final int _tmpTextSize;
              _tmpTextSize = _cursor.getInt(_cursorIndexOfTextSize);
              final int _tmpFont;
              _tmpFont = _cursor.getInt(_cursorIndexOfFont);
              final HashSet<Integer> _tmpEffect;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfEffect)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfEffect);
              }
              // The stored JSON, or null for a NULL column, is handed to the converter to rebuild
              // the effect set.
              _tmpEffect = __converter.jsonToSet(_tmp);
              final int _tmpTextColor;
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
              final int _tmpBackground;
              _tmpBackground = _cursor.getInt(_cursorIndexOfBackground);
              final int _tmpDynamicBackground;
              _tmpDynamicBackground = _cursor.getInt(_cursorIndexOfDynamicBackground);
              final Pair<Integer, Integer> _tmpColorSet;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfColorSet)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfColorSet);
              }
              _tmpColorSet = __converter.jsonToPair(_tmp_1);
              final Pair<Integer, Integer> _tmpDynamicEffect;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDynamicEffect)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfDynamicEffect);
              }
              _tmpDynamicEffect = __converter.jsonToPair(_tmp_2);
              _tmpConfig = new TextConfig(_tmpDirection,_tmpSpeed,_tmpTextSize,_tmpFont,_tmpEffect,_tmpTextColor,_tmpBackground,_tmpDynamicBackground,_tmpColorSet,_tmpDynamicEffect);
            } else {
              _tmpConfig = null;
            }
            // The TextItem constructor takes content, then config, then id.
            _result = new TextItem(_tmpContent,_tmpConfig,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even on failure; the query object itself is kept
          // for the next rerun.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the query object to Room's shared pool once the callable is collected.
        _statement.release();
      }
    });
  }
}
