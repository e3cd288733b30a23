/*
 * Attaches a popup menu to an image button that changes which zikirs the app shows by writing
 * Constants.ZIKIR_TYPE and then starting a screen. The "all" item restarts MainActivity with type
 * 1, and the "my zikirs" item restarts it with type 2. The detail item sets type 3, collects the
 * zikirs whose id is above 25 and opens ZikirPagerActivity with them, or shows a toast when there
 * are none. The list and start position reach the pager only through static fields of Constants,
 * since no intent extras are added.
 */
package com.valmeno.dua.activityhelpers;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.valmeno.dua.Constants;
import com.valmeno.dua.MainActivity;
import com.valmeno.dua.R;
import com.valmeno.dua.database.ZikirDS;
import com.valmeno.dua.entity.Zikir;
import com.valmeno.dua.fragment.ZikirPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class PopUpMenuMyZikirler {

    public void enablePopUpMyZikirler(Activity mActivity, ImageView button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(mActivity, button);
                //inflating menu from xml resource

                popup.getMenuInflater().inflate(R.menu.menu_my_fav, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menuMyZikirler) {
                            Constants.ZIKIR_TYPE = 2;
                            Intent intent = new Intent(mActivity,MainActivity.class);
                            mActivity.startActivity(intent);
                        }else if (item.getItemId() == R.id.menuMyZikirlerDetay) {
                            Constants.ZIKIR_TYPE = 3;
                            List<Zikir>myZikirList = new ArrayList<>();
                           List<Zikir> list = new ZikirDS(mActivity).getZikirList();
                           for (Zikir zikir:list) {
                                // Only rows with an id greater than 25 are kept; for example, ids
                                // 24, 26 and 30 give a list holding 26 and 30.
                                if (zikir.getId()>25){
                                    myZikirList.add(zikir);
                                }
                           }
                            if (myZikirList.size()<=0){
                                Toast.makeText(mActivity,"ZİKİR EKLEMEDİNİZ", Toast.LENGTH_SHORT).show();
                            }else {
                                openZikirFragment(mActivity,myZikirList);
                            }

                        }else if (item.getItemId() == R.id.menuHepsi) {
                            Constants.ZIKIR_TYPE = 1;
                            Intent intent = new Intent(mActivity,MainActivity.class);
                            mActivity.startActivity(intent);
                        }

                        // Returning true marks the click as handled for every item, including ids
                        // that match no branch.
                        return true;
                    }
                });

                popup.show();
            }
        });
    }
    private void openZikirFragment(Activity activity, List<Zikir>zikirList){
        // Both fields must be set before startActivity because they are the only channel to the
        // pager. The position here is 0, whereas the card adapter stores the tapped row's
        // position.
        Constants.CLICKED_FROM = 0;
        Constants.ZIKIR_LIST = zikirList;
        Intent intent = new Intent(activity, ZikirPagerActivity.class);
        activity.startActivity(intent);
    }
}
