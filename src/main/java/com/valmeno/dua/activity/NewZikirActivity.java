/*
 * Lets the user enter a new zikir text and round size, stores it through ZikirDS when the save
 * button is pressed, and returns to MainActivity. Nothing is written unless the count parses to a
 * positive integer.
 */
package com.valmeno.dua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valmeno.dua.MainActivity;
import com.valmeno.dua.R;
import com.valmeno.dua.database.ZikirDS;
import com.valmeno.dua.entity.Zikir;

public class NewZikirActivity extends AppCompatActivity {

    EditText newZikirTv,newZikirCountTv;
    Button save;
    Activity mActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_zikir);
        // Kept in a field because inside the anonymous click listener `this` refers to the
        // listener, not the activity.
        mActivity = this;


        newZikirTv = findViewById(R.id.newZikirText);
        newZikirCountTv = findViewById(R.id.newZikirCount);
        save = findViewById(R.id.saveNewZikir);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZikirDS zikirDS = new  ZikirDS(mActivity);
                Zikir newZikir = new Zikir();
                // Appending "" turns the field's Editable into a String.
                newZikir.setZikirText(newZikirTv.getText()+"");
                // The count is a round size, so empty, non-numeric or zero input is not saved and
                // the screen stays open.
                try {
                    newZikir.setZikirCount(Integer.parseInt(newZikirCountTv.getText()+""));
                } catch (NumberFormatException e) {
                    return;
                }
                if (newZikir.getZikirCount() < 1)
                    return;
                zikirDS.create(newZikir);
                backToHome();
            }
        });


    }


    private void backToHome(){
        Intent intent = new Intent(mActivity, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity in the task and finishes the activities
        // above it, this screen included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


}
