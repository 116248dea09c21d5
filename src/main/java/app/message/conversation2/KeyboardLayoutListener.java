/*
 * On every global layout pass, compares the root view's height with the visible window frame to
 * see how much of the screen is covered.
 */
package app.message.conversation2;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MessageConversationFragment fragment;

    KeyboardLayoutListener(MessageConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        fragment.rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = fragment.rootView.getRootView().getHeight() - (r.bottom - r.top);

        // For example, a root height of 1920 and a visible frame from 0 to 1100 give 820, which is
        // above 500, so the list scrolls to the bottom and busy is set.
        if (heightDiff > 500) { // if more than 500 pixels
            fragment.scrollToBottom(true);
            fragment.busy = true;
        } else {
            fragment.busy = false;
        }
    }
}
