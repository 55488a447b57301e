/*
 * Room database implementation for two tables, `text` and `template`, at schema version 1. Room
 * calls createOpenHelper() with its configuration, which builds a SQLite open helper whose
 * delegate creates the tables on a new file, checks an existing file's columns against the
 * expected layout, and on each open stores the connection and starts change tracking for both
 * tables. The DAOs are built lazily on first request and bound to this database instance.
 * clearAllTables() empties both tables in one transaction and then shrinks the file.
 */
package com.rallevex.ledbanner.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.template.data.TemplateDao;
import app.template.data.TemplateDaoImpl;
import app.text.data.TextDao;
import app.text.data.TextDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every table named here must appear in the same way in createAllTables(), dropAllTables(),
 * onValidateSchema(), createInvalidationTracker() and clearAllTables(); a table left out of one of
 * them is not created, dropped, checked, tracked or cleared.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a DAO published inside the synchronized block in textDao() is fully visible to
   * threads that read it on the unsynchronized fast path.
   */
  public volatile TextDao textDao;

  public volatile TemplateDao templateDao;

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM below can
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The finally block runs even if a DELETE throws, so endTransaction() and the checkpoint
      // always follow beginTransaction().
      super.beginTransaction();
      // Both DELETEs run inside one transaction, so a failure in the second rolls back the first
      // and neither table is left half cleared.
      _db.execSQL("DELETE FROM `text`");
      _db.execSQL("DELETE FROM `template`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file before VACUUM
      // rebuilds it; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it is skipped when an outer
      // transaction is still active, for example when clearAllTables() runs inside a caller's
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty maps, because neither table is an FTS table with shadow tables and there are no views
    // that depend on the tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names passed here are the ones observers can watch; a write to a table not listed
    // would notify no one.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "text","template");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version; RoomOpenHelper compares it with the stored
    // version to choose between creating, migrating or only opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text` (`content` TEXT NOT NULL, `id` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `textSize` INTEGER NOT NULL, `font` INTEGER NOT NULL, `effect` TEXT NOT NULL, `textColor` INTEGER NOT NULL, `background` INTEGER NOT NULL, `dynamicBackground` INTEGER NOT NULL, `colorSet` TEXT, `dynamicEffect` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps its counter in sqlite_sequence, so emptying `template` in
        // clearAllTables() does not reset ids: after ids 1 to 5 are deleted, the next row gets 6. `text` ids are
        // supplied by the caller.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template` (`content` INTEGER NOT NULL, `startoffset` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `direction` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `textSize` INTEGER NOT NULL, `font` INTEGER NOT NULL, `effect` TEXT NOT NULL, `textColor` INTEGER NOT NULL, `background` INTEGER NOT NULL, `dynamicBackground` INTEGER NOT NULL, `colorSet` TEXT, `dynamicEffect` TEXT)");
        // room_master_table holds the schema identity string that RoomOpenHelper reads back on
        // later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps exactly one row; the string must equal the
        // first hash passed to RoomOpenHelper below, or a later open reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de1e937f602cd6d9bac99511f53ed50c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Every table created in createAllTables() must be dropped here too.
        _db.execSQL("DROP TABLE IF EXISTS `text`");
        _db.execSQL("DROP TABLE IF EXISTS `template`");
        // mCallbacks is null when no callbacks were registered in the builder, so each loop guards
        // against that before iterating.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // _db is stored in mDatabase before the invalidation tracker is set up and the callbacks
        // run.
        AppDatabase_Impl.this.mDatabase = _db;
        // Binds the tracker to this connection so it can install its observation triggers before
        // any callback or query relies on change notifications.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration so they cannot fire against tables the
        // migration alters; with no FTS tables here this finds nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Expected layout of `text`: each Column gives name, declared type, NOT NULL flag,
        // position in the primary key (0 means not in the key) and default value.
        final HashMap<String, TableInfo.Column> _columnsText = new HashMap<String, TableInfo.Column>(12);
        _columnsText.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        // Primary key position 1 marks `id` as the first and only key column; every other column
        // has 0.
        _columnsText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsText.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, 1));
        _columnsText.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
        _columnsText.put("textSize", new TableInfo.Column("textSize", "INTEGER", true, 0, null, 1));
        _columnsText.put("font", new TableInfo.Column("font", "INTEGER", true, 0, null, 1));
        _columnsText.put("effect", new TableInfo.Column("effect", "TEXT", true, 0, null, 1));
        _columnsText.put("textColor", new TableInfo.Column("textColor", "INTEGER", true, 0, null, 1));
        _columnsText.put("background", new TableInfo.Column("background", "INTEGER", true, 0, null, 1));
        _columnsText.put("dynamicBackground", new TableInfo.Column("dynamicBackground", "INTEGER", true, 0, null, 1));
        // colorSet and dynamicEffect are the only nullable columns, matching the CREATE statement,
        // where they lack NOT NULL.
        _columnsText.put("colorSet", new TableInfo.Column("colorSet", "TEXT", false, 0, null, 1));
        _columnsText.put("dynamicEffect", new TableInfo.Column("dynamicEffect", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoText = new TableInfo("text", _columnsText, _foreignKeysText, _indicesText);
        // Reads the live table's columns, foreign keys and indices from the database file so they
        // can be compared with the expected set.
        final TableInfo _existingText = TableInfo.read(_db, "text");
        // Any difference, such as a missing column, a changed type or a dropped NOT NULL, fails
        // validation with both layouts in the message, and the later check for `template` is not
        // run.
        if (!_infoText.equals(_existingText)) {
          return new RoomOpenHelper.ValidationResult(false, "text(com.rallevex.ledbanner.data.text.Text).\n"
                  + " Expected:\n" + _infoText + "\n"
                  + " Found:\n" + _existingText);
        }
        // Capacity 13 matches the template columns, one more than `text` because of startoffset;
        // `content` is INTEGER here but TEXT in `text`.
        final HashMap<String, TableInfo.Column> _columnsTemplate = new HashMap<String, TableInfo.Column>(13);
        _columnsTemplate.put("content", new TableInfo.Column("content", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("startoffset", new TableInfo.Column("startoffset", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTemplate.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("textSize", new TableInfo.Column("textSize", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("font", new TableInfo.Column("font", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("effect", new TableInfo.Column("effect", "TEXT", true, 0, null, 1));
        _columnsTemplate.put("textColor", new TableInfo.Column("textColor", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("background", new TableInfo.Column("background", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("dynamicBackground", new TableInfo.Column("dynamicBackground", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("colorSet", new TableInfo.Column("colorSet", "TEXT", false, 0, null, 1));
        _columnsTemplate.put("dynamicEffect", new TableInfo.Column("dynamicEffect", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplate = new TableInfo("template", _columnsTemplate, _foreignKeysTemplate, _indicesTemplate);
        final TableInfo _existingTemplate = TableInfo.read(_db, "template");
        if (!_infoTemplate.equals(_existingTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "template(com.rallevex.ledbanner.data.template.Template).\n"
                  + " Expected:\n" + _infoTemplate + "\n"
                  + " Found:\n" + _existingTemplate);
        }
        // Reached only when both tables match, so RoomOpenHelper proceeds with opening.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "de1e937f602cd6d9bac99511f53ed50c", "b04b6ea895f6090802e0a91d35608961");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is rejected before the open helper is built, since the builder below needs
    // it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The configured factory builds the actual helper; the database file is not opened until a
    // readable or writable database is first requested.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations are declared, so an empty list is returned whatever specs are passed in.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no auto migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, meaning neither DAO needs a type converter supplied by the
    // builder.
    _typeConvertersMap.put(TextDao.class, Collections.emptyList());
    _typeConvertersMap.put(TemplateDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public TemplateDao templateDao() {
    // Double-checked locking: the fast path reads the volatile field without locking, and the
    // second null check inside the lock stops two threads from each building a DAO.
    if (templateDao != null) {
      return templateDao;
    } else {
      // Locks on the database instance, the same monitor textDao() uses, so the two DAOs are never
      // created at the same time.
      synchronized(this) {
        if(templateDao == null) {
          templateDao = new TemplateDaoImpl(this);
        }
        return templateDao;
      }
    }
  }

  @Override
  public TextDao textDao() {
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
