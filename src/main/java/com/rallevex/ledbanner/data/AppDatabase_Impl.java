package com.rallevex.ledbanner.data;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import app.template.data.TemplateDao;
import app.template.data.TemplateDaoImpl;
import app.text.data.TextDao;
import app.text.data.TextDaoImpl;

import f.c0.y.h_2;
import f.u.g_2;
import f.u.n_2;
import f.u.q;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-style database over two tables, `text` and `template`; each DAO is built at most once per
 * instance and then reused.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile TextDao textDao;

  public volatile TemplateDao templateDao;

  @Override
  public void d() {
    super.a();
    final f.w.a.b _db = d.J();
    try {
      // The finally block runs even if a DELETE throws, so g() and the checkpoint always follow
      // c().
      super.c();
      _db.execSQL("DELETE FROM `text`");
      _db.execSQL("DELETE FROM `template`");
      super.s();
    } finally {
      super.g();
      // A FULL checkpoint copies the WAL into the main file before VACUUM; the returned cursor is
      // closed at once.
      _db.s("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it is skipped while one is still
      // active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public n_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Table names here must match the CREATE TABLE names exactly; no shadow tables or views exist.
    return new n_2(this, _shadowTablesMap, _viewTables, "text","template");
  }

  @Override
  public f.w.a.c f(final g_2 config) {
    final q _openCallback = new q(config, new q.a(1) {
      @Override
      public void a(final f.w.a.b _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text` (`content` TEXT NOT NULL, `id` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `textSize` INTEGER NOT NULL, `font` INTEGER NOT NULL, `effect` TEXT NOT NULL, `textColor` INTEGER NOT NULL, `background` INTEGER NOT NULL, `dynamicBackground` INTEGER NOT NULL, `colorSet` TEXT, `dynamicEffect` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps its counter in sqlite_sequence, so emptying `template` in d() does
        // not reset ids: after ids 1 to 5 are deleted, the next row gets 6. `text` ids are
        // supplied by the caller.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template` (`content` INTEGER NOT NULL, `startoffset` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `direction` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `textSize` INTEGER NOT NULL, `font` INTEGER NOT NULL, `effect` TEXT NOT NULL, `textColor` INTEGER NOT NULL, `background` INTEGER NOT NULL, `dynamicBackground` INTEGER NOT NULL, `colorSet` TEXT, `dynamicEffect` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the callback below; the single row
        // with id 42 is replaced, never duplicated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de1e937f602cd6d9bac99511f53ed50c')");
      }

      @Override
      public void b(final f.w.a.b _db) {
        // Every table created in a() must be dropped here too.
        _db.execSQL("DROP TABLE IF EXISTS `text`");
        _db.execSQL("DROP TABLE IF EXISTS `template`");
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            // A null entry in g ends in a NullPointerException; non-null entries do nothing here.
            if (AppDatabase_Impl.this.g.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void c(final f.w.a.b _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            if (AppDatabase_Impl.this.g.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void d(final f.w.a.b _db) {
        // _db is stored in a_4 before n(_db) and the loop run.
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.n(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            if ((h_2) AppDatabase_Impl.this.g.get(_i) == null) {
              throw null;
            }
            // Each registered callback runs WorkDatabase's open-time SQL in a transaction.
            _db.beginTransaction();
            try {
              // setTransactionSuccessful must come before endTransaction, or the statement is
              // rolled back; a throw from execSQL also rolls it back.
              _db.execSQL(WorkDatabase.w());
              _db.setTransactionSuccessful();
            } finally {
              _db.endTransaction();
            }
          }
        }
      }

      @Override
      public void e(final f.w.a.b _db) {
      }

      @Override
      public void f(final f.w.a.b _db) {
        e.a.b.a.a.x(_db);
      }

      @Override
      public q.b g(final f.w.a.b _db) {
        // Column specs must mirror CREATE TABLE: type, NOT NULL, and primary-key position (1 for
        // id, 0 elsewhere). The map sizes, 12 and 13, equal the column counts.
        final HashMap<String, f.u.x.b.a> _columnsText = new HashMap<String, f.u.x.b.a>(12);
        _columnsText.put("content", new f.u.x.b.a("content", "TEXT", true, 0, null, 1));
        _columnsText.put("id", new f.u.x.b.a("id", "INTEGER", true, 1, null, 1));
        _columnsText.put("direction", new f.u.x.b.a("direction", "INTEGER", true, 0, null, 1));
        _columnsText.put("speed", new f.u.x.b.a("speed", "INTEGER", true, 0, null, 1));
        _columnsText.put("textSize", new f.u.x.b.a("textSize", "INTEGER", true, 0, null, 1));
        _columnsText.put("font", new f.u.x.b.a("font", "INTEGER", true, 0, null, 1));
        _columnsText.put("effect", new f.u.x.b.a("effect", "TEXT", true, 0, null, 1));
        _columnsText.put("textColor", new f.u.x.b.a("textColor", "INTEGER", true, 0, null, 1));
        _columnsText.put("background", new f.u.x.b.a("background", "INTEGER", true, 0, null, 1));
        _columnsText.put("dynamicBackground", new f.u.x.b.a("dynamicBackground", "INTEGER", true, 0, null, 1));
        _columnsText.put("colorSet", new f.u.x.b.a("colorSet", "TEXT", false, 0, null, 1));
        _columnsText.put("dynamicEffect", new f.u.x.b.a("dynamicEffect", "TEXT", false, 0, null, 1));
        final HashSet<f.u.x.b.b_2> _foreignKeysText = new HashSet<f.u.x.b.b_2>(0);
        final HashSet<f.u.x.b.d> _indicesText = new HashSet<f.u.x.b.d>(0);
        final f.u.x.b _infoText = new f.u.x.b("text", _columnsText, _foreignKeysText, _indicesText);
        final f.u.x.b _existingText = f.u.x.b.a(_db, "text");
        // `text` is checked first, so a mismatch there returns before `template` is inspected.
        if (!_infoText.equals(_existingText)) {
          return new q.b(false, "text(com.rallevex.ledbanner.data.text.Text).\n"
                  + " Expected:\n" + _infoText + "\n"
                  + " Found:\n" + _existingText);
        }
        final HashMap<String, f.u.x.b.a> _columnsTemplate = new HashMap<String, f.u.x.b.a>(13);
        _columnsTemplate.put("content", new f.u.x.b.a("content", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("startoffset", new f.u.x.b.a("startoffset", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("id", new f.u.x.b.a("id", "INTEGER", true, 1, null, 1));
        _columnsTemplate.put("direction", new f.u.x.b.a("direction", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("speed", new f.u.x.b.a("speed", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("textSize", new f.u.x.b.a("textSize", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("font", new f.u.x.b.a("font", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("effect", new f.u.x.b.a("effect", "TEXT", true, 0, null, 1));
        _columnsTemplate.put("textColor", new f.u.x.b.a("textColor", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("background", new f.u.x.b.a("background", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("dynamicBackground", new f.u.x.b.a("dynamicBackground", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("colorSet", new f.u.x.b.a("colorSet", "TEXT", false, 0, null, 1));
        _columnsTemplate.put("dynamicEffect", new f.u.x.b.a("dynamicEffect", "TEXT", false, 0, null, 1));
        final HashSet<f.u.x.b.b_2> _foreignKeysTemplate = new HashSet<f.u.x.b.b_2>(0);
        final HashSet<f.u.x.b.d> _indicesTemplate = new HashSet<f.u.x.b.d>(0);
        final f.u.x.b _infoTemplate = new f.u.x.b("template", _columnsTemplate, _foreignKeysTemplate, _indicesTemplate);
        final f.u.x.b _existingTemplate = f.u.x.b.a(_db, "template");
        if (!_infoTemplate.equals(_existingTemplate)) {
          return new q.b(false, "template(com.rallevex.ledbanner.data.template.Template).\n"
                  + " Expected:\n" + _infoTemplate + "\n"
                  + " Found:\n" + _existingTemplate);
        }
        return new q.b(true, null);
      }
    }, "de1e937f602cd6d9bac99511f53ed50c", "b04b6ea895f6090802e0a91d35608961");
    final Context _context = config.b;
    final String _name = config.c;
    // The context is checked only after the callback is built, and a null one throws
    // IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final f.w.a.c.b _sqliteConfig = new f.w.a.c.b(_context, _name, _openCallback, false);
    return config.a.a(_sqliteConfig);
  }

  @Override
  public List<f.u.w.b> h(
      final Map<Class<? extends f.u.w.a>, f.u.w.a> autoMigrationSpecs) {
    // No auto-migrations and no auto-migration specs are declared.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends f.u.w.a>> i() {
    final HashSet<Class<? extends f.u.w.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends f.u.w.a>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO uses type converters.
    _typeConvertersMap.put(TextDao.class, Collections.emptyList());
    _typeConvertersMap.put(TemplateDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public TemplateDao bannerDao() {
    if (templateDao != null) {
      return templateDao;
    } else {
      synchronized(this) {
        if(templateDao == null) {
          templateDao = new TemplateDaoImpl(this);
        }
        return templateDao;
      }
    }
  }

  @Override
  public TextDao favoriteDao() {
    if (textDao != null) {
      return textDao;
    } else {
      synchronized(this) {
        if(textDao == null) {
          textDao = new TextDaoImpl(this);
        }
        return textDao;
      }
    }
  }
}
