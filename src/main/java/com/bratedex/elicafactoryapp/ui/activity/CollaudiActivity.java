/*
 * Lists the test records returned by CollaudoHelper.getCollaudiNotSendedWithoutNoLongerPending in
 * a RecyclerView and shows four totals: unsent, OK, reset and pending. Five independent
 * CollaudoHelper queries each hand their result to a callback that fills its own view, so the
 * order in which they complete does not matter. The close menu item finishes the screen.
 */
package com.bratedex.elicafactoryapp.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.database.helpers.CollaudoHelper;
import com.bratedex.elicafactoryapp.databinding.ActivityCollaudiBinding;
import com.bratedex.elicafactoryapp.ui.adapter.CollaudiAdapter;

public class CollaudiActivity extends BaseActivity {

    private ActivityCollaudiBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collaudi);

        //get the collaudi to show
        CollaudoHelper.getCollaudiNotSendedWithoutNoLongerPending(collaudis -> {

            // The adapter and layout manager are set inside the callback, so the list stays empty
            // until the records are delivered.
            CollaudiAdapter adapter = new CollaudiAdapter(collaudis);
            binding.lvCollaudi.setLayoutManager(new LinearLayoutManager(this));
            binding.lvCollaudi.setAdapter(adapter);
        });

        CollaudoHelper.getNotSended(val -> {
            // The unsent total is the length of the returned array, while the other three
            // callbacks receive a count directly.
            String str = getString(R.string.str_tot_da_sincronizzare) + val.length;
            binding.tvNotSended.setText(str);
        });

        CollaudoHelper.getCountOk(val -> {
            String str = getString(R.string.str_tot_collaudi) + val;
            binding.tvOk.setText(str);
        });

        CollaudoHelper.getCountReset(val -> {
            String str = getString(R.string.str_tot_reset) + val;
            binding.tvReset.setText(str);
        });

        CollaudoHelper.getCountPending(val -> {
            String str = getString(R.string.str_pending) + val;
            binding.tvPending.setText(str);
        });

        // set the title for the action bar
        setTitle(R.string.menu_lista_collaudi);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collaudi, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning super's result leaves every other item to default handling.
        if (item.getItemId() == R.id.action_close) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
