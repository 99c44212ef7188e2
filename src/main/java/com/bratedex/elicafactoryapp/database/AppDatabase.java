/*
 * Opens one process-wide Room database with three tables (Collaudi, Prf and EnabledComponent) and
 * hands out its DAOs. init must run before getInstance, which throws otherwise. init builds the
 * database once, and later calls leave it as it is. An older file is brought to version 5 through
 * the chain of migrations below, each step adding columns or tables and seeding lists from
 * populateData. A brand-new file gets its Prf rows from the creation callback instead.
 */
package com.bratedex.elicafactoryapp.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bratedex.elicafactoryapp.database.daos.CollaudiDao;
import com.bratedex.elicafactoryapp.database.daos.EnabledComponentDao;
import com.bratedex.elicafactoryapp.database.daos.PrfDao;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.database.entities.EnabledComponent;
import com.bratedex.elicafactoryapp.database.entities.Prf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Version 5 is the target that the migrations below climb to, one step at a time.
 */
@Database(entities = {Collaudi.class, Prf.class, EnabledComponent.class}, version = 5, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase
{

  // singleton
  private static AppDatabase instance;

  public static void init(Context context)
  {
    // Repeated init calls do nothing, so the context from the first call is the one used.
    if (instance == null)
    {
      // The application context keeps the database from holding on to a short-lived caller such as
      // an Activity. If no migration path covers the stored version,
      // fallbackToDestructiveMigration drops and recreates the tables, losing their rows.
      // allowMainThreadQueries lets DAO calls run on the UI thread instead of Room throwing.
      instance =
        Room
          .databaseBuilder(context.getApplicationContext(), AppDatabase.class, "elica_factory")
          .addCallback(new Callback() {
            @Override
            public void onCreate (@NonNull SupportSQLiteDatabase db) {
              super.onCreate(db);
              // Room runs onCreate only for a brand-new database file, never after a migration.
              // The seed insert runs on its own thread and calls getInstance(), so instance must
              // already be assigned by the time the first query opens the file.
              // The executor is shut down once the seed has run, so its thread does not stay.
              ExecutorService seeder = Executors.newSingleThreadScheduledExecutor();
              seeder.execute(() -> {
                AppDatabase.getInstance().prfDao().insertAll(Prf.populateData());
              });
              // shutdown returns at once and does not cancel the task already submitted; it only
              // refuses new ones.
              seeder.shutdown();
            }
          })
          .fallbackToDestructiveMigration()
          .allowMainThreadQueries()
          .addMigrations(MIGRATION_1_2)
          .addMigrations(MIGRATION_2_3)
          .addMigrations(MIGRATION_3_4)
          .addMigrations(MIGRATION_4_5)
          .build();
    }
  }

  // Throws IllegalStateException with "MUST CALL INIT" until init has assigned the instance.
  public static synchronized AppDatabase getInstance()
  {
    if (instance == null)
      throw new IllegalStateException("MUST CALL INIT");
    return instance;
  }

  public abstract CollaudiDao collaudiDao();

  public abstract PrfDao prfDao();

  public abstract EnabledComponentDao enabledComponentDao();

  // Adds seven text columns to collaudi, which reaches the Collaudi table because SQLite matches
  // table names regardless of case. The UPDATE then rewrites every existing row, setting
  // moduleCount to '0' and the other new columns to empty text.
  static final Migration MIGRATION_1_2 = new Migration(1, 2)
  {
    @Override
    public void migrate(SupportSQLiteDatabase database)
    {
      database.execSQL("ALTER TABLE collaudi ADD COLUMN modules TEXT DEFAULT \'\'");
      database.execSQL("ALTER TABLE collaudi ADD COLUMN moduleCount TEXT DEFAULT \'\'");
      database.execSQL("ALTER TABLE collaudi ADD COLUMN settingVersion TEXT DEFAULT \'\'");
      database.execSQL("ALTER TABLE collaudi ADD COLUMN dataModel TEXT DEFAULT \'\'");
      database.execSQL("ALTER TABLE collaudi ADD COLUMN region TEXT DEFAULT \'\'");
      database.execSQL("ALTER TABLE collaudi ADD COLUMN idDevice TEXT DEFAULT \'\'");
      database.execSQL("ALTER TABLE collaudi ADD COLUMN idOperatore TEXT DEFAULT \'\'");
      database.execSQL("UPDATE collaudi SET modules = \'\', moduleCount = \'0\', " +
        " settingVersion = \'\', " +
        " dataModel = \'\', " +
        " region = \'\', " +
        " idDevice = \'\', " +
        " idOperatore = \'\'");

    }
  };


  // Creates Prf and fills it from Prf.populateData, binding each value as a parameter while
  // AUTOINCREMENT assigns the ids. Upgraded files need this seed because the onCreate callback
  // only fires for new files.
  static final  Migration MIGRATION_2_3 = new Migration(2, 3)
  {
    @Override
    public void migrate(SupportSQLiteDatabase database)
    {
      database.execSQL("CREATE TABLE IF NOT EXISTS `Prf` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prf` TEXT)");
      for (Prf prf : Prf.populateData())
        database.execSQL("INSERT INTO Prf (prf) VALUES (?)", new String[]{prf.getPrf()});
    }
  };

  // Creates the component table with no rows.
  static final Migration MIGRATION_3_4 = new Migration(3, 4)
  {
    @Override
    public void migrate(SupportSQLiteDatabase database)
    {
      database.execSQL("CREATE TABLE IF NOT EXISTS `enabledComponent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `elcode` TEXT, `etichetta` TEXT, `info` TEXT, `enabled` INTEGER NOT NULL)");
    }
  };

  // When 3 to 4 has already run, IF NOT EXISTS turns the CREATE into a no-op, so this step only
  // seeds. Each enabled flag is written as 1 or 0 because SQLite has no boolean type and the
  // column is INTEGER NOT NULL.
  static final Migration MIGRATION_4_5 = new Migration(4, 5)
  {
    @Override
    public void migrate(SupportSQLiteDatabase database)
    {
      database.execSQL("CREATE TABLE IF NOT EXISTS `enabledComponent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `elcode` TEXT, `etichetta` TEXT, `info` TEXT, `enabled` INTEGER NOT NULL)");
      for(EnabledComponent enabledComponent : EnabledComponent.populateData())
        database.execSQL("INSERT INTO enabledComponent (elcode, etichetta, info, enabled) VALUES (?, ?, ?, ?)", new Object[]{enabledComponent.getElcode(), enabledComponent.getEtichetta(), enabledComponent.getInfo(), enabledComponent.isEnabled() ? 1 : 0} );
    }
  };
}
