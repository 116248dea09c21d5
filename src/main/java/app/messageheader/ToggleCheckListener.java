/*
 * Turns a change of the all/unread toggle into a filter value, which it passes to setFilter.
 * setFilter reloads the list when the value differs from the current one.
 */
package app.messageheader;

import android.view.View;
import android.widget.RadioGroup;

class ToggleCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MessageHeaderFragment fragment;

    ToggleCheckListener(MessageHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the checked id from the fragment's cached toggle rather than from the group
        // argument. Both refer to the same RadioGroup, because the listener is set on
        // views.toggle.
        int checkedRadioButtonId = fragment.views.toggle.getCheckedRadioButtonId();

        // This will get the radiobutton in the radiogroup that is checked now.
        View checkedRadioButton = fragment.views.toggle.findViewById(checkedRadioButtonId);

        // The filter is the checked button's position among the group's children, not its id. For
        // example, checking the second child gives 1, which the fragment treats as unread.
        int count = fragment.views.toggle.indexOfChild(checkedRadioButton);

        fragment.setFilter(count);
    }
}
