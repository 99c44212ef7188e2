/*
 * Runs each Collaudi query or update of the DAO on its own background thread and hands the result
 * to a callback on the main thread. Two shared LiveData counters, notSended and pending, are
 * refreshed after inserts, after marking rows sent, and whenever the matching count or list is
 * read, so observers follow the database without polling. Every call starts an independent thread,
 * so separate calls have no ordering between them; only the steps inside one lambda run in
 * sequence.
 */
package com.bratedex.elicafactoryapp.database.helpers;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.database.AppDatabase;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;

import java.util.Arrays;
import java.util.List;

public class CollaudoHelper extends BaseHelper {
    private static String TAG = Utility.getLogTag(CollaudoHelper.class);
    /**
     * Count of records not yet sent, written with postValue from background threads, so observers
     * receive it on the main thread and quick successive posts may collapse into the last one.
     */
    public static MutableLiveData<Integer> notSended = new MutableLiveData<>();
    /**
     * Pending-record count, kept up to date the same way as notSended.
     */
    public static MutableLiveData<Integer> pending = new MutableLiveData<>();

    public static void getAll(@NonNull final OnDatabaseSelectListner<Collaudi[]> callback){
        performOnBgThread(() -> {
            Collaudi[] collaudi = AppDatabase.getInstance().collaudiDao().getAll();
            performOnMainThread(() -> callback.get(collaudi));
        });
    }

    public static void insert(@NonNull Collaudi collaudo, @NonNull final OnDatabaseOperationListner listner){
        performOnBgThread(() -> {
            Log.d(TAG, "DatabaseInsert -> " + collaudo);
            AppDatabase.getInstance().collaudiDao().insertOrReplace(collaudo);
            // These refreshes start their own threads and are not awaited, so onFinish can run
            // before notSended and pending reflect the new row.
            CollaudoHelper.getCountNotSended(null);
            CollaudoHelper.getCountPending(null);
            performOnMainThread(listner::onFinish);
        });
    }

    public static void getNotSended(@NonNull final OnDatabaseSelectListner<Collaudi[]> callback){
        performOnBgThread(() -> {
            Collaudi[] collaudo = AppDatabase.getInstance().collaudiDao().getNotSended();
            // The list length doubles as the not-sent count, keeping the observed counter in step
            // without a second query.
            notSended.postValue(collaudo.length);
            performOnMainThread(() -> callback.get(collaudo));
        });
    }

    public static void getCollaudiNotSendedWithoutNoLongerPending(@NonNull final OnDatabaseSelectListner<Collaudi[]> callback){
        performOnBgThread(() -> {
            Collaudi[] collaudo = AppDatabase.getInstance().collaudiDao().getCollaudiNotSendedWithoutNoLongerPending();
            // orderCollaudi reorders the array in place before the callback sees it.
            performOnMainThread(() -> callback.get(orderCollaudi(collaudo)));
        });
    }

    public static void setSended(@NonNull Collaudi[] collaudo, @NonNull final OnDatabaseOperationListner listener){
        performOnBgThread(() -> {
            // Only the ids reach the DAO; an empty input array gives an empty id array.
            int[] ids = new int[collaudo.length];
            for(int i = 0; i < collaudo.length; i++){
                ids[i] = collaudo[i].getId();
            }
            AppDatabase.getInstance().collaudiDao().setSended(ids);
            CollaudoHelper.getCountNotSended(null);
            // onFinish waits for the pending count to be re-read, but the notSended refresh above
            // runs on its own thread and may finish later.
            CollaudoHelper.getCountPending(integer -> {
                performOnMainThread(listener::onFinish);
            });
        });
    }

    public static void getCountNotSended(final OnDatabaseSelectListner<Integer> callback){
        performOnBgThread(() -> {
            int count = AppDatabase.getInstance().collaudiDao().getCountNotSended();
            notSended.postValue(count);
            // A null callback is accepted so callers such as insert and setSended can refresh just
            // the LiveData counter.
            if(callback != null){
                performOnMainThread(() -> {
                    callback.get(count);
                });
            }
        });
    }

    public static void getCountOk(@NonNull final OnDatabaseSelectListner<Integer> callback){
        performOnBgThread(() -> {
            int count = AppDatabase.getInstance().collaudiDao().getCountOk();
            performOnMainThread(() -> callback.get(count));
        });
    }

    public static void getCountReset(@NonNull final OnDatabaseSelectListner<Integer> callback){
        performOnBgThread(() -> {
            int count = AppDatabase.getInstance().collaudiDao().getCountReset();
            performOnMainThread(() -> callback.get(count));
        });
    }

    public static void getCountPending(final OnDatabaseSelectListner<Integer> callback){
        performOnBgThread(() -> {
            int count = AppDatabase.getInstance().collaudiDao().getCountPending();
            pending.postValue(count);
            if(callback != null){
                performOnMainThread(() -> callback.get(count));
            }
        });
    }

    public static void deleteAllSended(final OnDatabaseSelectListner<Integer> callback){
        performOnBgThread(() -> {
            int count = AppDatabase.getInstance().collaudiDao().deleteSended();
            if(callback != null){
                performOnMainThread(() -> callback.get(count));
            }
        });
    }

    // Sorts by esito group (KO first, then OK, then pending), by cuid within the KO and OK groups
    private static Collaudi[] orderCollaudi(Collaudi[] collaudo){
        // The comparator tests group membership with List.contains on boxed Integers.
        List<Integer> OK = Arrays.asList(0, 5);
        List<Integer> KO = Arrays.asList(1, 2, 3, 6, 7);
        List<Integer> PENDING = Arrays.asList(1001, 1002, 1003);

        // Arrays.sort on objects is stable, so pending records, which compare as 0, keep the order
        // the DAO returned. Example: esito 1001, then esito 0, then esito 1 sort as the esito 1
        // record (KO), the esito 0 record (OK), then the pending one.
        Arrays.sort(collaudo, (o1, o2) -> {
           if(KO.contains(o1.getEsito())  && KO.contains(o2.getEsito())){
               return o1.getCuid().compareTo(o2.getCuid());
           }else if(KO.contains(o1.getEsito())  && OK.contains(o2.getEsito())){
               return -1;
           }else if(KO.contains(o1.getEsito()) && PENDING.contains(o2.getEsito())){
               return -1;
           }else if(OK.contains(o1.getEsito()) && KO.contains(o2.getEsito())){
               return +1;
           }else if(OK.contains(o1.getEsito()) && PENDING.contains(o2.getEsito())){
               return -1;
           }else if(OK.contains(o1.getEsito()) && OK.contains(o2.getEsito())){
               return o1.getCuid().compareTo(o2.getCuid());
           }else if(PENDING.contains(o1.getEsito()) && OK.contains(o2.getEsito())){
               return +1;
           }else if(PENDING.contains(o1.getEsito()) && KO.contains(o2.getEsito())){
               return +1;
           }else if(PENDING.contains(o1.getEsito()) && PENDING.contains(o2.getEsito())){
               return 0;
           }else{
               return +1;
           }
        });

        // Returns the same array it was given, now reordered.
        return collaudo;
    }
}
