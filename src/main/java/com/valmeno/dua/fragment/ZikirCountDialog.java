/*
 * Lets the user set a custom count for one zikir in a modal dialog, then rebuilds every page so
 * the new value shows. The save button writes the parsed number through UserZikirDS. The reset
 * button clears the custom count. Both buttons then call refreshAllFragment and close the dialog.
 * The dialog and its widgets are created again on each call and kept in fields.
 */
package com.valmeno.dua.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.valmeno.dua.R;
import com.valmeno.dua.database.UserZikirDS;
import com.valmeno.dua.database.ZikirDS;
import com.valmeno.dua.entity.Zikir;

import java.util.List;

public class ZikirCountDialog {
    public Dialog descriptionDialog;
    Fragment mFragment;
    AppCompatButton saveDescriptionBtn, resetUserDescZikrCount;
    AppCompatEditText userZikirCountTv;
    public boolean isDialogShowed = false;

    /**
     * Touching outside the dialog does not close it. The Activity builds the dialog and data
     * sources, and the Fragment is handed to refreshAllFragment by both buttons.
     */
    public void showAddNewZikirCountDialog(final Activity activity, final Fragment mFragment, final Zikir zikir) {
        this.mFragment = mFragment;
        descriptionDialog = new Dialog(activity);
        descriptionDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        descriptionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = activity.getLayoutInflater().inflate(R.layout.zikircount_dialog, null);
        descriptionDialog.setContentView(view);

        userZikirCountTv = view.findViewById(R.id.descriptionUserZikrCountTv);
        saveDescriptionBtn = view.findViewById(R.id.descriptionSaveBtn);
        resetUserDescZikrCount = view.findViewById(R.id.resetUserDescZikrCount);

        final ZikirDS zikirDS = new ZikirDS(activity);
        final UserZikirDS userZikirDS = new UserZikirDS(activity);

        saveDescriptionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userZikirCount = userZikirCountTv.getText().toString();
                // Empty input stores 0, and zero or negative numbers are also stored as 0, so the
                // stored count is never below zero. A number too long for an int is not saved and
                // the dialog stays open.
                if (userZikirCount.matches("")) {
                    userZikirDS.addUserCount(zikir.getId(), 0);
                } else {
                    int count;
                    try {
                        count = Integer.parseInt(userZikirCount);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (count > 0) {
                        userZikirDS.addUserCount(zikir.getId(), count);
                    } else {
                        userZikirDS.addUserCount(zikir.getId(), 0);
                    }
                }
                refreshAllFragment(mFragment);
                descriptionDialog.setCanceledOnTouchOutside(true);
                descriptionDialog.dismiss();

            }
        });
        resetUserDescZikrCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back to the zikir's built-in round size.
                userZikirDS.emptyUserCount(zikir.getId());
                refreshAllFragment(mFragment);
                descriptionDialog.setCanceledOnTouchOutside(true);
                descriptionDialog.dismiss();
            }
        });
        isDialogShowed = true;
        descriptionDialog.show();
    }

    /**
     * Rebuilds each fragment held by the given fragment's manager. resetValues zeroes its
     * on-screen tap count. Detach followed by attach then destroys and recreates its view, so
     * onCreateView runs again and reloads the zikir from ZikirDS with the new count. Every
     * fragment in that manager must be a ZikirFragment, since each one is cast to it.
     */
    public void refreshAllFragment(Fragment fragment) {
        for (ZikirFragment zikirFragment : (List<ZikirFragment>) (List) fragment.getFragmentManager().getFragments()) {
            zikirFragment.resetValues();
            zikirFragment.getFragmentManager().beginTransaction().detach(zikirFragment).attach(zikirFragment).commit();
        }
    }
}
