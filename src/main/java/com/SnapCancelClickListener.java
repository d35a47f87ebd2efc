/*
 * Cancel for the caption-bar background panel: it hides the panel and shows the tool menu again,
 * and any colour already applied stays in place.
 */
package com;

import android.view.View;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;
import com.lorlatra.videoeditor.R;

/**
 * Closes the snap background panel and brings back the tool menu.
 */
public class SnapCancelClickListener implements View.OnClickListener {
    public final WaterMarkVideoActivity activity;

    public SnapCancelClickListener(WaterMarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The panel and the menu swap visibility; GONE also frees the panel's layout space.
        activity.findViewById(R.id.include_snapBg).setVisibility(View.GONE);
        activity.findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
    }
}
