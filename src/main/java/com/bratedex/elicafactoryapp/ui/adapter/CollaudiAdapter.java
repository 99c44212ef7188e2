/*
 * Shows an array of Collaudi rows in a RecyclerView, one cell_collaudo view per row.
 * onCreateViewHolder inflates a cell and caches its five TextViews in a ViewHolder.
 * onBindViewHolder fills them from the row at the same index.
 */
package com.bratedex.elicafactoryapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;

import java.util.Arrays;
import java.util.List;

/**
 * One cell per test: its number, CUID, PRF, serial and result. Results use the same groups as
 * CollaudoHelper: 0 and 5 are OK, the reset codes from 1001 are resets, every other code is a test
 * still pending a good retry.
 */
public class CollaudiAdapter extends RecyclerView.Adapter<CollaudiAdapter.ViewHolder> {

    private static final List<Integer> OK = Arrays.asList(0, 5);
    private static final List<Integer> RESET = Arrays.asList(1001, 1002, 1003);

    /**
     * Kept by reference, not copied. getItemCount reads its length, so the array must not be null.
     */
    private final Collaudi[] collaudi;

    public CollaudiAdapter(Collaudi[] collaudi) {
        this.collaudi = collaudi;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_collaudo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Collaudi collaudo = collaudi[position];
        // Numbers start at 1: position 0 shows "1".
        holder.tvItemNumber.setText(String.valueOf(position + 1));
        holder.tvCuid.setText(collaudo.getCuid());
        holder.tvPrf.setText(collaudo.getPrf());
        holder.tvSeriale.setText(collaudo.getSn());
        int esito = collaudo.getEsito();
        // OK is checked first, then RESET, and anything else falls through to pending: esito 5
        // gives OK, 1002 gives reset and 7 gives pending.
        holder.tvResult.setText(OK.contains(esito) ? R.string.str_result_ok
                : RESET.contains(esito) ? R.string.str_result_reset : R.string.str_result_pending);
    }

    @Override
    public int getItemCount() {
        return collaudi.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvItemNumber, tvCuid, tvPrf, tvSeriale, tvResult;

        /**
         * Looks up each TextView once per inflated cell, so binding a recycled cell needs no
         * further lookups.
         */
        ViewHolder(View view) {
            super(view);
            tvItemNumber = view.findViewById(R.id.tv_item_number);
            tvCuid = view.findViewById(R.id.tv_cuid);
            tvPrf = view.findViewById(R.id.tv_prf);
            tvSeriale = view.findViewById(R.id.tv_seriale);
            tvResult = view.findViewById(R.id.tv_result);
        }
    }
}
