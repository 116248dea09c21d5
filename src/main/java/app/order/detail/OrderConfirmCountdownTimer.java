package app.order.detail;

import android.os.CountDownTimer;

import com.caltano.olanojek.R;

/**
 * The time a driver has to take an offered order: each tick shows the seconds left on the confirm
 * button; when it runs out the offer is gone and the screen closes.
 */
class OrderConfirmCountdownTimer extends CountDownTimer {
    final OrderDetailFragment fragment;

    OrderConfirmCountdownTimer(OrderDetailFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.getContext() != null) {
            fragment.buttons.confirmDriverButton.setText(fragment.getString(R.string.order_detail_button_confirm_driver_countdown, (int) Math.ceil(millisUntilFinished / 1000.0)));
        }
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
