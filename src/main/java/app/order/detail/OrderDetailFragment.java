/*
 * Shows one order's details, its action buttons and, for pending courier orders, a route map.
 * onCreateView builds the button holder, reads the order id, viewer role and countdown length from
 * the activity's intent, and wires fixed listeners. onResume calls loadOrder, which queues a
 * detail request whose URL depends on the role. bindOrder renders the order field, swapping the
 * frame's child layout tracked by panelState and rebuilding the detail holder when needed. Each
 * action click checks connectivity and login before queuing a request kept in pendingRequest,
 * which onStop cancels. Once the map is ready, drawRoute adds markers and a route parsed off the
 * main thread.
 */
package app.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.main.LocationTrackingAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.CartItem;
import app.model.Order;
import app.order.OrderItemAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the map callback in setupSlidingPanel, so onMapReady runs on this fragment
 * once the map fragment inside the sliding layout has its map.
 */
public class OrderDetailFragment extends Fragment implements OnMapReadyCallback {

    static final String TAG = "xa";

    /**
     * Created once in onCreateView from the fragment root. bindOrder only changes the visibility,
     * text and listeners of these views and never replaces them.
     */
    ButtonHolder buttons;
    /**
     * Caches button and layout lookups that live outside the swappable frame, so they stay valid
     * while bindOrder replaces the frame's child.
     */
    public static class ButtonHolder {
        public final Button
                receiveButton,
                confirmPaymentButton,
                confirmDriverButton,
                doneDriverButton,
                cancelDriverButton,
                cancelButton,
                complainButton,
                messageButton,
                messagePartnerButton,
                trackButton,
                giveReviewButton;
        public final TextView toolbarTitle;
        public final LinearLayout buttonLayout, horizontalButtonLayout;
        public final FrameLayout frameLayout;
        /**
         * The toolbar title is looked up in the activity, not in the fragment view, so the host
         * activity layout must contain that id. bindOrder writes either the order status or the
         * driver status into it.
         */
        public ButtonHolder (View view, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            receiveButton             = view.findViewById(R.id.button_receive);
            confirmPaymentButton      = view.findViewById(R.id.button_confirm_payment);
            confirmDriverButton      = view.findViewById(R.id.button_confirm_driver);
            doneDriverButton          = view.findViewById(R.id.button_done_driver);
            cancelDriverButton          = view.findViewById(R.id.button_cancel_driver);
            cancelButton              = view.findViewById(R.id.button_cancel);
            complainButton            = view.findViewById(R.id.button_complain);
            messageButton             = view.findViewById(R.id.button_message);
            messagePartnerButton      = view.findViewById(R.id.button_message_partner);
            trackButton               = view.findViewById(R.id.button_track);
            giveReviewButton          = view.findViewById(R.id.button_give_review);
            buttonLayout = view.findViewById(R.id.layout_button);
            horizontalButtonLayout = view.findViewById(R.id.layout_horizontal_button);
            frameLayout = view.findViewById(R.id.frame_layout);
        }
    }

    /**
     * slidingView holds whichever frame child bindOrder inflated last, either the sliding map
     * layout or the scroll layout. rootView is the fragment root, kept so DetailHolder can search
     * the whole tree after a swap.
     */
    private View slidingView, rootView;

    SlidingPanelHolder slidingHolder;
    /**
     * Caches the views of the sliding map layout. It is built only when bindOrder inflates that
     * layout.
     */
    public static class SlidingPanelHolder {
        public final ImageView toggleIcon;
        public final SlidingUpPanelLayout slidingLayout;
        public final SupportMapFragment mapFragment;
        public final ScrollView scrollView;

        public SlidingPanelHolder(View view, Fragment fragment) {
            toggleIcon = (ImageView) view.findViewById(R.id.sliding_toggle);
            slidingLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
            scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
            // The map is a fragment, so it is found through the child fragment manager rather than
            // by view id. setupSlidingPanel calls getMapAsync on it.
            mapFragment = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map);
        }
    }

    DetailHolder detailHolder;
    /**
     * Caches every view that bindOrder fills. Its references point into the frame child that
     * existed when it was built, so bindOrder creates a new holder after each swap; an older
     * holder would keep writing into detached views.
     */
    public static class DetailHolder {
        public final RelativeLayout
                layoutProduct,
                layoutExpedition,
                layoutService,
                layoutCourrier,
                layoutPpob;
        public final TextView
                orderStatusHeader,
                orderStatusDetail,
                orderNo,
                ppobNo,
                totalPrice,
                totalPriceCurrency;
        public final ImageView supplierIcon;
        public final TextView supplierName;
        public final ListView listLines;
        public final Button viewDetail;
        public final TextView noteLabel, noteColon, note, rejectNoteLabel, rejectNote;

        public final TextView
                nameText,
                addressText,
                phoneText,
                provinceText,
                cityText,
                districtText,
                expeditionText,
                expeditionTypeText,
                waybillText,
                dateText,
                timeText,
                noteServiceLabel,
                noteServiceColon,
                noteService,
                paymentDetailLabel,
                customerDetailLabel,
                phoneContactText;

        public final RelativeLayout layoutDropship;
        public final TextView
                dropshipNameText,
                dropshipPhoneText,
                courrierOrigin,
                courrierDestination,
                courrierDistanceText,
                courrierCostText,
                orderBy,
                courrierNameText,
                courrierNameLabel,
                courrierNameColon,
                courrierPhoneText,
                courrierPhoneLabel,
                courrierPhoneColon,
                courrierNoteLabel,
                courrierNoteColon,
                courrierNote;
        public final Button openMap;
        public final RelativeLayout layoutPayment;
        public final TextView paymentTypeText;

        public final FrameLayout orderDriverLayout;
        public final LinearLayout orderDriverLayoutNoDriver;
        public final Button buttonDriverFind;
        public final RelativeLayout orderDriverLayoutDriverDetail;
        public final ImageView driverImage;
        public final TextView
                driverName,
                driverModel,
                driverLicensePlate;
        public final ImageButton
                driverMessage,
                driverPhone;
        public final LinearLayout customerContactLayout;
        public final ImageButton
                customerMessage,
                customerPhone;

        public final TextView topupNote, orderPaymentTypeBalanceInfo;
        public final ImageView customerImage;
        public final TextView customerName;
        public final Button orderEmergencyNumber;

        /**
         * Receives rootView rather than the new frame child. findViewById searches all
         * descendants, so ids resolve both inside the current frame child and elsewhere in the
         * fragment layout. Any id missing from the inflated layouts leaves its field null.
         */
        public DetailHolder(View view) {
            layoutProduct = (RelativeLayout) view.findViewById(R.id.layout_product);
            layoutExpedition = (RelativeLayout) view.findViewById(R.id.layout_expedition);
            layoutService = (RelativeLayout) view.findViewById(R.id.layout_service);
            layoutCourrier = (RelativeLayout) view.findViewById(R.id.layout_courrier);
            layoutPpob = (RelativeLayout) view.findViewById(R.id.layout_ppob);

            orderStatusHeader = (TextView) view.findViewById(R.id.order_status_header);
            orderStatusDetail = (TextView) view.findViewById(R.id.order_status_detail);
            orderNo = (TextView) view.findViewById(R.id.order_no);
            ppobNo = (TextView) view.findViewById(R.id.ppob_no);
            totalPrice = (TextView) view.findViewById(R.id.total_price);
            totalPriceCurrency = (TextView) view.findViewById(R.id.total_price_currency);
            supplierIcon = (ImageView) view.findViewById(R.id.supplier_icon);
            supplierName = (TextView) view.findViewById(R.id.supplier_name);
            listLines          = (ListView) view.findViewById(R.id.list_lines);

            viewDetail = (Button) view.findViewById(R.id.view_detail);
            noteLabel  = (TextView) view.findViewById(R.id.note_label);
            noteColon  = (TextView) view.findViewById(R.id.note_colon);
            note       = (TextView) view.findViewById(R.id.note);
            rejectNoteLabel = (TextView) view.findViewById(R.id.reject_note_label);
            rejectNote = (TextView) view.findViewById(R.id.reject_note);

            nameText = (TextView) view.findViewById(R.id.name_text);
            addressText = (TextView) view.findViewById(R.id.address_text);
            phoneText = (TextView) view.findViewById(R.id.phone_text);
            provinceText = (TextView) view.findViewById(R.id.province_text);
            cityText = (TextView) view.findViewById(R.id.city_text);
            districtText = (TextView) view.findViewById(R.id.district_text);
            expeditionText = (TextView) view.findViewById(R.id.expedition_text);
            expeditionTypeText = (TextView) view.findViewById(R.id.expedition_type_text);
            waybillText = (TextView) view.findViewById(R.id.waybill_text);

            dateText = (TextView) view.findViewById(R.id.date_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            noteServiceLabel  = (TextView) view.findViewById(R.id.note_service_label);
            noteServiceColon  = (TextView) view.findViewById(R.id.note_service_colon);
            noteService       = (TextView) view.findViewById(R.id.note_service);
            paymentDetailLabel = (TextView) view.findViewById(R.id.payment_detail_label);
            customerDetailLabel = (TextView) view.findViewById(R.id.customer_detail_label);
            phoneContactText = (TextView) view.findViewById(R.id.phone_contact_text);

            layoutDropship = (RelativeLayout) view.findViewById(R.id.layout_dropship);
            dropshipNameText = (TextView) view.findViewById(R.id.dropship_name_text);
            dropshipPhoneText = (TextView) view.findViewById(R.id.dropship_phone_text);
            courrierOrigin = (TextView) view.findViewById(R.id.courrier_origin);
            courrierDestination = (TextView) view.findViewById(R.id.courrier_destination);
            courrierDistanceText = (TextView) view.findViewById(R.id.courrier_distance_text);
            courrierCostText = (TextView) view.findViewById(R.id.courrier_cost_text);
            orderBy            = (TextView) view.findViewById(R.id.order_by);
            courrierNameText = (TextView) view.findViewById(R.id.courrier_name_text);
            courrierNameLabel = (TextView) view.findViewById(R.id.courrier_name_label);
            courrierNameColon = (TextView) view.findViewById(R.id.courrier_name_colon);
            courrierPhoneText = (TextView) view.findViewById(R.id.courrier_phone_text);
            courrierPhoneLabel = (TextView) view.findViewById(R.id.courrier_phone_label);
            courrierPhoneColon = (TextView) view.findViewById(R.id.courrier_phone_colon);
            courrierNoteLabel  = (TextView) view.findViewById(R.id.courrier_note_label);
            courrierNoteColon  = (TextView) view.findViewById(R.id.courrier_note_colon);
            courrierNote       = (TextView) view.findViewById(R.id.courrier_note);
            openMap = (Button) view.findViewById(R.id.open_map);

            layoutPayment = (RelativeLayout) view.findViewById(R.id.layout_payment);
            paymentTypeText = (TextView) view.findViewById(R.id.payment_type_text);

            orderDriverLayout = (FrameLayout) view.findViewById(R.id.order_driver_layout);
            orderDriverLayoutNoDriver = (LinearLayout) view.findViewById(R.id.order_driver_layout_no_driver);
            buttonDriverFind = (Button) view.findViewById(R.id.button_driver_find);
            orderDriverLayoutDriverDetail = (RelativeLayout) view.findViewById(R.id.order_driver_layout_driver_detail);
            driverImage = (ImageView) view.findViewById(R.id.driver_image);
            driverName = (TextView) view.findViewById(R.id.driver_name);
            driverModel = (TextView) view.findViewById(R.id.driver_model);
            driverLicensePlate = (TextView) view.findViewById(R.id.driver_license_plate);
            driverMessage = (ImageButton) view.findViewById(R.id.driver_message);
            driverPhone = (ImageButton) view.findViewById(R.id.driver_phone);
            customerContactLayout = (LinearLayout) view.findViewById(R.id.customer_contact_layout);
            customerMessage = (ImageButton) view.findViewById(R.id.customer_message);
            customerPhone = (ImageButton) view.findViewById(R.id.customer_phone);

            topupNote = (TextView) view.findViewById(R.id.topup_note);
            orderPaymentTypeBalanceInfo = (TextView) view.findViewById(R.id.order_payment_type_balance_info);
            customerImage = (ImageView) view.findViewById(R.id.customer_image);
            customerName = (TextView) view.findViewById(R.id.customer_name);
            orderEmergencyNumber = (Button) view.findViewById(R.id.order_emergency_number);
        }
    }

    /**
     * Created in setupButtons, which onCreateView calls. loadOrder and every click handler read
     * it, so they depend on onCreateView having run first.
     */
    AppPreferences session;

    /**
     * Each request method overwrites this field, so only the most recently queued request is
     * cancelled in onStop.
     */
    private StringRequest pendingRequest;
    /**
     * Started in onCreateView only when the intent carries a positive duration.
     * onConfirmDriverClick and onDestroy stop it, and both check it for null first.
     */
    private CountDownTimer countDownTimer;

    /**
     * Null until onMapReady. bindOrder does not inflate a new sliding layout while it is set.
     * drawRoute uses it without a null check, so drawRoute has to run after onMapReady.
     */
    private GoogleMap map;

    /**
     * bindOrder reads it without a null check, so it must be set before bindOrder runs. drawRoute
     * checks it for null.
     */
    Order order;
    /**
     * Read from the intent in onCreateView and passed to startTracking in onMapReady.
     */
    String orderId;
    /**
     * Starts true and is set true again in onDestroy. onResume reloads the order only while it is
     * true.
     */
    Boolean needsReload = true;

    /**
     * Stays 0 unless the intent supplies EXTRA_ORDER_VIEW_MODE. Role 1 selects the driver detail
     * URL in requestDetail and the driver button set in bindOrder, and it hides the driver card
     * for that viewer.
     */
    private int viewerRole = 0;

    /**
     * itemIndex selects which entry of order.lines supplies the route coordinates and addresses
     * for categories 2 and 3. countdownSeconds is the intent duration in seconds.
     */
    int itemIndex = 0, countdownSeconds;
    private int panelState;

    /**
     * Plain average of the two coordinates, used only to centre the camera before the bounds
     * animation. Example: (10, 100) and (20, 110) give (15, 105), while longitudes 179 and -179
     * give 0.
     */
    private LatLng midpoint(LatLng p1, LatLng p2) {
        return new LatLng(
                (p1.latitude + p2.latitude) / 2,
                (p1.longitude + p2.longitude) / 2);
    }

    /**
     * Sends the order cancel request after local checks. The button is disabled first so repeated
     * taps cannot queue a second request. Every local failure path re-enables it and shows a
     * toast, while the path that queues the request leaves it disabled here.
     */
    final void onCancelClick() {
        buttons.cancelButton.setEnabled(false);
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                if (session.isLoggedIn()) {
                    requestCancel();
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    buttons.cancelButton.setEnabled(true);
                }
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                buttons.cancelButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            buttons.cancelButton.setEnabled(true);
        }
    }

    /**
     * Same guard sequence as onCancelClick, applied to cancelDriverButton and ending in
     * requestCancelDriver.
     */
    final void onCancelDriverClick() {
        buttons.cancelDriverButton.setEnabled(false);
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                if (session.isLoggedIn()) {
                    requestCancelDriver();
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    buttons.cancelDriverButton.setEnabled(true);
                }
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                buttons.cancelDriverButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            buttons.cancelDriverButton.setEnabled(true);
        }
    }

    /**
     * Builds the request with this fragment and its two listeners, stores it in pendingRequest so
     * onStop can cancel it, and queues it under the cancel_driver tag.
     */
    private void requestCancelDriver() {
        pendingRequest = new CancelDriverRequest(
                OrderDetailFragment.this,
                1, AppHelper.URL_CANCEL_DRIVER,
                new CancelDriverListener(OrderDetailFragment.this),
                new CancelDriverErrorListener(OrderDetailFragment.this)
        );
        // Requests started here are later cancelled through the pendingRequest reference, not
        // through this tag.
        AppController.getInstance().addRequest(pendingRequest, "cancel_driver");
    }

    /**
     * Same shape as requestCancelDriver, but with the order cancel URL, its own listeners and the
     * cancel tag.
     */
    private void requestCancel() {
        pendingRequest = new CancelRequest(
                OrderDetailFragment.this,
                1, AppHelper.URL_CANCEL_ORDER,
                new CancelResponseListener(OrderDetailFragment.this),
                new CancelErrorListener(OrderDetailFragment.this)
        );
        AppController.getInstance().addRequest(pendingRequest, "cancel");
    }

    /**
     * Same guard sequence as the other click handlers. In addition, it stops the countdown before
     * the confirm request is queued.
     */
    final void onConfirmDriverClick() {
        buttons.confirmDriverButton.setEnabled(false);
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                if (session.isLoggedIn()) {
                    // Stopping the countdown before the request goes out means it cannot finish
                    // while the confirmation is in flight.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    requestConfirmDriver();
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    buttons.confirmDriverButton.setEnabled(true);
                }
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                buttons.confirmDriverButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            buttons.confirmDriverButton.setEnabled(true);
        }
    }

    /**
     * Uses ConfirmPaymentRequest2 with the confirm-driver URL and listeners. Like the other
     * requests, it is stored in pendingRequest before being queued.
     */
    private void requestConfirmDriver() {
        pendingRequest = new ConfirmPaymentRequest2(
                OrderDetailFragment.this,
                1, AppHelper.URL_CONFIRM_DRIVER,
                new ConfirmDriverListener(OrderDetailFragment.this),
                new ConfirmDriverErrorListener(OrderDetailFragment.this)
        );
        AppController.getInstance().addRequest(pendingRequest, "confirm_driver");
    }

    /**
     * Same guard sequence on doneDriverButton, ending in requestDoneDriver. onProcessDriverClick
     * disables and re-enables the same button.
     */
    final void onDoneDriverClick() {
        buttons.doneDriverButton.setEnabled(false);
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                if (session.isLoggedIn()) {
                    requestDoneDriver();
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    buttons.doneDriverButton.setEnabled(true);
                }
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                buttons.doneDriverButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            buttons.doneDriverButton.setEnabled(true);
        }
    }

    /**
     * Queues the done-driver request under the done_driver tag and replaces any earlier
     * pendingRequest.
     */
    private void requestDoneDriver() {
        pendingRequest = new DoneDriverRequest(
                OrderDetailFragment.this,
                1, AppHelper.URL_DONE_DRIVER,
                new DoneDriverListener(OrderDetailFragment.this),
                new DoneDriverErrorListener(OrderDetailFragment.this)
        );
        AppController.getInstance().addRequest(pendingRequest, "done_driver");
    }

    /**
     * Runs once from onCreateView. It creates the session that every other handler reads and
     * attaches the listeners whose targets never change; bindOrder attaches the status-dependent
     * ones later.
     */
    private void setupButtons() {
        session = new AppPreferences(getContext());

        buttons.confirmPaymentButton.setOnClickListener(new OpenPaymentClickListener(this));
        buttons.trackButton.setOnClickListener(new OpenTrackListener(this));
        buttons.complainButton.setOnClickListener(new OpenComplaintClickListener(this));
        buttons.receiveButton.setOnClickListener(new ActionClickListener(this));
        buttons.confirmDriverButton.setOnClickListener(new ConfirmDriverClickListener(this));

        // Applies the theme colour to these buttons once. bindOrder colours the buttons it shows
        // only in some cases each time it shows them.
        AppHelper.setBackgroundThemeColor(getContext(), buttons.receiveButton);
        AppHelper.setBackgroundThemeColor(getContext(), buttons.giveReviewButton);
        AppHelper.setBackgroundThemeColor(getContext(), buttons.confirmPaymentButton);
        AppHelper.setBackgroundThemeColor(getContext(), buttons.confirmDriverButton);
    }

    /**
     * Wires the views owned by DetailHolder. bindOrder calls it after each new holder, because a
     * freshly inflated frame child has no listeners or theme colours yet.
     */
    private void setupDetailViews() {
        detailHolder.viewDetail.setOnClickListener(new OpenOrderDetailPaymentClickListener(this));

        // One listener instance serves both the icon and the name, so either tap behaves the same.
        OpenAppViewClickListener openAppViewClickListener = new OpenAppViewClickListener(this);
        detailHolder.supplierIcon.setOnClickListener(openAppViewClickListener);
        detailHolder.supplierName.setOnClickListener(openAppViewClickListener);

        AppHelper.setTextThemeColor(getContext(), detailHolder.paymentDetailLabel);
        AppHelper.setTextThemeColor(getContext(), detailHolder.viewDetail);
        AppHelper.setTextThemeColor(getContext(), detailHolder.customerDetailLabel);
        AppHelper.setTextThemeColor(getContext(), detailHolder.openMap);
        AppHelper.setBackgroundThemeColor(getContext(), detailHolder.orderPaymentTypeBalanceInfo);
    }

    /**
     * Called only when bindOrder inflates the sliding layout. Map loading is asynchronous:
     * getMapAsync later calls onMapReady on this fragment, which draws the route. The panel starts
     * EXPANDED each time the layout is inflated.
     */
    private void setupSlidingPanel() {
        slidingHolder.toggleIcon.setOnClickListener(new TogglePanelClickListener(this));
        slidingHolder.slidingLayout.addPanelSlideListener(new PanelStateIconListener(this));
        slidingHolder.mapFragment.getMapAsync(OrderDetailFragment.this);
        slidingHolder.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Renders order into the views. It can run many times on the same views, so sections first
     * reset any visibility an earlier pass may have changed. It reads order, map, viewerRole and
     * session, writes itemIndex and panelState, and may replace the frame child and detailHolder.
     * It requires onCreateView to have run and order to be non-null.
     */
    final void bindOrder() {
        // Set first from the order status. It is overwritten near the end by the driver status
        // when a driver is assigned and the status is 0.
        buttons.toolbarTitle.setText(AppHelper.getOrderStatusTitle(order.orderStatus, getContext()));

        // For categories 2 and 3, picks the last line with category 2 and serviceId "-1". Example:
        // lines with (category, serviceId) of (1,"7"), (2,"-1"), (2,"-1") give itemIndex 2. When
        // nothing matches, itemIndex keeps its previous value, which is 0 on a first pass.
        if (order.category == 2 || order.category == 3) {
            int count = order.lines.size();
            for (int i=0; i<count; i++) {
                CartItem item = order.lines.get(i);
                if (item.category == 2) {
                    if (item.serviceId.equals("-1")) {
                        itemIndex = i;
                    }
                }
            }
        }

        // panelState: 0 = nothing inflated yet, 1 = sliding map layout, 2 = scroll layout
        boolean inflate = false;
        // The sliding map layout is used only for status 0 with category 2 or 3; every other
        // combination uses the scroll layout. Example: category 3, status 0, panelState 0 and a
        // null map inflate the sliding layout and set panelState to 1. The same order at status 3
        // inflates the scroll layout and sets panelState to 2.
        if (order.orderStatus == 0 && (order.category == 2 || order.category == 3)) {
            if (panelState == 0 || panelState == 2) {
                // When a map already exists, nothing is inflated even if panelState is 0 or 2, so
                // the current frame child and holders are kept.
                if (map == null) {
                    panelState = 1;
                    slidingView = getLayoutInflater().inflate(R.layout.frame_order_detail_sliding, buttons.frameLayout, false);
                    slidingHolder = new SlidingPanelHolder(slidingView, this);
                    slidingView.setTag(slidingHolder);
                    setupSlidingPanel();
                    inflate = true;
                }
            }
        } else {
            // The scroll layout is inflated only when switching away from the sliding layout or on
            // a first pass. While panelState is already 2, the existing scroll layout and holder
            // are reused.
            if (panelState == 0 || panelState == 1) {
                panelState = 2;
                slidingView = getLayoutInflater().inflate(R.layout.frame_order_detail_scroll, buttons.frameLayout, false);
                inflate = true;
            }
        }

        // The new child replaces whatever the frame held. The detail holder is then rebuilt
        // against rootView so its lookups find views inside the new child. The tag set on the
        // sliding view is overwritten with the detail holder.
        if (inflate) {
            buttons.frameLayout.removeAllViews();
            buttons.frameLayout.addView(slidingView);
            detailHolder = new DetailHolder(rootView);
            slidingView.setTag(detailHolder);
            setupDetailViews();
        }

        // These header values may be overwritten below: category 5 clears the header and hides the
        // detail, and an assigned driver at status 0 replaces the header.
        detailHolder.orderStatusHeader.setText(AppHelper.getOrderStatusHeader(order.orderStatus, getContext()));
        detailHolder.orderStatusDetail.setText(AppHelper.getOrderStatusDetail(order.orderStatus, getContext()));
        detailHolder.totalPriceCurrency.setText(order.currency);
        detailHolder.orderNo.setText(order.orderNo);
        // Groups digits for the default locale. For example, 1250000 becomes 1,250,000 under US
        // English.
        detailHolder.totalPrice.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice));
        detailHolder.supplierName.setText(order.supplierName);
        String url;
        // A non-null partnerViewUid switches the icon base URL from the app icon path to the user
        // image path. The icon name is appended unchanged.
        if (order.partnerViewUid != null) {
            url = AppHelper.URL_USER_IMAGE + order.supplierIcon;
        } else {
            url = AppHelper.URL_APP_ICON + order.supplierIcon;
        }
        // Glide loads the bitmap asynchronously and hands it to the custom target, which receives
        // this fragment and the icon view.
        RequestBuilder<Bitmap> request = Glide.with(getContext()).asBitmap();
        request.load(url);
        request.apply(AppHelper.getImageOptionsCropped());
        request.into(new RoundedBitmapTarget(OrderDetailFragment.this, detailHolder.supplierIcon));

        // Categories 4 and 5 replace the item list with a formatted note. Category 4 formats the
        // customer username into order_detail_topup, and category 5 formats the username and
        // order.note into order_detail_withdraw_balance. All other categories show the lines.
        if (order.category == 4) {
            detailHolder.listLines.setVisibility(View.GONE);
            detailHolder.topupNote.setVisibility(View.VISIBLE);
            detailHolder.topupNote.setText(String.format(Locale.getDefault(), getString(R.string.order_detail_topup), order.customerUsername));
        } else if (order.category == 5) {
            detailHolder.listLines.setVisibility(View.GONE);
            detailHolder.topupNote.setVisibility(View.VISIBLE);
            detailHolder.topupNote.setText(String.format(Locale.getDefault(), getString(R.string.order_detail_withdraw_balance), order.customerUsername, order.note));
            detailHolder.orderStatusHeader.setText(null);
            detailHolder.orderStatusDetail.setVisibility(View.GONE);
        } else {
            // A new adapter over order.lines is created on each bind, using the liodli row layout.
            detailHolder.listLines.setAdapter(new OrderItemAdapter(this.getContext(), R.layout.liodli, order.lines));
            detailHolder.listLines.setVisibility(View.VISIBLE);
            detailHolder.topupNote.setVisibility(View.GONE);
        }
        // Payment type 3 shows the balance info line. The payment text below maps the same type to
        // order_detail_payment_balance.
        if (order.paymentType == 3) {
            detailHolder.orderPaymentTypeBalanceInfo.setVisibility(View.VISIBLE);
        } else {
            detailHolder.orderPaymentTypeBalanceInfo.setVisibility(View.GONE);
        }

        // A null note and an empty note both hide the reject label and text, so text left from a
        // previous bind stays hidden.
        String rejectNote = order.rejectNote;
        if (rejectNote != null && rejectNote.length() > 0) {
            detailHolder.rejectNoteLabel.setVisibility(View.VISIBLE);
            detailHolder.rejectNote.setVisibility(View.VISIBLE);
            detailHolder.rejectNote.setText(order.rejectNote);
        } else {
            detailHolder.rejectNoteLabel.setVisibility(View.GONE);
            detailHolder.rejectNote.setVisibility(View.GONE);
        }

        // All category layouts are hidden first, so the switch below only has to show the ones it
        // needs on reused views. The expedition and payment layouts are not reset here; only the
        // branches that use them set them.
        detailHolder.layoutProduct.setVisibility(View.GONE);
        detailHolder.layoutService.setVisibility(View.GONE);
        detailHolder.layoutCourrier.setVisibility(View.GONE);
        detailHolder.layoutPpob.setVisibility(View.GONE);

        // Category selects which sections appear. default covers every value not listed, including
        // 0. Category 1 shows the service section, 2 the courier section, 3 product plus courier,
        // 4 and 5 nothing extra, and 6 the ppob section.
        switch (order.category) {
            default: {
                detailHolder.layoutProduct.setVisibility(View.VISIBLE);

                detailHolder.nameText.setText(order.fullName);
                detailHolder.addressText.setText(order.address);
                detailHolder.phoneText.setText(order.phoneNumber);
                detailHolder.provinceText.setText(order.provinceName);
                detailHolder.cityText.setText(order.cityName);
                detailHolder.districtText.setText(order.districtName);

                // Expedition details appear only when useExpedition is 1, with the carrier name
                // upper-cased.
                if (order.useExpedition == 1) {
                    detailHolder.expeditionText.setText(order.expedition.toUpperCase());
                    detailHolder.expeditionTypeText.setText(order.service);
                    detailHolder.waybillText.setText(order.waybill);
                    detailHolder.layoutExpedition.setVisibility(View.VISIBLE);
                } else {
                    detailHolder.layoutExpedition.setVisibility(View.GONE);
                }

                // order.note is read without a null check here and in categories 1 to 3, so it
                // must be non-null for them. The value view becomes INVISIBLE rather than GONE, so
                // it keeps its space while the label and colon collapse.
                if (order.note.length() > 0) {
                    detailHolder.noteLabel.setVisibility(View.VISIBLE);
                    detailHolder.noteColon.setVisibility(View.VISIBLE);
                    detailHolder.note.setVisibility(View.VISIBLE);
                    detailHolder.note.setText(order.note);
                } else {
                    detailHolder.noteLabel.setVisibility(View.GONE);
                    detailHolder.noteColon.setVisibility(View.GONE);
                    detailHolder.note.setVisibility(View.INVISIBLE);
                }

                detailHolder.layoutPayment.setVisibility(View.VISIBLE);
                // Payment types 1, 2 and 3 map to the seller, direct and balance strings. Any
                // other value, including 0, falls back to order_detail_payment_jj. Categories 1
                // and 6 repeat the same mapping.
                if (order.paymentType == 1) {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_seller));
                } else if (order.paymentType == 2) {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_direct));
                } else if (order.paymentType == 3) {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_balance));
                } else {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_jj));
                }
                break;
            }
            // Service orders show the booking date, the time and the contact phone. Hour and
            // minute are formatted through order_detail_time_format.
            case 1: {
                detailHolder.layoutService.setVisibility(View.VISIBLE);
                detailHolder.dateText.setText(order.bookDate);
                detailHolder.timeText.setText(String.format(Locale.getDefault(), getString(R.string.order_detail_time_format), order.hour, order.minute));
                detailHolder.phoneContactText.setText(order.phoneNumber);

                if (order.note.length() > 0) {
                    detailHolder.noteServiceLabel.setVisibility(View.VISIBLE);
                    detailHolder.noteServiceColon.setVisibility(View.VISIBLE);
                    detailHolder.noteService.setVisibility(View.VISIBLE);
                    detailHolder.noteService.setText(order.note);
                } else {
                    detailHolder.noteServiceLabel.setVisibility(View.GONE);
                    detailHolder.noteServiceColon.setVisibility(View.GONE);
                    detailHolder.noteService.setVisibility(View.INVISIBLE);
                }

                detailHolder.layoutPayment.setVisibility(View.VISIBLE);
                if (order.paymentType == 1) {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_seller));
                } else if (order.paymentType == 2) {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_direct));
                } else if (order.paymentType == 3) {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_balance));
                } else {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_jj));
                }
                break;
            }
            // Courier orders fill the courier card from the line at itemIndex and hide the payment
            // section. The cost shown here is order.subtotal, whereas category 3 shows
            // order.freightCharge.
            case 2: {
                detailHolder.layoutCourrier.setVisibility(View.VISIBLE);
                detailHolder.courrierNameText.setText(order.fullName);
                detailHolder.courrierPhoneText.setText(order.phoneNumber);

                // With no lines, the route texts keep whatever they held and no map listener is
                // attached on this pass.
                if (order.lines.size() > 0) {
                    detailHolder.courrierOrigin.setText(order.lines.get(itemIndex).originAddress);
                    detailHolder.courrierDestination.setText(order.lines.get(itemIndex).destinationAddress);
                    detailHolder.courrierDistanceText.setText(order.lines.get(itemIndex).distanceText);
                    // Joins the currency and the locale-grouped amount with a space. For example,
                    // USD and 15000 give "USD 15,000" under US English.
                    detailHolder.courrierCostText.setText(String.format(Locale.getDefault(), "%s %s", order.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(order.subtotal)));

                    // Unlike category 3, the map listener here receives no prebuilt URL, only this
                    // fragment.
                    detailHolder.openMap.setOnClickListener(new OpenMapClickListener(this));
                }

                if (order.note.length() > 0) {
                    detailHolder.courrierNoteLabel.setVisibility(View.VISIBLE);
                    detailHolder.courrierNoteColon.setVisibility(View.VISIBLE);
                    detailHolder.courrierNote.setVisibility(View.VISIBLE);
                    detailHolder.courrierNote.setText(order.note);
                } else {
                    detailHolder.courrierNoteLabel.setVisibility(View.GONE);
                    detailHolder.courrierNoteColon.setVisibility(View.GONE);
                    detailHolder.courrierNote.setVisibility(View.INVISIBLE);
                }

                detailHolder.layoutPayment.setVisibility(View.GONE);
                break;
            }
            // Product-with-courier orders show both product and courier sections but never the
            // expedition section. The route data comes from the line at itemIndex, and
            // order.lines.get throws if the list is empty.
            case 3: {
                detailHolder.layoutProduct.setVisibility(View.VISIBLE);
                detailHolder.layoutCourrier.setVisibility(View.VISIBLE);
                detailHolder.layoutExpedition.setVisibility(View.GONE);

                detailHolder.nameText.setText(order.fullName);
                detailHolder.addressText.setText(order.address);
                detailHolder.phoneText.setText(order.phoneNumber);
                detailHolder.provinceText.setText(order.provinceName);
                detailHolder.cityText.setText(order.cityName);
                detailHolder.districtText.setText(order.districtName);
                detailHolder.courrierNameText.setText(order.fullName);
                detailHolder.courrierPhoneText.setText(order.phoneNumber);

                CartItem item = order.lines.get(itemIndex);
                if (item != null) {
                    // The URL is built by formatting the origin coordinates, then the destination
                    // coordinates, into ROUTE_MAP_URL_FORMAT. The listener receives it ready-made.
                    final String openMapUrl = String.format(Locale.getDefault(), AppHelper.ROUTE_MAP_URL_FORMAT, item.originLat, item.originLng, item.destinationLat, item.destinationLng);
                    detailHolder.courrierOrigin.setText(item.originAddress);
                    detailHolder.courrierDestination.setText(item.destinationAddress);
                    detailHolder.courrierDistanceText.setText(item.distanceText);
                    detailHolder.courrierCostText.setText(String.format(Locale.getDefault(), "%s %s", order.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(order.freightCharge)));

                    detailHolder.openMap.setOnClickListener(new OpenCourierMapClickListener(this, openMapUrl));
                    String.format("%s %s", order.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(order.freightCharge));
                }

                // The product note row is hidden for this category. The note appears in the
                // courier note row below instead.
                detailHolder.noteLabel.setVisibility(View.GONE);
                detailHolder.noteColon.setVisibility(View.GONE);
                detailHolder.note.setVisibility(View.INVISIBLE);

                if (order.note.length() > 0) {
                    detailHolder.courrierNoteLabel.setVisibility(View.VISIBLE);
                    detailHolder.courrierNoteColon.setVisibility(View.VISIBLE);
                    detailHolder.courrierNote.setVisibility(View.VISIBLE);
                    detailHolder.courrierNote.setText(order.note);
                } else {
                    detailHolder.courrierNoteLabel.setVisibility(View.GONE);
                    detailHolder.courrierNoteColon.setVisibility(View.GONE);
                    detailHolder.courrierNote.setVisibility(View.INVISIBLE);
                }

                detailHolder.layoutPayment.setVisibility(View.GONE);
                break;
            }
            // Categories 4 and 5 show no detail section; their text was already set in the topup
            // note above.
            case 4: {
                detailHolder.layoutProduct.setVisibility(View.GONE);
                detailHolder.layoutService.setVisibility(View.GONE);
                detailHolder.layoutCourrier.setVisibility(View.GONE);
                break;
            }
            case 5: {
                detailHolder.layoutProduct.setVisibility(View.GONE);
                detailHolder.layoutService.setVisibility(View.GONE);
                detailHolder.layoutCourrier.setVisibility(View.GONE);
                break;
            }
            // For category 6, order.note is shown as the ppob number, followed by the same
            // payment-type mapping.
            case 6: {
                detailHolder.layoutPpob.setVisibility(View.VISIBLE);
                detailHolder.ppobNo.setText(order.note);
                detailHolder.layoutPayment.setVisibility(View.VISIBLE);
                if (order.paymentType == 1) {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_seller));
                } else if (order.paymentType == 2) {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_direct));
                } else if (order.paymentType == 3) {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_balance));
                } else {
                    detailHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_jj));
                }
                break;
            }
        }

        // The flag alone decides whether this button shows. Its listener is attached only when it
        // is shown.
        if (order.reviewFlag == 1) {
            buttons.giveReviewButton.setVisibility(View.VISIBLE);
            buttons.giveReviewButton.setOnClickListener(new OpenGiveReviewClickListener(this));
        } else {
            buttons.giveReviewButton.setVisibility(View.GONE);
        }

        // Defaults are restored before the role branch: the customer contact row is hidden and
        // every courier name and phone view is shown. The branches below hide what they do not
        // need, so a previous bind cannot leave these views hidden.
        detailHolder.customerContactLayout.setVisibility(View.GONE);
        detailHolder.orderBy.setVisibility(View.VISIBLE);
        detailHolder.courrierNameLabel.setVisibility(View.VISIBLE);
        detailHolder.courrierNameColon.setVisibility(View.VISIBLE);
        detailHolder.courrierNameText.setVisibility(View.VISIBLE);
        detailHolder.courrierPhoneLabel.setVisibility(View.VISIBLE);
        detailHolder.courrierPhoneColon.setVisibility(View.VISIBLE);
        detailHolder.courrierPhoneText.setVisibility(View.VISIBLE);
        // Viewer role 1 gets the driver button set, and any other role gets the customer set in
        // the else branch. Customer-only controls are hidden first.
        if (viewerRole == 1) {
            detailHolder.viewDetail.setVisibility(View.GONE);
            buttons.messageButton.setVisibility(View.GONE);
            buttons.receiveButton.setVisibility(View.GONE);
            buttons.confirmPaymentButton.setVisibility(View.GONE);
            buttons.complainButton.setVisibility(View.GONE);
            buttons.trackButton.setVisibility(View.GONE);
            // With order.driver set, status 0 shows the progress and cancel buttons and the
            // customer contact card. Any other status hides the button bars and the courier
            // contact fields. Without a driver, the else branch offers the confirm button at
            // status 0.
            if (order.driver != null) {
                buttons.confirmDriverButton.setVisibility(View.GONE);
                if (order.orderStatus == 0) {
                    buttons.horizontalButtonLayout.setVisibility(View.VISIBLE);
                    buttons.buttonLayout.setVisibility(View.VISIBLE);
                    buttons.doneDriverButton.setVisibility(View.VISIBLE);


                    // The progress button label follows driverDone: 0 gives reach_origin and 1
                    // gives send. Any other value keeps done_driver; for example, driverDone 2
                    // shows order_detail_button_done_driver.
                    int resId = R.string.order_detail_button_done_driver;
                    if (order.driverDone == 0) {
                        resId = R.string.order_detail_driver_process_reach_origin;
                    } else if (order.driverDone == 1) {
                        resId = R.string.order_detail_driver_process_send;
                    }
                    buttons.doneDriverButton.setText(resId);

                    buttons.cancelDriverButton.setVisibility(View.VISIBLE);

                    AppHelper.setBackgroundThemeColor(getContext(), buttons.doneDriverButton);
                    buttons.doneDriverButton.setOnClickListener(new StatusDialogListener(OrderDetailFragment.this));
                    buttons.cancelDriverButton.setOnClickListener(new CancelDialogListener(OrderDetailFragment.this));

                    // The icon variant follows the session's colour-icon setting. The driver
                    // contact icons further down make the same choice.
                    if (session.isLayoutColorIconEnabled()) {
                        detailHolder.customerPhone.setImageResource(R.drawable.ic_phone_black);
                        detailHolder.customerMessage.setImageResource(R.drawable.ic_message_black);
                    } else {
                        detailHolder.customerPhone.setImageResource(R.drawable.ic_phone);
                        detailHolder.customerMessage.setImageResource(R.drawable.ic_message);
                    }
                    AppHelper.setBackgroundThemeColor(getContext(), detailHolder.customerMessage);
                    AppHelper.setBackgroundThemeColor(getContext(), detailHolder.customerPhone);

                    detailHolder.customerContactLayout.setVisibility(View.VISIBLE);
                    detailHolder.customerMessage.setOnClickListener(new ChatWithPartnerListener(this));
                    detailHolder.customerPhone.setOnClickListener(new CustomerPhoneClickListener(this));
                    detailHolder.customerName.setText(order.customerName);
                    // The customer image URL is built once and shared by the Glide load and the
                    // tap listener, so both refer to the same image.
                    String customerImageUrl = AppHelper.URL_USER_IMAGE + order.customerImage;
                    RequestBuilder<Bitmap> customerRequest = Glide.with(getContext()).asBitmap();
                    customerRequest.load(customerImageUrl);
                    customerRequest.apply(AppHelper.getImageOptionsCropped());
                    customerRequest.into(new AvatarImageTarget(OrderDetailFragment.this, detailHolder.customerImage));
                    detailHolder.customerImage.setOnClickListener(new ImageClickListener(this, customerImageUrl));

                } else {
                    // When a driver is set but the status is not 0, the courier and dropship phone
                    // texts are cleared and hidden. dropshipPhoneText is refilled at the dropship
                    // step below whenever useDropshipFlag is 1.
                    detailHolder.courrierPhoneText.setText(null);
                    detailHolder.dropshipPhoneText.setText(null);
                    buttons.horizontalButtonLayout.setVisibility(View.GONE);
                    buttons.buttonLayout.setVisibility(View.GONE);
                    buttons.doneDriverButton.setVisibility(View.GONE);
                    buttons.cancelDriverButton.setVisibility(View.GONE);

                    detailHolder.orderBy.setVisibility(View.GONE);
                    detailHolder.courrierNameLabel.setVisibility(View.GONE);
                    detailHolder.courrierNameColon.setVisibility(View.GONE);
                    detailHolder.courrierNameText.setVisibility(View.GONE);
                    detailHolder.courrierPhoneLabel.setVisibility(View.GONE);
                    detailHolder.courrierPhoneColon.setVisibility(View.GONE);
                    detailHolder.courrierPhoneText.setVisibility(View.GONE);
                }
            } else {
                // With no driver yet, status 0 offers only the confirm-driver button and hides the
                // courier contact fields. Any other status hides both button bars.
                if (order.orderStatus == 0) {
                    buttons.horizontalButtonLayout.setVisibility(View.VISIBLE);
                    buttons.buttonLayout.setVisibility(View.VISIBLE);
                    buttons.doneDriverButton.setVisibility(View.GONE);
                    buttons.cancelDriverButton.setVisibility(View.GONE);
                    buttons.confirmDriverButton.setVisibility(View.VISIBLE);

                    detailHolder.orderBy.setVisibility(View.GONE);
                    detailHolder.courrierNameLabel.setVisibility(View.GONE);
                    detailHolder.courrierNameColon.setVisibility(View.GONE);
                    detailHolder.courrierNameText.setVisibility(View.GONE);
                    detailHolder.courrierPhoneLabel.setVisibility(View.GONE);
                    detailHolder.courrierPhoneColon.setVisibility(View.GONE);
                    detailHolder.courrierPhoneText.setVisibility(View.GONE);
                } else {
                    buttons.horizontalButtonLayout.setVisibility(View.GONE);
                    buttons.buttonLayout.setVisibility(View.GONE);
                    buttons.doneDriverButton.setVisibility(View.GONE);
                    buttons.cancelDriverButton.setVisibility(View.GONE);
                    buttons.confirmDriverButton.setVisibility(View.GONE);
                }
            }

        } else {
            // In the customer view, confirm-driver is never shown, and the message button shows
            // only when hideOrderMessage is 0.
            buttons.confirmDriverButton.setVisibility(View.GONE);
            detailHolder.viewDetail.setVisibility(View.VISIBLE);
            if (order.hideOrderMessage == 0) {
                buttons.messageButton.setVisibility(View.VISIBLE);
            } else {
                buttons.messageButton.setVisibility(View.GONE);
            }
            // Status 1 offers only payment confirmation, in the vertical bar. Status 3 offers
            // receive and complain, plus tracking when an expedition other than "cod" is used.
            // Status 0 and every other value offer complain only.
            switch (order.orderStatus) {
                case 1: {
                    buttons.receiveButton.setVisibility(View.GONE);
                    buttons.confirmPaymentButton.setVisibility(View.VISIBLE);
                    buttons.complainButton.setVisibility(View.GONE);
                    buttons.trackButton.setVisibility(View.GONE);
                    buttons.buttonLayout.setVisibility(View.VISIBLE);
                    buttons.horizontalButtonLayout.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    buttons.receiveButton.setVisibility(View.VISIBLE);
                    buttons.confirmPaymentButton.setVisibility(View.GONE);
                    buttons.complainButton.setVisibility(View.VISIBLE);
                    // order.expedition is compared with equals, so it must be non-null whenever
                    // useExpedition is 1.
                    if (order.useExpedition == 1 && !order.expedition.equals("cod")) {
                        buttons.trackButton.setVisibility(View.VISIBLE);
                    } else {
                        buttons.trackButton.setVisibility(View.GONE);
                    }
                    buttons.buttonLayout.setVisibility(View.VISIBLE);
                    buttons.horizontalButtonLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case 0:
                default: {
                    buttons.receiveButton.setVisibility(View.GONE);
                    buttons.confirmPaymentButton.setVisibility(View.GONE);
                    buttons.complainButton.setVisibility(View.VISIBLE);
                    buttons.trackButton.setVisibility(View.GONE);
                    buttons.buttonLayout.setVisibility(View.VISIBLE);
                    buttons.horizontalButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Dropship fields appear only when useDropshipFlag is 1 and are refilled on each bind.
        if (order.useDropshipFlag == 1) {
            detailHolder.layoutDropship.setVisibility(View.VISIBLE);
            detailHolder.dropshipNameText.setText(order.dropshipName);
            detailHolder.dropshipPhoneText.setText(order.dropshipPhone);
        } else {
            detailHolder.layoutDropship.setVisibility(View.GONE);
        }
        // Hidden by default on every bind. Only the driver-card branches below make it visible,
        // and they choose its listener.
        buttons.cancelButton.setVisibility(View.GONE);
        // The driver card shows for driverFlag 1 to any viewer except role 1. Its contents depend
        // on driverAssigned, but the photo, name, model and plate are read from order.driver, so
        // that must be non-null whenever driverAssigned is.
        if (order.driverFlag == 1 && viewerRole != 1) {
            detailHolder.orderDriverLayout.setVisibility(View.VISIBLE);
            if (order.driverAssigned != null) {
                detailHolder.orderDriverLayoutNoDriver.setVisibility(View.GONE);
                detailHolder.orderDriverLayoutDriverDetail.setVisibility(View.VISIBLE);
                final String senderUrl = AppHelper.URL_USER_IMAGE + order.driver.photoUrl;
                RequestBuilder<Bitmap> driverRequest = Glide.with(getContext()).asBitmap();
                driverRequest.load(senderUrl);
                driverRequest.apply(AppHelper.getImageOptionsCropped());
                driverRequest.into(new PhotoImageTarget(OrderDetailFragment.this, detailHolder.driverImage));
                detailHolder.driverImage.setOnClickListener(new ImageTapListener(this, senderUrl));
                detailHolder.driverName.setText(order.driver.name);
                detailHolder.driverModel.setText(order.driver.driverModel);
                detailHolder.driverLicensePlate.setText(order.driver.driverLicensePlate);
                // The condition holds for every status except 0, so contact buttons appear only at
                // status 0. Example: status 2 or 4 hides them, while status 0 shows them themed
                // and wired to phone and chat.
                if (order.orderStatus == 4 || order.orderStatus != 0) {
                    detailHolder.driverPhone.setVisibility(View.GONE);
                    detailHolder.driverMessage.setVisibility(View.GONE);
                } else {
                    if (session.isLayoutColorIconEnabled()) {
                        detailHolder.driverPhone.setImageResource(R.drawable.ic_phone_black);
                        detailHolder.driverMessage.setImageResource(R.drawable.ic_message_black);
                    } else {
                        detailHolder.driverPhone.setImageResource(R.drawable.ic_phone);
                        detailHolder.driverMessage.setImageResource(R.drawable.ic_message);
                    }
                    detailHolder.driverPhone.setVisibility(View.VISIBLE);
                    detailHolder.driverMessage.setVisibility(View.VISIBLE);
                    AppHelper.setBackgroundThemeColor(getContext(), detailHolder.driverPhone);
                    AppHelper.setBackgroundThemeColor(getContext(), detailHolder.driverMessage);
                    detailHolder.driverPhone.setOnClickListener(new DriverPhoneClickListener(this));
                    detailHolder.driverMessage.setOnClickListener(new ChatWithDriverListener(this));
                    // At status 0 the cancel button is always shown. driverCustomerCancel only
                    // decides which listener it gets: DriverCancelClickListener for flag 1,
                    // DriverCancelToastListener for any other value.
                    if (order.driverCustomerCancel == 1) {
                        buttons.cancelButton.setVisibility(View.VISIBLE);
                        buttons.cancelButton.setOnClickListener(new DriverCancelClickListener(this));
                    } else {
                        buttons.cancelButton.setVisibility(View.VISIBLE);
                        buttons.cancelButton.setOnClickListener(new DriverCancelToastListener(this));
                    }
                }
            } else {
                // With no driver assigned, the empty-driver panel shows. At status 0 it also
                // offers cancelling the order and starting a driver search.
                detailHolder.orderDriverLayoutNoDriver.setVisibility(View.VISIBLE);
                detailHolder.orderDriverLayoutDriverDetail.setVisibility(View.GONE);
                if (order.orderStatus == 4 || order.orderStatus != 0) {
                    detailHolder.buttonDriverFind.setVisibility(View.GONE);
                } else {
                    buttons.cancelButton.setVisibility(View.VISIBLE);
                    buttons.cancelButton.setOnClickListener(new CancelOrderClickListener(this));
                    detailHolder.buttonDriverFind.setVisibility(View.VISIBLE);
                    AppHelper.setBackgroundThemeColor(getContext(), detailHolder.buttonDriverFind);
                    detailHolder.buttonDriverFind.setOnClickListener(new FindDriverClickListener(this));
                }
            }
        } else {
            detailHolder.orderDriverLayout.setVisibility(View.GONE);
        }

        // The emergency button needs all three conditions: driverFlag 1, an assigned driver and a
        // non-null number. It checks neither viewer role nor status.
        if ((order.driverFlag == 1) && order.driverAssigned != null && order.driverEmergencyNumber != null) {
            detailHolder.orderEmergencyNumber.setVisibility(View.VISIBLE);
            detailHolder.orderEmergencyNumber.setOnClickListener(new EmergencyCallDialogListener(OrderDetailFragment.this));
        } else {
            detailHolder.orderEmergencyNumber.setVisibility(View.GONE);
        }

        // Overrides both the toolbar title and the status header set at the top with the driver
        // progress text derived from driverDone.
        if (order.driverFlag == 1 && order.driverAssigned != null && order.orderStatus == 0) {
            String orderStatusTitle = AppHelper.getOrderDetailDriverStatus(order.driverDone, getContext());
            buttons.toolbarTitle.setText(orderStatusTitle);
            detailHolder.orderStatusHeader.setText(AppHelper.getOrderDetailDriverStatus(order.driverDone, getContext()));
        }

        // Attached on every bind, even when the button is hidden.
        buttons.messageButton.setOnClickListener(new OpenOrderMessageClickListener(this));

        // The partner message button follows the same partnerViewUid test that chose the supplier
        // icon URL.
        if (order.partnerViewUid != null) {
            buttons.messagePartnerButton.setVisibility(View.VISIBLE);
            buttons.messagePartnerButton.setOnClickListener(new OpenDriverMessageClickListener(this));
        } else {
            buttons.messagePartnerButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same guard sequence as onDoneDriverClick on the same button, but it ends in
     * requestProcessDriver.
     */
    final void onProcessDriverClick() {
        buttons.doneDriverButton.setEnabled(false);
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                if (session.isLoggedIn()) {
                    requestProcessDriver();
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    buttons.doneDriverButton.setEnabled(true);
                }
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                buttons.doneDriverButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            buttons.doneDriverButton.setEnabled(true);
        }
    }

    /**
     * Queues the process-driver request under the process_driver tag and replaces any earlier
     * pendingRequest.
     */
    private void requestProcessDriver() {
        pendingRequest = new ProcessDriverRequest(
                OrderDetailFragment.this,
                1, AppHelper.URL_PROCESS_DRIVER,
                new ProcessDriverListener(OrderDetailFragment.this),
                new ProcessDriverErrorListener(OrderDetailFragment.this)
        );
        AppController.getInstance().addRequest(pendingRequest, "process_driver");
    }

    /**
     * Same guard sequence on receiveButton, ending in requestReceive.
     */
    final void onReceiveClick() {
        buttons.receiveButton.setEnabled(false);
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                if (session.isLoggedIn()) {
                    requestReceive();
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    buttons.receiveButton.setEnabled(true);
                }
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                buttons.receiveButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            buttons.receiveButton.setEnabled(true);
        }
    }

    /**
     * Queues the receive request under the receive tag. As with the others, onStop can cancel it
     * only while it is still the latest pendingRequest.
     */
    private void requestReceive() {
        pendingRequest = new ReceiveOrderRequest(
                OrderDetailFragment.this,
                1, AppHelper.URL_RECEIVE_ORDER,
                new ReceiveOrderResponseListener(OrderDetailFragment.this),
                new ReceiveOrderErrorListener(OrderDetailFragment.this)
        );
        AppController.getInstance().addRequest(pendingRequest, "receive");
    }

    /**
     * Adds origin and destination markers from the line at itemIndex, starts route parsing when
     * order.directions is present, and fits the camera once the map has loaded. map must be
     * non-null, which holds when this is called from onMapReady.
     */
    private void drawRoute() {
        // Nothing is drawn when there is no order or no lines, so the map keeps its default
        // camera.
        if(order != null && order.lines.size() > 0) {
            LatLng origin = new LatLng(order.lines.get(itemIndex).originLat, order.lines.get(itemIndex).originLng);
            LatLng destination = new LatLng(order.lines.get(itemIndex).destinationLat, order.lines.get(itemIndex).destinationLng);
            // Parsing runs on a background thread, and the polyline is added later in
            // onPostExecute, after the markers below.
            if (order.directions != null) {
                RouteParseTask parseTask = new RouteParseTask();
                parseTask.execute(order.directions);
            }
            // Hue 240 makes the origin marker blue; the destination keeps the default red marker.
            map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(240f)).position(origin).title(getString(R.string.item_view_courrier_origin)));
            map.addMarker(new MarkerOptions().position(destination).title(getString(R.string.item_view_courrier_destination)));
            // Centres on the midpoint at once. The load callback later replaces this with an
            // animated bounds fit.
            map.moveCamera(CameraUpdateFactory.newLatLng(midpoint(origin, destination)));

            // The bounds cover exactly the two end points, so parts of the route polyline may
            // extend outside them.
            LatLngBounds.Builder bc = new LatLngBounds.Builder();
            bc.include(origin);
            bc.include(destination);
            final LatLngBounds bounds = bc.build();
            // newLatLngBounds with padding needs the map view to have a size, so the fit waits for
            // the load callback. It reads slidingHolder, which is set whenever a map exists,
            // because the map comes from the sliding layout.
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    CameraUpdate cameraUpdate;
                    // Reads the current pixel size of the map view, which has been laid out once the
                    // map has loaded.
                    int width = slidingHolder.mapFragment.getView().getWidth();
                    int height = slidingHolder.mapFragment.getView().getHeight();

                    // Padding in pixels: if both sides exceed 700, the padding is 350; otherwise
                    // it is half the shorter side minus 100. Example: a 1080 x 600 view gives 600
                    // / 2 - 100 = 200, and a shorter side of 200 gives 0.
                    int HEIGHT = 700;
                    if( HEIGHT < width && HEIGHT < height) {
                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 350);
                    } else {
                        int padding = (Math.min(width, height) / 2) - 100;
                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    }
                    map.animateCamera(cameraUpdate);
                }
            });
        }
    }

    /**
     * Parses a directions response off the main thread and draws its route. As an inner class, its
     * onPostExecute reaches the fragment's map field. The JSON text must be at index 0 of the
     * input.
     */
    private class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        private JSONObject routeJson;
        private String WARNING;

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = new ArrayList<>();

            try {
                // Any failure, from malformed JSON to a missing routes array, is caught below and
                // logged. The method then returns the routes collected so far, which is an empty
                // list if the failure happens before parseRoutes returns.
                jObject = new JSONObject(jsonData[0]);
                WARNING = "";
                if (!jObject.isNull("error_message")) {
                    WARNING = jObject.getString("error_message");
                }

                Log.d("ParserTask", jsonData[0].toString());
                RouteParser parser = new RouteParser();
                Log.d("ParserTask", parser.toString());

                // Starts parsing data
                routes = parser.parseRoutes(jObject);
                Log.d("ParserTask", "Executing routes");
                Log.d("ParserTask", routes.toString());

                // Runs after parseRoutes, so a response lacking routes, legs or distance throws
                // here after the routes were already collected. The catch keeps them, and they are
                // still returned.
                routeJson = jObject.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0).getJSONObject("distance");
            } catch (Exception e) {
                Log.d("ParserTask", e.toString());
                e.printStackTrace();
            }
            return routes;
        }


        /**
         * Runs on the main thread with the list from doInBackground. An empty list leaves
         * polyLineOptions null, so nothing is drawn. Each route is styled 10 px wide in red.
         */
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points;
            PolylineOptions polyLineOptions = null;

            // traversing through routes
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<>();
                polyLineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    // Coordinates travel as decimal strings in the maps built by parseRoutes.
                    // parseDouble restores them, so every map must hold both the lat and lng keys.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }

                polyLineOptions.addAll(points);
                polyLineOptions.width(10.0F);
                polyLineOptions.color(Color.RED);
                Log.d("onPostExecute", "onPostExecute lineoptions decoded");

            }

            // draw the last decoded route
            if (polyLineOptions != null) {
                map.addPolyline(polyLineOptions);
            } else {
                Log.d("onPostExecute", "without Polylines drawn");
            }
        }
    }

    /**
     * Flattens a directions JSON response into point lists. For each route it walks the legs and
     * steps, decodes each step's encoded polyline, and stores every point as a map of lat and lng
     * strings.
     */
    public class RouteParser {

        /**
         * Never returns null: a response without a routes array yields an empty list.
         */
        public List<List<HashMap<String, String>>> parseRoutes(JSONObject jObject) {
            List<List<HashMap<String, String>>> routes = new ArrayList<>();
            JSONArray jRoutes;
            JSONArray jLegs;
            JSONArray jSteps;

            try {
                jRoutes = jObject.getJSONArray("routes"); ////////collect all route objects

                /** Traversing all routes */
                for (int i = 0; i < jRoutes.length(); i++) {
                    jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs"); ///////collect all leg objects
                    // One path list is created per route but added to routes after each leg. A
                    // route with two legs therefore contributes two entries that are the same
                    // list, holding the points of both legs.
                    List<HashMap<String, String>> path = new ArrayList<>();

                    /** Traversing all legs */
                    for (int j = 0; j < jLegs.length(); j++) {
                        jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps"); ///////collect all step objects

                        /** Traversing all steps */
                        for (int k = 0; k < jSteps.length(); k++) {

                            /////collect step[k]->polyline->points
                            String encodedString = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                            // Step polylines are decoded one by one and appended in order, so the
                            // path follows the order of the steps.
                            List<LatLng> list = decodePolyline(encodedString);

                            /** Traversing all points */
                            for (int l = 0; l < list.size(); l++) {
                                HashMap<String, String> hm = new HashMap<>();
                                hm.put("lat", Double.toString(list.get(l).latitude));
                                hm.put("lng", Double.toString(list.get(l).longitude));
                                path.add(hm);
                            }
                        }
                        routes.add(path);
                    }
                }

            } catch (JSONException e) {
                // A JSONException is printed and any other exception is dropped. Either way, the
                // routes gathered before the failure are returned.
                e.printStackTrace();
            } catch (Exception e) {
            }

            return routes;
        }

        /**
         * Decodes the standard encoded polyline format. Each value is a run of characters;
         * subtracting 63 gives six bits, of which the low five are data, and 0x20 means another
         * chunk follows. Chunks are joined five bits at a time, lowest first. Values are deltas
         * from the previous point in units of 1e-5 degrees.
         */
        private List<LatLng> decodePolyline(String encoded) {
            List<LatLng> points = new ArrayList<>();

            int index = 0, len = encoded.length();
            int lat = 0, lng = 0;

            while (index < len) {
                int b, shift = 0, result = 0;
                do {
                    // Reads one chunk. A string that ends in the middle of a value throws
                    // StringIndexOutOfBoundsException, which the general catch in parseRoutes
                    // absorbs.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1F) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit carries the sign. Example: result 4 gives +2, and result 3 gives
                // ~1, which is -2.
                int dlat = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
                lat += dlat;

                shift = 0;
                result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1F) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlng = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
                lng += dlng;

                // lat and lng hold running sums, so each point is the total of all deltas so far
                // divided by 1e5. Example: sums 3850000 and -12020000 give 38.5 and -120.2.
                double dla = lat;
                double dlo = lng;
                LatLng position = new LatLng((dla / 1E5), (dlo / 1E5));
                points.add(position);
            }
            return points;
        }
    }

    /**
     * Viewer role 1 requests the driver detail URL, and every other role requests the customer
     * one. The listeners receive this fragment.
     */
    private void requestDetail() {
        String url;
        if (viewerRole == 1) {
            url = AppHelper.URL_DRIVER_ORDER_DETAIL;
        } else {
            url = AppHelper.URL_ORDER_DETAIL;
        }

        pendingRequest = new ViewDetailRequest(
                OrderDetailFragment.this,
                1, url,
                new ViewDetailResponseListener(OrderDetailFragment.this),
                new ViewDetailErrorListener(OrderDetailFragment.this)
        );
        AppController.getInstance().addRequest(pendingRequest, "view_detail");
    }

    /**
     * Called once the getMapAsync started in setupSlidingPanel completes. The map is stored before
     * drawRoute runs, because drawRoute and its load callback use the field.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        drawRoute();

        // Tracking starts only when the host activity is a LocationTrackingAct, which receives
        // this map and the order id.
        if (getActivity() instanceof LocationTrackingAct) {
            ((LocationTrackingAct) getActivity()).startTracking(map, orderId);
        }
    }

    /**
     * Called from onResume and onActivityResult. It disables no button, and with no connection or
     * no login it only shows a toast and requests nothing.
     */
    public void loadOrder() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                requestDetail();
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_GIVE_REVIEW reloads only when the result is RESULT_OK. Any other code reloads
        // only if it equals REQUEST_FIND_DRIVER, whatever the result.
        if (requestCode == AppHelper.REQUEST_CODE_GIVE_REVIEW ? resultCode == Activity.RESULT_OK : requestCode == AppHelper.REQUEST_FIND_DRIVER) {
            loadOrder();
        }
    }

    /**
     * Builds the root and the button holder, reads the intent, sets up the buttons and starts the
     * optional countdown. The detail views are not inflated here; bindOrder inflates the frame
     * child later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);

        buttons = new ButtonHolder(rootView, getActivity());
        rootView.setTag(buttons);

        // All inputs come from the host activity's intent rather than fragment arguments. A
        // missing order id leaves orderId null, and a missing view mode gives role 0.
        Intent intent = getActivity().getIntent();
        orderId = intent.getStringExtra(AppHelper.EXTRA_ORDER_ID);
        viewerRole = intent.getIntExtra(AppHelper.EXTRA_ORDER_VIEW_MODE, 0);

        // Must run before onResume, because it creates the session that loadOrder reads.
        setupButtons();

        // A missing or non-positive duration starts no timer. Example: 30 gives a 30000 ms timer
        // ticking every 1000 ms. The millisecond value uses int arithmetic, so durations above
        // 2147483 seconds overflow before reaching the timer.
        countdownSeconds = intent.getIntExtra(AppHelper.EXTRA_DURATION, 0);
        if (countdownSeconds > 0) {
            countDownTimer = new OrderConfirmCountdownTimer(this, countdownSeconds * 1000, 1000);
            countDownTimer.start();
        }
        return rootView;
    }

    /**
     * Stops the countdown so it cannot tick after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        needsReload = true;
    }

    /**
     * Reloads on every resume while needsReload is true. Resetting panelState to 0 makes the next
     * bindOrder choose the frame layout afresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            panelState = 0;
            loadOrder();
        }
    }

    /**
     * Cancels only the last queued request, and does so before super.onStop runs.
     */
    @Override
    public void onStop() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onStop();
    }
}
