package app.message.conversation;

import android.view.View;
import android.widget.Button;

/**
 * Disables the button before the order request so repeated taps do not send duplicate requests.
 */
class DownloadClickListener implements View.OnClickListener {
    final MessageAdapter conversation;
    final String orderNo;

    DownloadClickListener(MessageAdapter conversation, String orderNo) {
        this.conversation = conversation;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        // The view passed in must be a Button. The order listeners enable it again when a response
        // or error arrives.
        conversation.tryOpenOrder(this.orderNo, (Button) view);
    }
}
