/*
 * Stores and reads test records of the Collaudi table in a Room SQLite database and answers the
 * counting and selection queries that decide which records still need to be sent. Every public
 * method runs its SQL through DBUtil.performBlocking on the shared RoomDatabase: writes run in a
 * transaction, reads run read-only without one. Reads map each result row into a new Collaudi, and
 * the modules and components lists pass through Converters and ComponentConverter in both
 * directions. The "sended" column ties the methods together, since setSended marks rows as sent,
 * the counts and selections only look at rows where sended is 0, and deleteSended removes rows
 * where it is 1.
 */
package com.bratedex.elicafactoryapp.database.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.bratedex.elicafactoryapp.database.converters.ComponentConverter;
import com.bratedex.elicafactoryapp.database.converters.Converters;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements CollaudiDao on top of one RoomDatabase. It keeps no state besides the database and
 * the insert adapter, so a single instance can be shared by callers.
 */
@SuppressWarnings("deprecation")
public final class CollaudiDao_Impl implements CollaudiDao {
  /**
   * Database that every query is sent to through DBUtil.performBlocking, which supplies the
   * connection each lambda uses.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement text and the per-field binding for Collaudi, so
   * insertOrReplace does not build SQL itself.
   */
  private final EntityInsertAdapter<Collaudi> __insertAdapterOfCollaudi;

  /**
   * Builds the insert adapter once here; the adapter's query and bind order must stay in step with
   * each other.
   */
  public CollaudiDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCollaudi = new EntityInsertAdapter<Collaudi>() {
      @Override
      protected @NonNull String createQuery() {
        // OR REPLACE, as the DAO declares: a row with an existing id takes the place of the old one.
        return "INSERT OR REPLACE INTO `Collaudi` (`id`,`data`,`ordine`,`cuid`,`mac`,`rev`,`prf`,`nc12`,`sn`,`esito`,`sended`,`modules`,`moduleCount`,`settingVersion`,`dataModel`,`region`,`idDevice`,`idOperatore`,`components`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the nineteen placeholders in the same order as the column list in createQuery, so a
      // column added or moved there needs the same change here. String fields that are null are
      // bound as SQL NULL instead of text.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Collaudi entity) {
        // The id is bound as a plain long, and nullif(?, 0) turns 0 into NULL. With id 0 the row
        // gets NULL as its key, which lets SQLite assign one when id is the rowid primary key.
        statement.bindLong(1, entity.getId());
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getData());
        }
        if (entity.getOrdine() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getOrdine());
        }
        if (entity.getCuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCuid());
        }
        if (entity.getMac() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getMac());
        }
        if (entity.getRev() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getRev());
        }
        if (entity.getPrf() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPrf());
        }
        if (entity.getNc12() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getNc12());
        }
        if (entity.getSn() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSn());
        }
        // esito and sended are primitive ints with no null case and are stored as integers. The
        // count and selection queries below compare them with numbers such as sended=0.
        statement.bindLong(10, entity.getEsito());
        statement.bindLong(11, entity.getSended());
        // Turns the modules list into one string for column 12; if the converter yields null, the
        // column is stored as NULL.
        final String _tmp = Converters.fromArrayList(entity.getModules());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp);
        }
        if (entity.getModuleCount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getModuleCount());
        }
        if (entity.getSettingVersion() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getSettingVersion());
        }
        if (entity.getDataModel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDataModel());
        }
        if (entity.getRegion() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getRegion());
        }
        if (entity.getIdDevice() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getIdDevice());
        }
        // The plantID property is written to the idOperatore column (slot 18); getAll and the
        // other readers map that same column back into plantID.
        if (entity.getPlantID() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPlantID());
        }
        // Components are stored as one string from ComponentConverter in the last slot, 19; a null
        // result becomes SQL NULL.
        final String _tmp_1 = ComponentConverter.fromArrayList(entity.getComponents());
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, _tmp_1);
        }
      }
    };
  }

  /**
   * Writes all given records with one adapter call inside a single write transaction, so if one
   * row throws, none of the batch is kept. With no arguments nothing is written. A record whose id
   * already exists replaces the stored row.
   */
  @Override
  public void insertOrReplace(final Collaudi... collaudi) {
    // The flags mean not read-only and inside a transaction; the lambda returns null because there
    // is no result to pass back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCollaudi.insert(_connection, collaudi);
      return null;
    });
  }

  /**
   * Returns every stored record, sent or not, in whatever order SQLite yields them, because the
   * query has no ORDER BY.
   */
  @Override
  public Collaudi[] getAll() {
    final String _sql = "SELECT * FROM collaudi";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
        // throws if a name is missing from the result, so a renamed column fails here rather than
        // reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final int _columnIndexOfOrdine = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ordine");
        final int _columnIndexOfCuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cuid");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfRev = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rev");
        final int _columnIndexOfPrf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prf");
        final int _columnIndexOfNc12 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nc12");
        final int _columnIndexOfSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sn");
        final int _columnIndexOfEsito = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "esito");
        final int _columnIndexOfSended = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sended");
        final int _columnIndexOfModules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modules");
        final int _columnIndexOfModuleCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moduleCount");
        final int _columnIndexOfSettingVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "settingVersion");
        final int _columnIndexOfDataModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataModel");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfIdDevice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idDevice");
        // The idOperatore column feeds the plantID property, mirroring slot 18 of the insert.
        final int _columnIndexOfPlantID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idOperatore");
        final int _columnIndexOfComponents = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "components");
        final List<Collaudi> _result = new ArrayList<Collaudi>();
        // Each step() moves to the next row and returns false after the last one, so an empty
        // table skips the loop entirely.
        while (_stmt.step()) {
          final Collaudi _item;
          _item = new Collaudi();
          // id, esito and sended are read as long and cast to int; values outside the int range
          // would wrap.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _item.setData(_stmt.isNull(_columnIndexOfData) ? null : _stmt.getText(_columnIndexOfData));
          _item.setOrdine(_stmt.isNull(_columnIndexOfOrdine) ? null : _stmt.getText(_columnIndexOfOrdine));
          _item.setCuid(_stmt.isNull(_columnIndexOfCuid) ? null : _stmt.getText(_columnIndexOfCuid));
          _item.setMac(_stmt.isNull(_columnIndexOfMac) ? null : _stmt.getText(_columnIndexOfMac));
          _item.setRev(_stmt.isNull(_columnIndexOfRev) ? null : _stmt.getText(_columnIndexOfRev));
          _item.setPrf(_stmt.isNull(_columnIndexOfPrf) ? null : _stmt.getText(_columnIndexOfPrf));
          _item.setNc12(_stmt.isNull(_columnIndexOfNc12) ? null : _stmt.getText(_columnIndexOfNc12));
          _item.setSn(_stmt.isNull(_columnIndexOfSn) ? null : _stmt.getText(_columnIndexOfSn));
          _item.setEsito((int) (_stmt.getLong(_columnIndexOfEsito)));
          _item.setSended((int) (_stmt.getLong(_columnIndexOfSended)));
          // Converters.fromString is called with null when the column is NULL, so it decides what
          // an empty modules value becomes.
          _item.setModules(Converters.fromString(_stmt.isNull(_columnIndexOfModules) ? null : _stmt.getText(_columnIndexOfModules)));
          _item.setModuleCount(_stmt.isNull(_columnIndexOfModuleCount) ? null : _stmt.getText(_columnIndexOfModuleCount));
          final String _tmpSettingVersion;
          if (_stmt.isNull(_columnIndexOfSettingVersion)) {
            _tmpSettingVersion = null;
          } else {
            _tmpSettingVersion = _stmt.getText(_columnIndexOfSettingVersion);
          }
          _item.setSettingVersion(_tmpSettingVersion);
          final String _tmpDataModel;
          if (_stmt.isNull(_columnIndexOfDataModel)) {
            _tmpDataModel = null;
          } else {
            _tmpDataModel = _stmt.getText(_columnIndexOfDataModel);
          }
          _item.setDataModel(_tmpDataModel);
          final String _tmpRegion;
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion);
          }
          _item.setRegion(_tmpRegion);
          final String _tmpIdDevice;
          if (_stmt.isNull(_columnIndexOfIdDevice)) {
            _tmpIdDevice = null;
          } else {
            _tmpIdDevice = _stmt.getText(_columnIndexOfIdDevice);
          }
          _item.setIdDevice(_tmpIdDevice);
          final String _tmpPlantID;
          if (_stmt.isNull(_columnIndexOfPlantID)) {
            _tmpPlantID = null;
          } else {
            _tmpPlantID = _stmt.getText(_columnIndexOfPlantID);
          }
          _item.setPlantID(_tmpPlantID);
          _item.setComponents(ComponentConverter.fromString(_stmt.isNull(_columnIndexOfComponents) ? null : _stmt.getText(_columnIndexOfComponents)));
          _result.add(_item);
        }
        // An empty result gives a zero-length array, not null.
        return _result.toArray(new Collaudi[0]);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Counts unsent rows, not distinct devices: COUNT(sended) skips NULLs, but every row that
   * matches sended=0 has a non-null value. Two unsent rows with the same cuid therefore count as 2
   * here.
   */
  @Override
  public int getCountNotSended() {
    final String _sql = "SELECT COUNT(sended) FROM collaudi WHERE sended=0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // COUNT always returns one row, so the 0 fallback only applies if step() finds no row at
        // all.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Counts distinct cuid values among unsent rows with esito 0 or 5. A cuid with three such rows
   * counts once. COUNT(DISTINCT) ignores NULL cuid values.
   */
  @Override
  public int getCountOk() {
    final String _sql = "SELECT COUNT(DISTINCT cuid) FROM collaudi WHERE (esito=0 or esito=5) and sended=0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Counts distinct cuid values among unsent rows whose esito is 1001, 1002 or 1003, in the same
   * way as getCountOk.
   */
  @Override
  public int getCountReset() {
    final String _sql = "SELECT COUNT(DISTINCT cuid) FROM collaudi WHERE esito in (1001, 1002, 1003) and sended=0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Counts unsent cuids that have an esito of 1, 2, 3, 6 or 7 and no unsent row with esito 0 or 5.
   * For example, if cuid A has unsent rows with esito 2 and 0, and cuid B has rows with esito 1
   * and 3, only B is counted here, once, and A is counted by getCountOk instead.
   */
  @Override
  public int getCountPending() {
    final String _sql = "SELECT COUNT(DISTINCT cuid) FROM collaudi WHERE esito IN (1,2,3,6,7) AND sended=0 AND cuid NOT IN (SELECT DISTINCT cuid FROM collaudi WHERE esito IN(0,5) AND sended=0)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns all unsent rows, ordered by a rank taken from esito: 1, 2, 3, 6 and 7 first, then 0,
   * then 5, then 1001, 1002 and 1003 in that order.
   */
  @Override
  public Collaudi[] getNotSended() {
    // An esito not listed in the CASE gives NULL, and SQLite sorts NULL before any value in
    // ascending order, so such rows come first. Rows with the same rank have no set order among
    // themselves.
    final String _sql = "SELECT * FROM collaudi WHERE sended = 0 ORDER BY CASE esito\n"
            + "            WHEN 1 THEN 0 \n"
            + "            WHEN 2 THEN 0 \n"
            + "            WHEN 3 THEN 0\n"
            + "            WHEN 6 THEN 0 \n"
            + "            WHEN 7 THEN 0 \n"
            + "            WHEN 0 THEN 1 \n"
            + "            WHEN 5 THEN 2 \n"
            + "            WHEN 1001 THEN 3 \n"
            + "            WHEN 1002 THEN 4 \n"
            + "            WHEN 1003 THEN 5\n"
            + "        END";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final int _columnIndexOfOrdine = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ordine");
        final int _columnIndexOfCuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cuid");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfRev = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rev");
        final int _columnIndexOfPrf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prf");
        final int _columnIndexOfNc12 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nc12");
        final int _columnIndexOfSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sn");
        final int _columnIndexOfEsito = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "esito");
        final int _columnIndexOfSended = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sended");
        final int _columnIndexOfModules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modules");
        final int _columnIndexOfModuleCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moduleCount");
        final int _columnIndexOfSettingVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "settingVersion");
        final int _columnIndexOfDataModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataModel");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfIdDevice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idDevice");
        final int _columnIndexOfPlantID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idOperatore");
        final int _columnIndexOfComponents = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "components");
        final List<Collaudi> _result = new ArrayList<Collaudi>();
        while (_stmt.step()) {
          final Collaudi _item;
          _item = new Collaudi();
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _item.setData(_stmt.isNull(_columnIndexOfData) ? null : _stmt.getText(_columnIndexOfData));
          _item.setOrdine(_stmt.isNull(_columnIndexOfOrdine) ? null : _stmt.getText(_columnIndexOfOrdine));
          _item.setCuid(_stmt.isNull(_columnIndexOfCuid) ? null : _stmt.getText(_columnIndexOfCuid));
          _item.setMac(_stmt.isNull(_columnIndexOfMac) ? null : _stmt.getText(_columnIndexOfMac));
          _item.setRev(_stmt.isNull(_columnIndexOfRev) ? null : _stmt.getText(_columnIndexOfRev));
          _item.setPrf(_stmt.isNull(_columnIndexOfPrf) ? null : _stmt.getText(_columnIndexOfPrf));
          _item.setNc12(_stmt.isNull(_columnIndexOfNc12) ? null : _stmt.getText(_columnIndexOfNc12));
          _item.setSn(_stmt.isNull(_columnIndexOfSn) ? null : _stmt.getText(_columnIndexOfSn));
          _item.setEsito((int) (_stmt.getLong(_columnIndexOfEsito)));
          _item.setSended((int) (_stmt.getLong(_columnIndexOfSended)));
          _item.setModules(Converters.fromString(_stmt.isNull(_columnIndexOfModules) ? null : _stmt.getText(_columnIndexOfModules)));
          _item.setModuleCount(_stmt.isNull(_columnIndexOfModuleCount) ? null : _stmt.getText(_columnIndexOfModuleCount));
          final String _tmpSettingVersion;
          if (_stmt.isNull(_columnIndexOfSettingVersion)) {
            _tmpSettingVersion = null;
          } else {
            _tmpSettingVersion = _stmt.getText(_columnIndexOfSettingVersion);
          }
          _item.setSettingVersion(_tmpSettingVersion);
          final String _tmpDataModel;
          if (_stmt.isNull(_columnIndexOfDataModel)) {
            _tmpDataModel = null;
          } else {
            _tmpDataModel = _stmt.getText(_columnIndexOfDataModel);
          }
          _item.setDataModel(_tmpDataModel);
          final String _tmpRegion;
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion);
          }
          _item.setRegion(_tmpRegion);
          final String _tmpIdDevice;
          if (_stmt.isNull(_columnIndexOfIdDevice)) {
            _tmpIdDevice = null;
          } else {
            _tmpIdDevice = _stmt.getText(_columnIndexOfIdDevice);
          }
          _item.setIdDevice(_tmpIdDevice);
          final String _tmpPlantID;
          if (_stmt.isNull(_columnIndexOfPlantID)) {
            _tmpPlantID = null;
          } else {
            _tmpPlantID = _stmt.getText(_columnIndexOfPlantID);
          }
          _item.setPlantID(_tmpPlantID);
          _item.setComponents(ComponentConverter.fromString(_stmt.isNull(_columnIndexOfComponents) ? null : _stmt.getText(_columnIndexOfComponents)));
          _result.add(_item);
        }
        return _result.toArray(new Collaudi[0]);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns unsent rows in three groups joined by UNION: every row with esito 0 or 5, one row per
   * cuid whose esito is 1, 2, 3, 6 or 7 and which has no unsent 0 or 5 row, and every row with
   * esito 1001 to 1003. Rows with esito 1, 2, 3, 6 or 7 for a cuid that also has an unsent 0 or 5
   * row are left out.
   */
  @Override
  public Collaudi[] getCollaudiNotSendedWithoutNoLongerPending() {
    // The GROUP BY applies only to the middle SELECT, so for a cuid with several pending rows
    // SQLite returns one row per group and takes its other columns from one of them. UNION drops
    // rows that are equal in every column and sets no result order, since there is no ORDER BY.
    final String _sql = "SELECT * FROM collaudi WHERE sended = 0 AND (esito=0 OR esito=5) \n"
            + " UNION\n"
            + " SELECT * from collaudi WHERE sended = 0 AND esito IN (1,2,3,6,7) AND cuid NOT IN\n"
            + " (SELECT cuid FROM collaudi WHERE sended = 0 AND (esito=0 OR esito=5))\n"
            + " GROUP BY cuid\n"
            + " UNION\n"
            + " SELECT * FROM collaudi WHERE sended = 0 AND esito IN (1001, 1002, 1003)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final int _columnIndexOfOrdine = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ordine");
        final int _columnIndexOfCuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cuid");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfRev = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rev");
        final int _columnIndexOfPrf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prf");
        final int _columnIndexOfNc12 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nc12");
        final int _columnIndexOfSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sn");
        final int _columnIndexOfEsito = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "esito");
        final int _columnIndexOfSended = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sended");
        final int _columnIndexOfModules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modules");
        final int _columnIndexOfModuleCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moduleCount");
        final int _columnIndexOfSettingVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "settingVersion");
        final int _columnIndexOfDataModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataModel");
        final int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
        final int _columnIndexOfIdDevice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idDevice");
        final int _columnIndexOfPlantID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idOperatore");
        final int _columnIndexOfComponents = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "components");
        final List<Collaudi> _result = new ArrayList<Collaudi>();
        while (_stmt.step()) {
          final Collaudi _item;
          _item = new Collaudi();
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _item.setData(_stmt.isNull(_columnIndexOfData) ? null : _stmt.getText(_columnIndexOfData));
          _item.setOrdine(_stmt.isNull(_columnIndexOfOrdine) ? null : _stmt.getText(_columnIndexOfOrdine));
          _item.setCuid(_stmt.isNull(_columnIndexOfCuid) ? null : _stmt.getText(_columnIndexOfCuid));
          _item.setMac(_stmt.isNull(_columnIndexOfMac) ? null : _stmt.getText(_columnIndexOfMac));
          _item.setRev(_stmt.isNull(_columnIndexOfRev) ? null : _stmt.getText(_columnIndexOfRev));
          _item.setPrf(_stmt.isNull(_columnIndexOfPrf) ? null : _stmt.getText(_columnIndexOfPrf));
          _item.setNc12(_stmt.isNull(_columnIndexOfNc12) ? null : _stmt.getText(_columnIndexOfNc12));
          _item.setSn(_stmt.isNull(_columnIndexOfSn) ? null : _stmt.getText(_columnIndexOfSn));
          _item.setEsito((int) (_stmt.getLong(_columnIndexOfEsito)));
          _item.setSended((int) (_stmt.getLong(_columnIndexOfSended)));
          _item.setModules(Converters.fromString(_stmt.isNull(_columnIndexOfModules) ? null : _stmt.getText(_columnIndexOfModules)));
          _item.setModuleCount(_stmt.isNull(_columnIndexOfModuleCount) ? null : _stmt.getText(_columnIndexOfModuleCount));
          final String _tmpSettingVersion;
          if (_stmt.isNull(_columnIndexOfSettingVersion)) {
            _tmpSettingVersion = null;
          } else {
            _tmpSettingVersion = _stmt.getText(_columnIndexOfSettingVersion);
          }
          _item.setSettingVersion(_tmpSettingVersion);
          final String _tmpDataModel;
          if (_stmt.isNull(_columnIndexOfDataModel)) {
            _tmpDataModel = null;
          } else {
            _tmpDataModel = _stmt.getText(_columnIndexOfDataModel);
          }
          _item.setDataModel(_tmpDataModel);
          final String _tmpRegion;
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _stmt.getText(_columnIndexOfRegion);
          }
          _item.setRegion(_tmpRegion);
          final String _tmpIdDevice;
          if (_stmt.isNull(_columnIndexOfIdDevice)) {
            _tmpIdDevice = null;
          } else {
            _tmpIdDevice = _stmt.getText(_columnIndexOfIdDevice);
          }
          _item.setIdDevice(_tmpIdDevice);
          final String _tmpPlantID;
          if (_stmt.isNull(_columnIndexOfPlantID)) {
            _tmpPlantID = null;
          } else {
            _tmpPlantID = _stmt.getText(_columnIndexOfPlantID);
          }
          _item.setPlantID(_tmpPlantID);
          _item.setComponents(ComponentConverter.fromString(_stmt.isNull(_columnIndexOfComponents) ? null : _stmt.getText(_columnIndexOfComponents)));
          _result.add(_item);
        }
        return _result.toArray(new Collaudi[0]);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes the record with the given id in a write transaction; if no row has that id, nothing
   * changes and nothing is reported.
   */
  @Override
  public void delete(final int idCollaudo) {
    final String _sql = "DELETE FROM collaudi WHERE id = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Placeholder indexes start at 1 in SQLite, so the id goes into index 1.
        _stmt.bindLong(_argIndex, idCollaudo);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Marks the given ids as sent in one UPDATE whose IN list gets one placeholder per id, built
   * before the transaction starts.
   */
  @Override
  public void setSended(final int[] itemIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE collaudi SET sended = 1 WHERE id in (");
    // A null array still gets one placeholder, which is bound to NULL below; id IN (NULL) matches
    // no row, so nothing is updated.
    final int _inputSize = itemIds == null ? 1 : itemIds.length;
    // For example, three ids give "UPDATE collaudi SET sended = 1 WHERE id in (?,?,?) ".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (itemIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Ids are bound in array order to indexes 1, 2, 3 and so on, matching the placeholders
          // built above; ids that appear twice simply fill two placeholders.
          for (int _item : itemIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
          }
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Removes every row already marked as sent and returns how many rows the DELETE removed.
   */
  @Override
  public int deleteSended() {
    final String _sql = "DELETE FROM collaudi WHERE sended=1";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        // The changed-row count is read on the same connection right after step(), before any
        // other statement runs, so it reflects this DELETE.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Reports no converter classes that need to be supplied, because Converters and
   * ComponentConverter are only called through their static methods.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
