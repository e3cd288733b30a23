/*
 * Shows one zikir as a counter page. Each tap on the main button raises a count kept in the save
 * button's label and moves a progress bar through the current round. At the end of each round the
 * page vibrates and opens SaveZikirCountDialog. onCreateView reloads the zikir from ZikirDS by id,
 * reads its round size and wires every button, and resetValues zeroes the on-screen progress.
 * Other buttons open the explanation and count-edit dialogs, toggle the favorite flag through
 * UserZikirDS, delete the zikir or return to MainActivity. SaveZikirCountDialog.isContiniue is a
 * static flag shared with that dialog and cleared whenever the count restarts.
 */
package com.valmeno.dua.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valmeno.dua.Constants;
import com.valmeno.dua.MainActivity;
import com.valmeno.dua.R;
import com.valmeno.dua.database.UserZikirDS;
import com.valmeno.dua.database.ZikirDS;
import com.valmeno.dua.entity.UserZikir;
import com.valmeno.dua.entity.Zikir;
import com.valmeno.dua.helper.AnimationHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ZikirFragment extends Fragment {
    public static int ANIMATION_DURATION = 175;
    public static int ANIMATION_DURATION_SHORT = 85;
    /**
     * Static and shared by all pages. It holds the id of the zikir passed to the most recent
     * newInstance call, which need not be the visible page.
     */
    public static int KEY_FRAGMENT;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_ZIKIR = "zikir";
    private static final String ARG_POSITION = "position";
    private String mParam1;
    private String mParam2;
    Activity activity;
    ZikirDS zikirDS;
    UserZikirDS userZikirDS;
    TextView title, zikirCountTv, percentage, zikirFragmentCountTimesInfo, countTimesToday, zikirSizeInfo;
    ProgressBar progressBar;

    ViewPager viewPager;
    ZikirFragment mFragment;
    Zikir zikir = null;
    /**
     * Fields are set directly rather than through arguments, so they last only as long as this
     * object. onSaveInstanceState and onCreate carry zikir and position across recreation, while
     * viewPager is not saved.
     */
    public static ZikirFragment newInstance(ViewPager viewPager, Zikir zikir, int position) {
        ZikirFragment fragment = new ZikirFragment();
        fragment.zikir = zikir;
        fragment.viewPager = viewPager;
        fragment.position = position;
        fragment.mFragment = fragment;
        KEY_FRAGMENT = zikir.getId();
        return fragment;
    }

    Button zikirBtn, backToHome, explanationBtn, saveBtn, deleteZikirBtn, editBtn;
    /**
     * zikirCounted is the count in the current tap session, and zikirCount is the round size read
     * from the zikir in onCreateView.
     */
    int zikirCounted = 0, progressCounted = 0, zikirPercentage = 0, zikirCount;
    SaveZikirCountDialog saveZikirCountDialog;
    CheckBox favoriteBtn;


    int position;

    public ZikirFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // A page rebuilt after rotation or process restore comes through the empty constructor,
        // so its Zikir and position come back from the state saved below.
        if (savedInstanceState != null) {
            zikir = (Zikir) savedInstanceState.getSerializable(ARG_ZIKIR);
            position = savedInstanceState.getInt(ARG_POSITION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_ZIKIR, zikir);
        outState.putInt(ARG_POSITION, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_zikir, container, false);
        // Set here as well as in newInstance, because a restored fragment comes through the empty
        // constructor and the listeners pass mFragment on to the dialogs.
        mFragment = this;
        activity = getActivity();
        zikirDS = new ZikirDS(getActivity());
        userZikirDS = new UserZikirDS(getActivity());
        SaveZikirCountDialog.isContiniue = false;
        // Reloads the zikir by id so counts written by the dialogs since the last build are shown.
        // This also runs after the detach and attach done by ZikirCountDialog.refreshAllFragment.
        zikir = zikirDS.getZikirById(zikir.getId());
        zikirCount = zikir.getDefinedZikirCount();
        title = rootView.findViewById(R.id.zikirFragmentTitle);
        explanationBtn = rootView.findViewById(R.id.zikirFragmentShowExplanationBtn);
        zikirCountTv = rootView.findViewById(R.id.zikirFragmentZikirCount);
        zikirFragmentCountTimesInfo = rootView.findViewById(R.id.zikirFragmentCountTimesInfo);
        saveBtn = rootView.findViewById(R.id.fragmentSaveBtn);
        editBtn = rootView.findViewById(R.id.fragmentEditCount);
        backToHome = rootView.findViewById(R.id.fragmentBackToHome);
        countTimesToday = rootView.findViewById(R.id.fragmentCountTimesToday);
        zikirSizeInfo = rootView.findViewById(R.id.zikirFragmentSizeInfo);
        percentage = rootView.findViewById(R.id.zikirFragmentZikirPercentage);
        zikirBtn = rootView.findViewById(R.id.zikirFragmentZikirBtn);
        deleteZikirBtn = rootView.findViewById(R.id.zikirFragmentDeleteZikirBtn);
        progressBar = rootView.findViewById(R.id.zikirFragmentProgressBar);
        favoriteBtn = rootView.findViewById(R.id.zikirFragmentFavoriteBtn);
        title.setText(" " + zikir.getZikirText() + " ");
        zikirCountTv.setText(" " + zikirCount + " ");
        progressCounted = 0;
        zikirPercentage = 0;
        progressBar.setProgress(0);
        percentage.setText(" % " + zikirPercentage + " ");
        saveBtn.setText("0");
        zikirCounted = 0;
        resetValues();
        // Completed rounds are the user's total count divided by the round size, using integer
        // division. For example, 100 counted with a round of 33 shows 3.
        zikirFragmentCountTimesInfo.setText(" " + zikir.getUserZikir().getUserCounted() / zikirCount + " Defa ");
        countTimesToday.setText(" Bugün " + zikir.getUserZikir().getTodayCounted() + " Defa ");
        // The page label is one-based, so position 2 in a list of 40 shows 3 / 40.
        zikirSizeInfo.setText(" " + (position + 1) + " / " + Constants.ZIKIR_LIST.size());
        enableBackToHome();
        enableZikirBtn();
        enableFavoriteBtn();
        enableSaveBtn();
        enableEditBtn();
        enableExplanationDialog();
        enableDeleteBtn();
        return rootView;
    }

    private void enableSaveBtn() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the live widgets so it can update the label, progress,
                // percentage and round texts itself.
                final SaveZikirCountDialog saveZikirCountDialog = new SaveZikirCountDialog();
                saveZikirCountDialog.showZikrDetailsDialog(getActivity(), zikir, saveBtn, mFragment, progressBar, percentage, zikirFragmentCountTimesInfo, countTimesToday);
            }
        });
    }

    private void enableBackToHome() {
        backToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are finished instead of a new copy being stacked on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }

    private void enableExplanationDialog() {
        explanationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExplanationDialog explanationDialog = new ExplanationDialog();
                explanationDialog.showExplanationDialog(getActivity(), zikir);
            }
        });
    }

    private void enableZikirBtn() {
        zikirBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fadeInBtn();
                // The save button's label is the running tap count. It is parsed back on every
                // tap, so any code that sets that label also sets the count. The label must hold
                // an integer, or parseInt throws.
                String s = saveBtn.getText().toString().trim();
                zikirCounted = Integer.parseInt(s);
                if (zikirCounted == 0)
                    SaveZikirCountDialog.isContiniue = false;
                zikirCounted = zikirCounted + 1;
                saveBtn.setText("" + zikirCounted);
                // Integer percent: 33 taps with a target of 100 gives 33. Past the target only the
                // progress in the current round is shown. With a target of 33 and 34 taps, 34 % 33
                // = 1, and 1 * 100 / 33 = 3.
                zikirPercentage = zikirCounted * 100 / zikirCount;
                if (zikirCounted > zikirCount) {
                    zikirPercentage = zikirCounted % zikirCount;
                    zikirPercentage = zikirPercentage * 100 / zikirCount;
                }
                progressBar.setProgress(zikirPercentage);
                percentage.setText(" % " + zikirPercentage + " ");
                // End of a round. zikirCounted is zeroed but the label is not, so the next tap
                // parses the old total and keeps counting. With a round of 33, the 33rd tap lands
                // here, the 34th continues from 33, and the 66th lands here again.
                if (zikirCounted > 0 && zikirCounted % zikirCount == 0) {
                    zikirCounted = 0;
                    progressBar.setProgress(100);
                    percentage.setText(" % 100");
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 200 ms, then opens the same save dialog as the save button.
                    v.vibrate(200);
                    SaveZikirCountDialog saveZikirCountDialog = new SaveZikirCountDialog();
                    saveZikirCountDialog.showZikrDetailsDialog(getActivity(), zikir, saveBtn, mFragment, progressBar, percentage, zikirFragmentCountTimesInfo, countTimesToday);
                }
            }
        });
    }

    private void enableFavoriteBtn() {
        final UserZikirDS userZikirDS = new UserZikirDS(getActivity());
        // If getUserZikir() is null, the box starts unchecked. Any favorited value above zero
        // counts as a favorite.
        boolean isFavorited = zikir.getUserZikir() != null && zikir.getUserZikir().getFavorited() > 0;
        if (isFavorited) {
            favoriteBtn.setChecked(true);
        } else {
            favoriteBtn.setChecked(false);
        }
        favoriteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UserZikir userZikir = userZikirDS.getUserZikirByZikirId(zikir.getId());
                // By the time the click listener runs, the CheckBox has already toggled, so
                // isChecked() is the new state. The in-memory zikir is updated as well, so later
                // reads on this page match the database without a reload.
                if (favoriteBtn.isChecked()) {
                    userZikirDS.addFavorite(userZikir.getZikirId());
                    zikir.getUserZikir().setFavorited(1);
                } else {
                    userZikirDS.deleteFavorite(userZikir.getZikirId());
                    zikir.getUserZikir().setFavorited(0);
                }
            }
        });

    }

    public void enableEditBtn() {
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZikirCountDialog zikirCountDialog = new ZikirCountDialog();
                zikirCountDialog.showAddNewZikirCountDialog(getActivity(), mFragment, zikir);
            }
        });
    }

    public void enableDeleteBtn() {
        // Only zikirs with an id above 25 get a working delete button. For all others the button
        // is hidden.
        if (zikir.getId() > 25) {
            deleteZikirBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(activity)
                            .setTitle("Bilgi")
                            .setMessage("Eklediğiniz zikri silmek istiyor musunuz?")
                            .setIcon(R.drawable.close_48)
                            .setPositiveButton("HAYIR", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setNegativeButton("SİL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    int zikirId = zikir.getId();
                                    // The user-zikir row is deleted by its own id, not by the
                                    // zikir id, and the zikir row by the zikir id.
                                    int userZikirId = zikir.getUserZikir().getId();
                                    zikirDS.deleteZikir(zikirId);
                                    userZikirDS.deleteZikir(userZikirId);
                                    Intent i = new Intent(activity, MainActivity.class);
                                    // MainActivity is started with the scrollTo extra set to
                                    // Constants.CLICKED_FROM.
                                    i.putExtra("scrollTo", Constants.CLICKED_FROM);
                                    startActivity(i);
                                }
                            }).show();
                }
            });
        } else {
            deleteZikirBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Replays a 200 ms fade-in on every tap. Starting a new animation replaces any one still
     * running on the button.
     */
    public void fadeInBtn() {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(200);
        zikirBtn.setAnimation(fadeIn);
        zikirBtn.startAnimation(fadeIn);
    }

    /**
     * Disables the button for milisecond ms while a blink plays. The Timer fires on its own
     * thread, so re-enabling the button and clearing the animation are posted to the UI thread,
     * where views must be changed.
     */
    public void animateButton(int milisecond) {
        zikirBtn.setEnabled(false);
        Animation animation = AnimationHelper.blinkAnimation(milisecond);
        zikirBtn.startAnimation(animation);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zikirBtn.setEnabled(true);
                        zikirBtn.setAnimation(null);
                    }
                });
            }
        }, milisecond);
    }

    /**
     * Zeroes the on-screen session: label, progress bar, percentage and counter. It also clears
     * the shared isContiniue flag. It reads title and zikirCount, so it works only after
     * onCreateView has found the views and loaded the zikir.
     */
    public void resetValues() {
        title.setText(" " + zikir.getZikirText() + " ");
        zikirCountTv.setText(" " + zikirCount + " ");
        progressCounted = 0;
        zikirPercentage = 0;
        progressBar.setProgress(0);
        percentage.setText(" % " + zikirPercentage + " ");
        saveBtn.setText("0");
        zikirCounted = 0;
        SaveZikirCountDialog.isContiniue = false;
    }




}
