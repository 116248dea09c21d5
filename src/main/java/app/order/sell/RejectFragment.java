/*
 * Lets the seller reject the sell order named in the host activity's intent, with a required note.
 * A tap on the reject button runs attemptReject, which checks the note, the network and the login
 * and then asks for confirmation. RejectConfirmListener sends the note through submitReject, and
 * the response and error listeners either finish the activity or re-enable the button. The reject
 * button acts as the busy flag: it stays disabled from the tap until the dialog is dismissed, a
 * response arrives, or onStop cancels the request.
 */
package app.order.sell;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class RejectFragment extends Fragment {


    static final String logTag = "da";

    private View rootView;
    RejectViews views;

    AppPreferences session;
    /**
     * Order id taken from the intent extra; RejectRequest sends it as unique_id.
     */
    String uniqueId;

    /**
     * Kept so onStop can cancel it. It is null when nothing has been queued and after onStop.
     */
    private StringRequest pendingRequest;

    // Submit reject order request
    final void submitReject(String note) {
        // Each call replaces pendingRequest, so onStop cancels only the latest request.
        pendingRequest = new RejectRequest(this, Request.Method.POST, AppHelper.URL_ORDER_SELL_REJECT,
                new RejectResponseListener(this), new RejectErrorListener(this), note);
        AppController.getInstance().addRequest(pendingRequest, "order_sell_reject");
    }

    // Setup UI
    private void setupViews() {
        session = new AppPreferences(getContext());
        views.toolbarTitle.setText(getString(R.string.order_sell_reject_title));

        views.noteInput.addTextChangedListener(new RejectNoteWatcher(this));

        views.rejectButton.setOnClickListener(new RejectButtonListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), (View) views.rejectButton);
    }

    // Show confirmation dialog (if validation success), then submit order
    final void attemptReject() {
        // Disabled up front so double taps cannot open two dialogs or send two requests.
        views.rejectButton.setEnabled(false);

        if (validateNote()) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                    builder.setTitle(getString(R.string.order_sell_reject_confirmation_title));
                    builder.setMessage(getString(R.string.order_sell_reject_confirmation_message));
                    builder.setPositiveButton(getString(R.string.yes), new RejectConfirmListener(this));
                    builder.setNegativeButton(getString(R.string.cancel), new RejectCancelListener(this));

                    AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(AppHelper.createOnShowListener(getContext(), dialog));
                    // Back or a tap outside cancels the dialog without running the negative
                    // button's listener, so the button has to be re-enabled here as well.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            views.rejectButton.setEnabled(true);
                        }
                    });
                    dialog.show();
                    // Returns with the button still disabled; the dialog's listeners decide what
                    // happens next.
                    return;
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached by every failed check: an empty note, no network, or no login.
        views.rejectButton.setEnabled(true);
    }

    // Validate reject note
    private Boolean validateNote() {
        Boolean proceed = true;
        // The format is filled with the field's name, so the error message names the empty input.
        String errorFormat = getString(R.string.form_error_empty);
        String inputName = getString(R.string.order_sell_reject_note);

        // Only emptiness is checked, so a note of spaces passes. This method sets the error but
        // never clears it.
        if (views.noteInput.length() == 0) {
            views.noteLayout.setError(String.format(errorFormat, inputName));
            proceed = false;
        }

        return proceed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_sell_reject, container, false);

        views = new RejectViews(rootView, getActivity());
        rootView.setTag(views);

        Intent intent = getActivity().getIntent();
        uniqueId = intent.getStringExtra(AppHelper.EXTRA_ORDER_ID);

        setupViews();
        return rootView;
    }

    @Override
    public void onStop() {
        if (pendingRequest != null) {
            // Volley does not deliver a response for a cancelled request, so when none has arrived
            // yet no listener will re-enable the button, and it is done here instead.
            if (!pendingRequest.hasHadResponseDelivered()) views.rejectButton.setEnabled(true);
            pendingRequest.cancel();
            // Cleared so a later onStop does not cancel the same request or re-enable the button
            // again.
            pendingRequest = null;
        }
        super.onStop();
    }

    public static class RejectViews {
        public final TextView toolbarTitle;
        public final TextInputLayout noteLayout;
        public final AppCompatEditText noteInput;
        public final Button rejectButton;

        // Hold reject order UI views
        public RejectViews(View containerView, Activity activity) {
            toolbarTitle = (TextView) activity.findViewById(R.id.toolbar_title);

            rejectButton = (Button) containerView.findViewById(R.id.button_reject);
            noteLayout = (TextInputLayout) containerView.findViewById(R.id.reject_note_layout);
            noteInput = (AppCompatEditText) containerView.findViewById(R.id.reject_note);
        }
    }
}
