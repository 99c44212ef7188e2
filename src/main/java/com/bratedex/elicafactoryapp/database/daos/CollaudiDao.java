package com.bratedex.elicafactoryapp.database.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bratedex.elicafactoryapp.database.entities.Collaudi;

@Dao
public interface CollaudiDao {

    /**
     * A replaced row takes the sended value of the new object, so saving an already sent row again
     * can queue it for sending again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(Collaudi... collaudi);

    /**
     * Rows are only flagged here; deleteSended removes them later. An empty array matches no rows.
     */
    @Query("UPDATE Collaudi SET sended = 1 WHERE id IN (:ids)")
    void setSended(int[] ids);


    @Query("SELECT * FROM Collaudi WHERE sended = 0")
    Collaudi[] getNotSended();

    // Conta tutti i collaudi con sended = 0
    @Query("SELECT COUNT(*) FROM Collaudi WHERE sended = 0")
    int getCountNotSended();

    // Conta i collaudi con esito OK e sended = 0
    @Query("SELECT COUNT(*) FROM Collaudi WHERE sended = 0 AND esito = 'OK'")
    int getCountOk();

    // Conta i collaudi con esito PENDING e sended = 0
    @Query("SELECT COUNT(*) FROM Collaudi WHERE sended = 0 AND esito = 'PENDING'")
    int getCountPending();

    // Conta i collaudi con esito RESET e sended = 0
    @Query("SELECT COUNT(*) FROM Collaudi WHERE sended = 0 AND esito = 'RESET'")
    int getCountReset();
    /**
     * At most 1000 rows per call. Mark each batch as sent before fetching the next, or the same
     * rows come back.
     */
    @Query("SELECT * FROM Collaudi WHERE sended = 0 AND esito != 'PENDING' LIMIT 1000")
    Collaudi[] getCollaudiNotSendedWithoutNoLongerPending();

    @Query("DELETE FROM Collaudi WHERE id = :id")
    void delete(int id);

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM Collaudi WHERE sended = 1")
    int deleteSended();

    @Query("SELECT * FROM Collaudi")
    Collaudi[] getAll();

}
