/*
 * Persists Template rows in the `template` table and exposes them as an observable list, using
 * Room's insertion adapter and invalidation tracker. Each Template's TextConfig is flattened into
 * ten columns on write, and rebuilt from those columns on read. Its effect set and two pairs are
 * stored as JSON strings through the shared JsonConverter. saveTemplates writes a whole list in
 * one transaction. getAll returns LiveData that reruns its query whenever the table changes,
 * highest id first.
 */
package app.template.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.ads.JsonConverter;
import app.config3.TextConfig;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;

public final class TemplateDaoImpl implements TemplateDao {
  /**
   * Database shared by the insertion adapter, the transaction calls in saveTemplates and the query
   * in getAll.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT statement and binds each Template into it; built once in the constructor and
   * reused for every save.
   */
  public final EntityInsertionAdapter<Template> __insertionAdapterOfTemplate;

  /**
   * One converter serves both directions: bind turns the effect set and the two pairs into JSON,
   * and getAll turns the stored strings back.
   */
  public final JsonConverter __converter;

  public TemplateDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__converter = new JsonConverter();
    this.__insertionAdapterOfTemplate = new EntityInsertionAdapter<Template>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a template with id 0 is written without that
        // id and is numbered by the table. An id of 7 is written as 7, and INSERT OR IGNORE then
        // skips it when a row with that id is already stored.
        return "INSERT OR IGNORE INTO `template` (`content`,`startoffset`,`id`,`direction`,`speed`,`textSize`,`font`,`effect`,`textColor`,`background`,`dynamicBackground`,`colorSet`,`dynamicEffect`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Template value) {
        // Bind indexes follow the column list in createQuery(): 1 is content, 2 is startoffset (taken from
        // getOffset), 3 is id, and 4 to 13 are the config fields.
        stmt.bindLong(1, value.getContent());
        stmt.bindLong(2, value.getOffset());
        stmt.bindLong(3, value.getId());
        // The config is optional; its ten fields map to columns 4 to 13, and a null config takes
        // the else branch below.
        final TextConfig _tmp = value.getConfig();
        if (_tmp != null) {
          stmt.bindLong(4, _tmp.getDirection());
          stmt.bindLong(5, _tmp.getSpeed());
          stmt.bindLong(6, _tmp.getTextSize());
          stmt.bindLong(7, _tmp.getFont());
          // The effect set and the two pairs have no column type of their own, so each is stored
          // as a JSON string from the converter.
          final String _tmp_1 = __converter.setToJson(_tmp.getEffect());
          stmt.bindString(8, _tmp_1);
          stmt.bindLong(9, _tmp.getTextColor());
          stmt.bindLong(10, _tmp.getBackground());
          stmt.bindLong(11, _tmp.getDynamicBackground());
          final String _tmp_2 = __converter.pairToJson(_tmp.getColorSet());
          stmt.bindString(12, _tmp_2);
          final String _tmp_3 = __converter.pairToJson(_tmp.getDynamicEffect());
          stmt.bindString(13, _tmp_3);
        } else {
          // With no config every config column is NULL, which is exactly the case getAll reads
          // back as a null config.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
  }

  @Override
  public void saveTemplates(final List<Template> templates) {
    // Room check that this blocking call is not made inside a coroutine-style suspending
    // transaction.
    this.__db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so if any insert throws, none of the rows are kept.
    this.__db.beginTransaction();
    try {
      // Binds and runs the INSERT once per element; a row skipped by OR IGNORE is not an error and
      // does not stop the rest.
      this.__insertionAdapterOfTemplate.insert(templates);
      // Reached only when every insert finished without throwing. An exception skips it, and
      // endTransaction in the finally still runs.
      this.__db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful, otherwise rolls back; it runs on every
      // path so the transaction is never left open.
      this.__db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Template>> getAll() {
    // Rows are listed highest id first, so stored ids 1, 3 and 2 come back as 3, 2, 1.
    final String _sql = "select * from template order by id desc";
    // No arguments to bind; the same query object is reused for every rerun and handed back in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns whenever the `template` table is invalidated, such as after
    // saveTemplates commits, while the LiveData has active observers; false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"template"}, false, new Callable<List<Template>>() {
      @Override
      public List<Template> call() throws Exception {
        // false skips copying the cursor into memory, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once per run, so a missing column throws here
          // before any row is read.
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startoffset");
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
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Template _item;
            final int _tmpContent;
            _tmpContent = _cursor.getInt(_cursorIndexOfContent);
            final int _tmpOffset;
            _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final TextConfig _tmpConfig;
            // A config is built when at least one of the ten config columns is non-NULL, so a row
            // written with a null config reads back with a null config. If only some are NULL, the
            // number columns are still read through getInt, and the text columns pass null to the
            // converter.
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
            // The constructor takes content, offset, config and id, an order that differs from the
            // column order.
            _item = new Template(_tmpContent,_tmpOffset,_tmpConfig,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even when reading throws; the query object stays
          // for the next run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Gives the query object back to Room's shared pool once the callable is collected, since
        // it outlives any single run.
        _statement.release();
      }
    });
  }
}
