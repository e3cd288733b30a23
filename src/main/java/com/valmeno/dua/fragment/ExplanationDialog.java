/*
 * Shows a modal popup built from the activity_description layout, with a close icon as the way
 * out, since touches outside do not dismiss it. Each call builds a new Dialog and overwrites the
 * fields, so the close listener always dismisses the most recently shown dialog.
 */
package com.valmeno.dua.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.valmeno.dua.R;
import com.valmeno.dua.entity.Zikir;

public class ExplanationDialog {
    AppCompatImageView closeBtn;
    AppCompatTextView explanation;
    Dialog mDialog = null;
    Activity mActivity;

    public ExplanationDialog() {
    }

    public void showExplanationDialog(Activity activity, Zikir zikir) {
        this.mActivity = activity;
        mDialog = new Dialog(mActivity);
        mDialog.setCanceledOnTouchOutside(false);

        // getWindow is used before setContentView; the rounded shape replaces the default window
        // background.
        mDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_corner_menu);
        LayoutInflater dialogView = mActivity.getLayoutInflater();
        View popup = dialogView.inflate(R.layout.activity_description, null);

        explanation = popup.findViewById(R.id.descriptionText);
        closeBtn = popup.findViewById(R.id.closeDescription);
        mDialog.setContentView(popup);
        mDialog.setTitle(" AÇIKLAMA ");

        // Must run after the views are looked up, since the listener needs closeBtn and mDialog to
        // be set.
        enableClose();
        mDialog.show();
    }

    private void enableClose() {
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }
}
