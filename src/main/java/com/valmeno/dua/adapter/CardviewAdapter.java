/*
 * RecyclerView adapter that draws one card per zikir, showing its text, a 1-based number, progress
 * within the current round and a favourite marker. The list it shows is the one held in
 * Constants.ZIKIR_LIST when the adapter is built. Tapping a card or its arrow icon stores the
 * position in Constants, replaces Constants.ZIKIR_LIST with a list from ZikirProvider, and starts
 * ZikirPagerActivity with the tapped zikir as the "selectedZikir" extra.
 */
package com.valmeno.dua.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeno.dua.Constants;
import com.valmeno.dua.R;
import com.valmeno.dua.entity.Zikir;
import com.valmeno.dua.entity.ZikirProvider;
import com.valmeno.dua.fragment.ZikirPagerActivity;

import java.util.List;

public class CardviewAdapter extends RecyclerView.Adapter<CardviewAdapter.ItemHolder> {

    private List<Zikir> zikirList;
    private Activity activity;


    /**
     * Caches the card's child views so binding does not look them up again; the real click
     * handling is attached in onBindViewHolder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView zikirTv,number, percentage;
        public CheckBox favoriteBtn;
        public ProgressBar progressBar;
        public ImageButton goToIcon;
        public View holderView;

        public ItemHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            zikirTv = view.findViewById(R.id.zikirTitle);
            number = view.findViewById(R.id.cardviewNumber);
            percentage = view.findViewById(R.id.cardviewPercentage);
            progressBar = view.findViewById(R.id.cardviewProgressBar);
            favoriteBtn = view.findViewById(R.id.favoriteButtonListItem);
            goToIcon = view.findViewById(R.id.cardviewGoToIcon);

            holderView = view;
        }

        @Override
        public void onClick(View view) {
        }
    }


    public CardviewAdapter(Activity mainActivity, List<Zikir> zikirList) {
        this.zikirList = Constants.ZIKIR_LIST;
        activity = mainActivity;
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflates the row layout from xml when needed
        View holderView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.maincardview_item, parent, false);
        return new ItemHolder(holderView);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        //binds the data from particular position to the view elements

        final Zikir zikir = zikirList.get(position);

        holder.zikirTv.setText(zikir.getZikirText());

        // Example: count 33 and userCounted 40 give 40 % 33 = 7, then 7 * 100 / 33 = 21 percent. A
        // finished round, where userCounted is a multiple of the count, yields 0.
        int zikirCount = zikir.getDefinedZikirCount();
        int userCounted = zikir.getUserZikir().getUserCounted();
        // progress within the current round, in percent
        int percentage = userCounted % zikirCount * 100 / zikirCount;


        // Numbers start at 1 and carry a leading space, so position 0 shows " 1".
        String number = " "+(position+1);
        holder.number.setText(number);
       // A result of 0 hides both the bar and the label; this covers a zikir never counted and one
       // whose last round was just completed.
       if (percentage==0){
           holder.progressBar.setVisibility(View.GONE);
           holder.percentage.setVisibility(View.GONE);
         }else {
           holder.progressBar.setVisibility(View.VISIBLE);
           holder.progressBar.setProgress(percentage);
           holder.percentage.setVisibility(View.VISIBLE);
           holder.percentage.setText(" % " + percentage);
         }

        // The checkbox serves only as a marker: it is shown when favorited is above 0 and hidden
        // otherwise.
        boolean isFavorited = zikir.getUserZikir().getFavorited()>0;
        if (isFavorited){
            holder.favoriteBtn.setVisibility(View.VISIBLE);
        }else {
            holder.favoriteBtn.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because holders are recycled, so each listener
        // captures the current position and zikir.
        holder.goToIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZikirFragment(position, zikir);
            }
        });
        // Replaces the holder's empty listener set in its constructor, since a view keeps only one
        // click listener.
        holder.holderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZikirFragment(position, zikir);
            }
        });
    }

    /**
     * Reassigning Constants.ZIKIR_LIST does not change this adapter's zikirList, which keeps the
     * reference taken at construction.
     */
    private void openZikirFragment(int position, Zikir zikir) {

        Constants.CLICKED_FROM = position;
        Constants.ZIKIR_LIST = ZikirProvider.getZikirListFrom(activity, position);

        Intent intent = new Intent(activity, ZikirPagerActivity.class);
        // Putting a Zikir into the intent requires Zikir to be Parcelable or Serializable.
        intent.putExtra("selectedZikir",zikir);

        activity.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        //returns the number of elements in the data collection
        return zikirList.size();
    }

}
