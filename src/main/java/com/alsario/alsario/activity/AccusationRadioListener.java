/*
 * Stores the view id of the newly checked radio button into the accusation screen's selectedIndex
 * each time the group's selection changes, not its position in the group.
 */
package com.alsario.alsario.activity;

import android.widget.RadioGroup;

final class AccusationRadioListener implements RadioGroup.OnCheckedChangeListener {
    final AccusationActivity activity;

    AccusationRadioListener(AccusationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.selectedIndex = checkedId;
    }
}
