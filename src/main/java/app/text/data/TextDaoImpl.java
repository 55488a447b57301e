package app.text.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.ads.JsonConverter;
import app.config3.TextConfig;

import f.u.i_2;
import f.u.j_2;
import f.u.p;
import f.u.r;
import f.w.a.f_2;

import java.util.HashSet;
import java.util.concurrent.Callable;

import k.e_2;

/**
 * Maps TextItem objects to the `text` table. It uses the same ten config columns and JSON encoding
 * as templates, but content here is nullable text.
 */
public final class TextDaoImpl implements TextDao {
  public final p __db;

  public final j_2<TextItem> __insertionAdapterOfTextItem;

  public final i_2<TextItem> __updateAdapterOfTextItem;

  public final JsonConverter __converter;

  public TextDaoImpl(@NonNull final p __db) {
    this.__db = __db;
    this.__converter = new JsonConverter();
    this.__insertionAdapterOfTextItem = new j_2<TextItem>(__db) {
      @Override
      @NonNull
      public String c() {
        // The id is bound as is, with no nullif, so an id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `text` (`content`,`id`,`direction`,`speed`,`textSize`,`font`,`effect`,`textColor`,`background`,`dynamicBackground`,`colorSet`,`dynamicEffect`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(@NonNull final f_2 stmt, @NonNull final TextItem value) {
        // Null content is bound as NULL, and getText reads a NULL content back as null.
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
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
          // A null config writes all ten config columns as NULL, which getText reads back as a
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
    this.__updateAdapterOfTextItem = new i_2<TextItem>(__db) {
      @Override
      @NonNull
      public String c() {
        // There are thirteen placeholders: 1 to 12 set every column and 13 is the WHERE id. An id
        // with no matching row changes nothing and inserts nothing. OR ABORT undoes this
        // statement's changes on a constraint violation.
        return "UPDATE OR ABORT `text` SET `content` = ?,`id` = ?,`direction` = ?,`speed` = ?,`textSize` = ?,`font` = ?,`effect` = ?,`textColor` = ?,`background` = ?,`dynamicBackground` = ?,`colorSet` = ?,`dynamicEffect` = ? WHERE `id` = ?";
      }

      @Override
      public void e(@NonNull final f_2 stmt, @NonNull final TextItem value) {
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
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
        // The WHERE key is the item's own id, the same value bound to SET `id` at index 2, so an
        // update never moves a row to another id.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  @Override
  public void insertText(final TextItem item) {
    // This writes through the update statement only, so an item whose id has no row is not added.
    this.__db.b();
    this.__db.c();
    try {
      final i_2<TextItem> _adapter = this.__updateAdapterOfTextItem;
      final f_2 _stmt = _adapter.a();
      try {
        _adapter.e(_stmt, item);
        _stmt.executeUpdateDelete();
      } catch (Throwable _error) {
        _adapter.d(_stmt);
        throw _error;
      }
      // unlock the adapter's shared statement after a successful update
      if (_stmt == _adapter.c) {
        _adapter.a.set(false);
      }
      // Reached only when the update did not throw.
      this.__db.s();
    } finally {
      this.__db.g();
    }
  }

  @Override
  public void deleteText(final TextItem _text) {
    this.__db.b();
    this.__db.c();
    try {
      this.__insertionAdapterOfTextItem.f(_text);
      this.__db.s();
    } finally {
      this.__db.g();
    }
  }

  @Override
  public LiveData<TextItem> getText(final int id) {
    final String _sql = "select * from text where id=?";
    // There is one argument slot. The id is bound once here and stays bound for every run of the
    // query.
    final r _statement = r.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table list names `text`, the only table this query reads.
    return __db.e_4.b(new String[]{"text"}, false, new Callable<TextItem>() {
      @Override
      public TextItem call() throws Exception {
        final Cursor _cursor = e.a.b.a.a.h0(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of select * does not matter.
          final int _cursorIndexOfContent = e.a.b.a.a.A(_cursor, "content");
          final int _cursorIndexOfId = e.a.b.a.a.A(_cursor, "id");
          final int _cursorIndexOfDirection = e.a.b.a.a.A(_cursor, "direction");
          final int _cursorIndexOfSpeed = e.a.b.a.a.A(_cursor, "speed");
          final int _cursorIndexOfTextSize = e.a.b.a.a.A(_cursor, "textSize");
          final int _cursorIndexOfFont = e.a.b.a.a.A(_cursor, "font");
          final int _cursorIndexOfEffect = e.a.b.a.a.A(_cursor, "effect");
          final int _cursorIndexOfTextColor = e.a.b.a.a.A(_cursor, "textColor");
          final int _cursorIndexOfBackground = e.a.b.a.a.A(_cursor, "background");
          final int _cursorIndexOfDynamicBackground = e.a.b.a.a.A(_cursor, "dynamicBackground");
          final int _cursorIndexOfColorSet = e.a.b.a.a.A(_cursor, "colorSet");
          final int _cursorIndexOfDynamicEffect = e.a.b.a.a.A(_cursor, "dynamicEffect");
          final TextItem _result;
          // Only the first row is read. When no row matches, the result is a null TextItem.
          if (_cursor.moveToFirst()) {
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final TextConfig _tmpConfig;
            // The config is rebuilt if any of its ten columns is non-NULL. Only an all-NULL row
            // gives a null config.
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
              // A NULL JSON column reaches the converter as null, not as a string.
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
              final e_2<Integer, Integer> _tmpColorSet;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfColorSet)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfColorSet);
              }
              _tmpColorSet = __converter.jsonToPair(_tmp_1);
              final e_2<Integer, Integer> _tmpDynamicEffect;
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
            // The constructor order is content, config, id.
            _result = new TextItem(_tmpContent,_tmpConfig,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.n();
      }
    });
  }
}
