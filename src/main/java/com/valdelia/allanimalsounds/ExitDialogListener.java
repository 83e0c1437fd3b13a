package com.valdelia.allanimalsounds;

import android.content.DialogInterface;

/**
 Dialog listener that will check if it's time for a rate prompt.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final AnimalActivity activity;

    ExitDialogListener(AnimalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When rate type is 0 and the app was started more than spareCount times, the rate prompt
        // is shown instead of finishing the activity.
        if (activity.getRateType() == 0 && activity.getPlayCount() > activity.spareCount) {
            activity.showRateDialog();
        }
        else {
            activity.finish();
        }
    }
}
