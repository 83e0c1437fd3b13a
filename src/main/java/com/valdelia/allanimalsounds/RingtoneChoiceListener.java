package com.valdelia.allanimalsounds;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 Custom dialog listener that will check which option was selected and then use
 the corresponding ringtone helper setAs method for the current sound.
 */
class RingtoneChoiceListener implements DialogInterface.OnClickListener {
    final String soundName;
    final AnimalActivity activity;
    final Toast toast;

    RingtoneChoiceListener(AnimalActivity activity, String soundName, Toast toast) {
        this.activity = activity;
        this.soundName = soundName;
        this.toast = toast;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which index follows the dialog's item order: 0 is ringtone, 1 is notification and 2
        // is alarm.
        if (which == 0) {
            activity.ringtoneHelper.setAsRingtone(soundName);
            toast.setText(R.string.ringtone_set);
        }
        else if (which == 1) {
            activity.ringtoneHelper.setAsNotification(soundName);
            toast.setText(R.string.notification_set);
        }
        else if (which == 2) {
            activity.ringtoneHelper.setAsAlarm(soundName);
            toast.setText(R.string.alarm_set);
        }
        // Shown for every index; an index outside 0 to 2 shows the toast with whatever text it
        // already had.
        toast.show();
    }
}
