/*
 * Implements EnabledComponent data access against the EnabledComponent table of a Room database.
 * The constructor prepares two insert adapters that bind id, elcode, etichetta, info and enabled
 * the same way and differ only in their conflict clause: insertAll uses the aborting one and
 * insertOrReplace the replacing one. Every method runs through DBUtil.performBlocking on the held
 * database. Writes run inside a transaction and reads run read-only, and queries map rows back by
 * column name into new EnabledComponent objects.
 */
package com.bratedex.elicafactoryapp.database.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.bratedex.elicafactoryapp.database.entities.EnabledComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EnabledComponentDao_Impl implements EnabledComponentDao {
  // Database that every call runs against; the constructor sets it once and it is never replaced.
  private final RoomDatabase __db;

  // Adapter whose INSERT OR ABORT raises an error on a key or constraint conflict instead of
  // overwriting; used by insertAll.
  private final EntityInsertAdapter<EnabledComponent> __insertAdapterOfEnabledComponent;

  // Adapter with INSERT OR REPLACE, so a row that clashes on a unique key is deleted and the new
  // one is written; used by insertOrReplace.
  private final EntityInsertAdapter<EnabledComponent> __insertAdapterOfEnabledComponent_1;

  public EnabledComponentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEnabledComponent = new EntityInsertAdapter<EnabledComponent>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL and keeps any other id as given, so an entity
        // with id 0 is not stored under the literal key 0.
        return "INSERT OR ABORT INTO `EnabledComponent` (`id`,`elcode`,`etichetta`,`info`,`enabled`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final EnabledComponent entity) {
        // Positions 1 to 5 follow the column list in the SQL above; each text field is checked for
        // null first and bound as NULL in that case.
        statement.bindLong(1, entity.getId());
        if (entity.getElcode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getElcode());
        }
        if (entity.getEtichetta() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getEtichetta());
        }
        if (entity.getInfo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getInfo());
        }
        // SQLite has no boolean type, so enabled is stored as 1 for true and 0 for false.
        final int _tmp = entity.isEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__insertAdapterOfEnabledComponent_1 = new EntityInsertAdapter<EnabledComponent>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `EnabledComponent` (`id`,`elcode`,`etichetta`,`info`,`enabled`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final EnabledComponent entity) {
        // Same binding as the aborting adapter, so both insert paths write identical column
        // values.
        statement.bindLong(1, entity.getId());
        if (entity.getElcode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getElcode());
        }
        if (entity.getEtichetta() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getEtichetta());
        }
        if (entity.getInfo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getInfo());
        }
        final int _tmp = entity.isEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
  }

  @Override
  public void insertAll(final EnabledComponent... row) {
    // The arguments false, true mark the block as a write run inside a transaction, so a varargs
    // batch is written as one unit.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEnabledComponent.insert(_connection, row);
      return null;
    });
  }

  @Override
  public void insertOrReplace(final EnabledComponent... row) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEnabledComponent_1.insert(_connection, row);
      return null;
    });
  }

  @Override
  public EnabledComponent getEnabledComponent(final String elCode) {
    // If elCode is null the parameter binds NULL, and elcode = NULL is never true in SQL, so the
    // method returns null rather than a row with a null elcode.
    final String _sql = "SELECT * FROM EnabledComponent WHERE elcode = ? LIMIT 1";
    // The arguments true, false mark a read-only block without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (elCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, elCode);
        }
        // Columns are looked up by name, so the mapping does not depend on the table's column
        // order; a missing column throws instead of reading the wrong one.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfElcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "elcode");
        final int _columnIndexOfEtichetta = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etichetta");
        final int _columnIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
        final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
        final EnabledComponent _result;
        // When no row matches, step returns false and the result is null; LIMIT 1 means only the
        // first match is read even if several rows share the elcode.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpElcode;
          if (_stmt.isNull(_columnIndexOfElcode)) {
            _tmpElcode = null;
          } else {
            _tmpElcode = _stmt.getText(_columnIndexOfElcode);
          }
          final String _tmpEtichetta;
          if (_stmt.isNull(_columnIndexOfEtichetta)) {
            _tmpEtichetta = null;
          } else {
            _tmpEtichetta = _stmt.getText(_columnIndexOfEtichetta);
          }
          final String _tmpInfo;
          if (_stmt.isNull(_columnIndexOfInfo)) {
            _tmpInfo = null;
          } else {
            _tmpInfo = _stmt.getText(_columnIndexOfInfo);
          }
          final boolean _tmpEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          // Any nonzero stored value reads as true, for example 1 or 2; only 0 reads as false.
          _tmpEnabled = _tmp != 0;
          _result = new EnabledComponent(_tmpId,_tmpElcode,_tmpEtichetta,_tmpInfo,_tmpEnabled);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<EnabledComponent> getAll() {
    final String _sql = "SELECT * FROM EnabledComponent";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfElcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "elcode");
        final int _columnIndexOfEtichetta = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etichetta");
        final int _columnIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
        final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
        // An empty table yields an empty list, never null.
        final List<EnabledComponent> _result = new ArrayList<EnabledComponent>();
        while (_stmt.step()) {
          final EnabledComponent _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpElcode;
          if (_stmt.isNull(_columnIndexOfElcode)) {
            _tmpElcode = null;
          } else {
            _tmpElcode = _stmt.getText(_columnIndexOfElcode);
          }
          final String _tmpEtichetta;
          if (_stmt.isNull(_columnIndexOfEtichetta)) {
            _tmpEtichetta = null;
          } else {
            _tmpEtichetta = _stmt.getText(_columnIndexOfEtichetta);
          }
          final String _tmpInfo;
          if (_stmt.isNull(_columnIndexOfInfo)) {
            _tmpInfo = null;
          } else {
            _tmpInfo = _stmt.getText(_columnIndexOfInfo);
          }
          final boolean _tmpEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          _tmpEnabled = _tmp != 0;
          _item = new EnabledComponent(_tmpId,_tmpElcode,_tmpEtichetta,_tmpInfo,_tmpEnabled);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // No type converters are listed because every column maps directly to a string, an int or a
  // boolean.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
