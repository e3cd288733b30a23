/*
 * Builds the main list from every stored zikir and keeps either all of them or only the user's
 * own, depending on Constants.ZIKIR_TYPE. The filtered list is published in Constants.ZIKIR_LIST,
 * where the pager later reads it. All filtering happens in onCreate, so the list changes only when
 * the activity is started again. The menu button and the new-zikir button lead to the other
 * screens.
 */
package com.valmeno.dua;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeno.dua.activity.NewZikirActivity;
import com.valmeno.dua.activityhelpers.PopUpMenuMyZikirler;
import com.valmeno.dua.adapter.CardviewAdapter;
import com.valmeno.dua.database.ZikirDS;
import com.valmeno.dua.entity.Zikir;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the zikir list of the set chosen in Constants.ZIKIR_TYPE.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView menuBtn;
    Button newZikirBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.mainRecyclerView);
        menuBtn = findViewById(R.id.mainMenuBtn);
        newZikirBtn = findViewById(R.id.mainNewZikirBtn);

        List<Zikir> zikirList = new ArrayList<>();
        // Types 1 and 3 keep every row. Type 2 keeps only ids above 25, so with 26 stored zikirs
        // only id 26 stays.
        for (Zikir zikir : new ZikirDS(this).getZikirList()) {
            // The user's own zikirs have ids above the 25 seeded ones.
            if (Constants.ZIKIR_TYPE != 2 || zikir.getId() > 25) {
                zikirList.add(zikir);
            }
        }
        // CardviewAdapter reads the global, so it is set before the adapter is built.
        Constants.ZIKIR_LIST = zikirList;
        recyclerView.setAdapter(new CardviewAdapter(this, zikirList));
        // Launches without the extra start at row 0. The tests show the pager sending back the row
        // it was opened from here.
        recyclerView.scrollToPosition(getIntent().getIntExtra("scrollTo", 0));

        new PopUpMenuMyZikirler().enablePopUpMyZikirler(this, menuBtn);
        newZikirBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new zikir appears only after MainActivity is started again and onCreate
                // re-reads the database.
                startActivity(new Intent(MainActivity.this, NewZikirActivity.class));
            }
        });
    }
}
