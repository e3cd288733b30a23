/*
 * Popup offered after counting a zikir, with four choices: clear the on-screen counter, save it
 * into the stored totals, resume from the stored remainder, or wipe all stored counts after a
 * confirmation. Each choice updates the counter button, progress bar and info labels passed in,
 * and reset, save and delete then rebuild every fragment through refreshAllFragment. The static
 * isContiniue flag outlives each dialog: the resume button sets it, and a later save subtracts the
 * resumed remainder so it is not counted twice. Storage reads and writes go through ZikirDS and
 * UserZikirDS, created again on every show.
 */
package com.valmeno.dua.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valmeno.dua.R;
import com.valmeno.dua.database.UserZikirDS;
import com.valmeno.dua.database.ZikirDS;
import com.valmeno.dua.entity.Zikir;

import java.util.List;

public class SaveZikirCountDialog {

    //Button Recognition
    AppCompatButton resetBtn, saveBtn, continiueBtn, deleteBtn;
    AppCompatImageButton continiueWithouSave;
    //Dialog and fragment
    Dialog mDialog = null;
    ZikirFragment zikirFragment;
    ZikirDS ds;
    UserZikirDS userZikirDS;
    //params
    public static boolean isContiniue = false;
    /**
     * Remainder the counter started from when resuming; the save handler subtracts it.
     */
    int continiueCount = 0;
    /**
     * Defined count read when the dialog opens; the save handler divides the stored total by it to
     * get completed rounds.
     */
    int zikirCount = 0;
    //info
    TextView esmaZikrCountInfo;
    TextView title;

    public SaveZikirCountDialog() {
    }

    public void showZikrDetailsDialog(Activity activity, Zikir zikir, Button button,
                                      ZikirFragment zikirFragment,

                                      ProgressBar progressBar,
                                      TextView progressBarInfo,
                                      TextView countTimeInfo,
                                      TextView countTimeTodayInfo
    ) {
        this.zikirFragment = zikirFragment;
        mDialog = new Dialog(activity);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LayoutInflater dialogView = activity.getLayoutInflater();
        View popup = dialogView.inflate(R.layout.save_zikircount_dialog, null);
        mDialog.setContentView(popup);
        mDialog.setTitle(" ZİKİR KAYIT ");
        ds = new ZikirDS(activity);
        userZikirDS = new UserZikirDS(activity);
        // Reloads the zikir from storage so totals and the defined count reflect saved data, not
        // the caller's copy.
        Zikir storedZikir = ds.getZikirById(zikir.getId());
        resetBtn = popup.findViewById(R.id.dialogResetBtn);
        saveBtn = popup.findViewById(R.id.dialogSaveBtn);
        continiueBtn = popup.findViewById(R.id.dialogContiniueBtn);
        deleteBtn = popup.findViewById(R.id.dialogDeleteAllBtn);
        continiueWithouSave = popup.findViewById(R.id.dialogCloseBtn);

        zikirCount = storedZikir.getDefinedZikirCount();
        // Recomputed on every open while resuming, because saves since then change the stored
        // total; a total of 27 with count 10 gives 7.
        if (isContiniue == true) {
            continiueCount = storedZikir.getUserZikir().getUserCounted() % zikirCount;
        }
        // The button label is the live counter, written with a leading space, so it is trimmed
        // before use.
        String currentCount = button.getText().toString().trim();

        //Assing Labels
        deleteBtn.setText(" HEPSİNİ \nSİL \n" + storedZikir.getUserZikir().getUserCounted());
        saveBtn.setText(" KAYDET \n" + currentCount);
        continiueBtn.setText(" KALDIĞIM \nYERDEN \n");
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the on-screen counter and the resume flag; stored totals stay as
                // they are.
                button.setText(" 0");
                isContiniue = false;
                refreshAllFragment(zikirFragment);
                resetProgressBar(progressBar, progressBarInfo);
                mDialog.dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time because counting may continue while the dialog is
                // built; parseInt throws NumberFormatException if the label is not a plain
                // integer.
                String currentCount = button.getText().toString().trim();
                int countTodaySave = 0;
                // While resuming, only counts beyond the starting remainder are new: a counter at
                // 10 that resumed from 7 saves 3.
                if (isContiniue == true) {
                    countTodaySave = (Integer.parseInt(currentCount)) - continiueCount;
                } else {
                    countTodaySave = Integer.parseInt(currentCount);
                }
                // Both stored totals receive the same amount.
                userZikirDS.addUserCounted(storedZikir.getId(), countTodaySave);
                userZikirDS.addTodayCounted(storedZikir.getId(), countTodaySave);
                // Re-reads after the writes so storedZikir mirrors what storage now holds instead
                // of adding locally a second time.
                Zikir zikirById = ds.getZikirById(storedZikir.getId());
                storedZikir.getUserZikir().setUserCounted(zikirById.getUserZikir().getUserCounted());
                storedZikir.getUserZikir().setTodayCounted(zikirById.getUserZikir().getTodayCounted());
                button.setText(" 0");
                // Integer division gives completed rounds, so a total of 27 with count 10 shows 2.
                countTimeInfo.setText(" " + (storedZikir.getUserZikir().getUserCounted() / zikirCount) + " Defa ");
                countTimeTodayInfo.setText(" Bugün " + storedZikir.getUserZikir().getTodayCounted() + " Defa ");
                resetProgressBar(progressBar, progressBarInfo);
                isContiniue = false;
                refreshAllFragment(zikirFragment);
                mDialog.dismiss();
            }
        });

        continiueBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isContiniue = true;
                // Nothing is written to storage here; a stored total of 27 with count 10 sets the
                // counter to 7 and progress to 7*100/10 = 70 percent, with integer division
                // dropping any fraction.
                int zikirCount = storedZikir.getDefinedZikirCount();
                button.setText(" " + storedZikir.getUserZikir().getUserCounted() % zikirCount);
                int progressPercent = ((storedZikir.getUserZikir().getUserCounted() % zikirCount) * 100) / zikirCount;
                progressBar.setProgress(progressPercent);
                progressBarInfo.setText(" % " + progressPercent + " ");
                mDialog.dismiss();


            }
        });

        // Confirmation comes first, and either answer also closes the save dialog.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                        .setTitle(" - BİLGİ - ")
                        .setMessage(storedZikir.getZikirText() + "\nTümünü sıfırlamak istiyor musunuz ?")
                        .setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Runs only after the user confirms. Clears the stored totals,
                                // then mirrors the zeros on storedZikir and on the labels.
                                userZikirDS.emptyUserCounted(storedZikir.getId());
                                button.setText(" 0");
                                countTimeInfo.setText(" 0 Defa ");
                                countTimeTodayInfo.setText(" Bugün 0 Defa");
                                storedZikir.getUserZikir().setUserCounted(0);
                                storedZikir.getUserZikir().setTodayCounted(0);
                                isContiniue = false;
                                refreshAllFragment(zikirFragment);
                                resetProgressBar(progressBar, progressBarInfo);
                                mDialog.dismiss();
                            }

                        })
                        .setNegativeButton("HAYIR", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mDialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
                // AlertDialog buttons exist only after show(), so the colors are set after it.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));

            }
        });
        // Closes without touching the counter, storage or the resume flag.
        continiueWithouSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();

    }

    private void resetValmeNo(TextView esmaZikrCount, ProgressBar resetProgress, TextView counProgressBar) {
        esmaZikrCount.setText("0");
        resetProgressBar(resetProgress, counProgressBar);
    }

    /**
     * Zeroes the progress bar and its percent label; shared by reset, save and delete.
     */
    private void resetProgressBar(ProgressBar resetProgress, TextView counProgressBar) {
        resetProgress.setProgress(0);
        counProgressBar.setText(" % 0");
    }

    /**
     * Resets and rebuilds every fragment the manager holds, since detach followed by attach makes
     * each recreate its view. The cast assumes every fragment there is a ZikirFragment; any other
     * type throws ClassCastException when the loop reaches it.
     */
    public void refreshAllFragment(Fragment currentFragment) {
        FragmentManager fm = currentFragment.getFragmentManager();
        for ( ZikirFragment f : (List<ZikirFragment>) (List) fm.getFragments()) {
            f.resetValues();
            FragmentTransaction ft = f.getFragmentManager().beginTransaction();
            ft.detach(f).attach(f).commit();
        }
    }

}
