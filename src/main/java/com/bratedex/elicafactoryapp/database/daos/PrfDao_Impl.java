/*
 * Carries out PrfDao's calls against the Prf table on the held Room database. Writes use one
 * aborting insert adapter, while lookup, count and delete use prepared statements. Each call
 * blocks inside DBUtil.performBlocking, with writes in a transaction and reads marked read-only.
 */
package com.bratedex.elicafactoryapp.database.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.bratedex.elicafactoryapp.database.entities.Prf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrfDao_Impl implements PrfDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Prf> __insertAdapterOfPrf;

  public PrfDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPrf = new EntityInsertAdapter<Prf>() {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 is inserted as NULL through nullif, and any other id as given; a conflict
        // aborts with an error instead of replacing.
        return "INSERT OR ABORT INTO `Prf` (`id`,`prf`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Prf entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPrf() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPrf());
        }
      }
    };
  }

  @Override
  public void insertAll(final Prf... prf) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPrf.insert(_connection, prf);
      return null;
    });
  }

  @Override
  public Prf[] findPrfByValue(final String prf) {
    // The lowercase table name still matches Prf because SQLite identifiers are case-insensitive;
    // a null prf binds NULL, matches no row and gives an empty array.
    final String _sql = "SELECT * FROM prf WHERE prf = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (prf == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, prf);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPrf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prf");
        final List<Prf> _result = new ArrayList<Prf>();
        while (_stmt.step()) {
          final Prf _item;
          final String _tmpPrf;
          if (_stmt.isNull(_columnIndexOfPrf)) {
            _tmpPrf = null;
          } else {
            _tmpPrf = _stmt.getText(_columnIndexOfPrf);
          }
          // The constructor takes only the prf value, so the id is read separately and set
          // afterwards.
          _item = new Prf(_tmpPrf);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          _result.add(_item);
        }
        // No match gives a zero-length array, not null.
        return _result.toArray(new Prf[_result.size()]);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM Prf";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // COUNT(*) returns one row even for an empty table, which then yields 0 through this
        // branch; the else fallback covers only a step that reports no row.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM Prf";
    // A write block in a transaction; one step runs the DELETE, and no removed-row count is
    // returned.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
