package com.caltano.olanojek.act.ord;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.start.StartActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * Asks the server to offer the order (EXTRA_ORDER_ID) to the drivers nearby. When the offer went
 * out the screen closes with RESULT_OK, so the order detail reloads; otherwise it shows why and
 * offers to try again.
 */
public class OrderDriverFindActivity extends StartActivity {
    static final String TAG = "Df";

    AppPreferences session;
    String orderId;

    TextView statusText;
    ProgressBar progress;
    Button retryButton;

    private StringRequest request;

    final void findDriver() {
        retryButton.setVisibility(View.GONE);
        if (AppHelper.isNetworkConnected(this)) {
            if (session.isLoggedIn()) {
                progress.setVisibility(View.VISIBLE);
                statusText.setText(R.string.order_driver_find_searching);
                request = new DriverFindRequest(this, Request.Method.POST, AppHelper.ORDER_DRIVER_FIND_URL,
                        new DriverFindResponseListener(this), new DriverFindErrorListener(this));
                AppController.getInstance().addRequest(request, "driver_find");
            } else {
                Toast.makeText(this, R.string.not_login_error, Toast.LENGTH_SHORT).show();
                retryButton.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows why no driver could be asked, with the retry button.
     */
    final void showFailure(String message) {
        progress.setVisibility(View.GONE);
        statusText.setText(message);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new AppPreferences(this);
        setContentView(session.isLayoutColorIconEnabled() ? R.layout.act_def_black : R.layout.act_def);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);
            AppHelper.setBackgroundThemeColor(this, toolbar);
            AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.order_driver_find_title);

        getLayoutInflater().inflate(R.layout.fg_ord_drv_fnd, (android.view.ViewGroup) findViewById(R.id.container), true);
        statusText = findViewById(R.id.driver_find_status);
        progress = findViewById(R.id.driver_find_progress);
        retryButton = findViewById(R.id.driver_find_retry);
        retryButton.setOnClickListener(new DriverFindRetryListener(this));
        AppHelper.setBackgroundThemeColor(this, retryButton);

        orderId = getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
        findDriver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (request != null && request.isCanceled() && progress.getVisibility() == View.VISIBLE) {
            findDriver();
        }
    }

    @Override
    protected void onStop() {
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }
}
