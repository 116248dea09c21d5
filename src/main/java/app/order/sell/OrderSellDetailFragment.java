/*
 * Shows the seller's view of one order and lets the seller act on it. onCreateView inflates the
 * root layout, reads the order id from the hosting activity's intent, wires the action buttons
 * and, on first creation, posts a detail request through the shared Volley queue. bindOrderDetail
 * then renders whatever Order is held in the order field. For a pending courier order (status 0,
 * category 2 or 3) it swaps in a sliding layout whose map, once ready, gets origin and destination
 * markers and a route polyline that RouteParseTask decodes off the UI thread from
 * order.directions. Fields such as panelState, selectedLineIndex, request and map carry state
 * between these calls, and onStop cancels the last queued request.
 */
package app.order.sell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.caltano.olanojek.service.LocationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.CartItem;
import app.model.Order;
import app.sell.images.ProductAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map's OnMapReadyCallback; getMapAsync in setupSlidingPanel passes this fragment,
 * which is how onMapReady gets called.
 */
public class OrderSellDetailFragment extends Fragment implements OnMapReadyCallback {
    static final String TAG = "D";
    /**
     * Order id read from the activity intent in onCreateView; onMapReady passes it on when it
     * starts location tracking.
     */
    String orderId;

    ButtonViews buttons;
    SlidingPanelViews slidingPanel;
    DetailViews detail;

    private View rootView;
    private View contentView;

    /**
     * Holds only the most recently queued Volley request, since each send method overwrites it;
     * onStop cancels whichever one it holds.
     */
    private StringRequest request;
    /**
     * Null until onMapReady runs; bindOrderDetail checks it so that a sliding layout whose map was
     * already delivered is not inflated again.
     */
    private GoogleMap map;

    AppPreferences session;

    /**
     * Index into order.lines of the line used for the courier route, markers and map link. It
     * defaults to 0 and bindOrderDetail may move it; as a field it keeps the value from an earlier
     * bind when new data has no matching line.
     */
    private int selectedLineIndex = 0;
    private int panelState; // 0 = none yet, 1 = sliding map layout, 2 = scroll layout
    /**
     * True until the first onCreateView starts a load, and set back to true in onDestroy. A view
     * recreated while this fragment instance lives on therefore keeps the existing state and sends
     * no new request.
     */
    private Boolean needsReload = true;
    /**
     * Order being shown; bindOrderDetail reads it without a null check, so it must be set before
     * that call.
     */
    Order order;


    /**
     * Action buttons and containers looked up once from the root layout, so bindOrderDetail can
     * toggle them on every bind without repeating the lookups.
     */
    public static class ButtonViews {
        public final TextView toolbarTitle;
        public final Button complainButton;
        public final Button messageButton;
        public final Button rejectButton;
        public final Button acceptButton;
        public final Button doneButton;
        public final Button confirmPaymentButton;
        public final Button trackButton;
        public final Button submitWaybillButton;
        public final LinearLayout buttonLayout;
        public final FrameLayout frameLayout;

        public ButtonViews(View view, Activity activity) {
            // The title lives in the activity's toolbar, not in the fragment's layout, so it is
            // found through the activity.
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            complainButton = view.findViewById(R.id.button_complain);
            messageButton = view.findViewById(R.id.button_message);
            trackButton = view.findViewById(R.id.button_track);
            rejectButton = view.findViewById(R.id.button_reject);
            acceptButton = view.findViewById(R.id.button_accept);
            doneButton = view.findViewById(R.id.button_done);
            submitWaybillButton = view.findViewById(R.id.button_submit_waybill);
            confirmPaymentButton = view.findViewById(R.id.button_confirm_payment);
            buttonLayout = view.findViewById(R.id.layout_button);
            frameLayout = view.findViewById(R.id.frame_layout);
        }
    }

    /**
     * Views of the sliding map layout, built from the freshly inflated sliding content; the map
     * fragment inside it is reached through the child fragment manager.
     */
    public static class SlidingPanelViews {
        public final SupportMapFragment mapFragment;
        public final ImageView toggle;
        public final SlidingUpPanelLayout slidingLayout;
        public final ScrollView scrollView;

        public SlidingPanelViews(View view, Fragment fragment) {
            toggle = view.findViewById(R.id.sliding_toggle);
            slidingLayout = view.findViewById(R.id.sliding_layout);
            scrollView = view.findViewById(R.id.scroll_view);
            // A SupportMapFragment nested in this layout is registered with the fragment's child
            // FragmentManager, so it is looked up there rather than with findViewById.
            mapFragment = (SupportMapFragment) fragment.getChildFragmentManager()
                    .findFragmentById(R.id.map);
        }
    }

    /**
     * Every detail view the order screen can show; bindOrderDetail shows, hides and fills these
     * according to category and status.
     */
    public static class DetailViews {
        public final RelativeLayout productLayout;
        public final RelativeLayout serviceLayout;
        public final RelativeLayout courrierLayout;
        public final RelativeLayout paymentLayout;
        public final RelativeLayout expeditionLayout;
        public final RelativeLayout ppobLayout;
        public final RelativeLayout dropshipLayout;

        public final TextView statusHeader;
        public final TextView statusDetail;
        public final TextView orderNo;
        public final TextView totalPriceCurrency;
        public final TextView totalPrice;
        public final TextView paymentTypeText;

        public final TextView supplierName;
        public final ImageView supplierIcon;

        public final Button viewDetailButton;
        public final ListView linesList;

        public final TextView noteLabel;
        public final TextView noteColon;
        public final TextView note;
        public final TextView rejectNoteLabel;
        public final TextView rejectNote;

        public final TextView nameText;
        public final TextView addressText;
        public final TextView phoneText;
        public final TextView provinceText;
        public final TextView cityText;
        public final TextView districtText;

        public final TextView expeditionText;
        public final TextView expeditionTypeText;
        public final TextView waybillText;

        public final TextView bookDateText;
        public final TextView timeText;
        public final TextView noteServiceLabel;
        public final TextView noteServiceColon;
        public final TextView noteService;
        public final TextView phoneContactText;

        public final TextView courrierOrigin;
        public final TextView courrierDestination;
        public final TextView courrierDistanceText;
        public final TextView courrierCostText;
        public final TextView courrierNameText;
        public final TextView courrierPhoneText;
        public final TextView courrierNoteLabel;
        public final TextView courrierNoteColon;
        public final TextView courrierNote;
        public final Button openMapButton;

        public final TextView dropshipNameText;
        public final TextView dropshipPhoneText;

        public final TextView ppobNo;

        public final FrameLayout driverFrameLayout;
        public final LinearLayout noDriverLayout;
        public final Button findDriverButton;
        public final RelativeLayout driverDetailLayout;
        public final ImageView driverImage;
        public final TextView driverName;
        public final TextView driverModel;
        public final TextView driverPlate;
        public final ImageButton driverPhoneButton;
        public final ImageButton driverMessageButton;

        public final TextView topupNote;
        public final TextView balanceInfoText;

        /**
         * Built from the root view after the chosen content layout has been added under
         * frameLayout, so the lookups reach views inside either the sliding or the scroll content.
         */
        public DetailViews(View view) {
            productLayout = view.findViewById(R.id.layout_product);
            serviceLayout = view.findViewById(R.id.layout_service);
            courrierLayout = view.findViewById(R.id.layout_courrier);
            expeditionLayout = view.findViewById(R.id.layout_expedition);
            ppobLayout = view.findViewById(R.id.layout_ppob);

            statusHeader = view.findViewById(R.id.order_sell_status_header);
            statusDetail = view.findViewById(R.id.order_sell_status_detail);
            orderNo = view.findViewById(R.id.order_sell_no);
            ppobNo = view.findViewById(R.id.order_sell_ppob_no);
            totalPrice = view.findViewById(R.id.total_price);
            totalPriceCurrency = view.findViewById(R.id.total_price_currency);

            supplierIcon = view.findViewById(R.id.supplier_icon);
            supplierName = view.findViewById(R.id.supplier_name);

            linesList = view.findViewById(R.id.list_lines);
            viewDetailButton = view.findViewById(R.id.view_detail);

            noteLabel = view.findViewById(R.id.note_label);
            noteColon = view.findViewById(R.id.note_colon);
            note = view.findViewById(R.id.note);

            rejectNoteLabel = view.findViewById(R.id.reject_note_label);
            rejectNote = view.findViewById(R.id.reject_note);

            nameText = view.findViewById(R.id.name_text);
            addressText = view.findViewById(R.id.address_text);
            phoneText = view.findViewById(R.id.phone_text);
            provinceText = view.findViewById(R.id.province_text);
            cityText = view.findViewById(R.id.city_text);
            districtText = view.findViewById(R.id.district_text);

            expeditionText = view.findViewById(R.id.expedition_text);
            expeditionTypeText = view.findViewById(R.id.expedition_type_text);
            waybillText = view.findViewById(R.id.waybill_text);

            paymentTypeText = view.findViewById(R.id.payment_type_text);

            bookDateText = view.findViewById(R.id.date_text);
            timeText = view.findViewById(R.id.time_text);
            noteServiceLabel = view.findViewById(R.id.note_service_label);
            noteServiceColon = view.findViewById(R.id.note_service_colon);
            noteService = view.findViewById(R.id.note_service);
            phoneContactText = view.findViewById(R.id.phone_contact_text);

            dropshipLayout = view.findViewById(R.id.layout_dropship);
            paymentLayout = view.findViewById(R.id.layout_payment);

            dropshipNameText = view.findViewById(R.id.dropship_name_text);
            dropshipPhoneText = view.findViewById(R.id.dropship_phone_text);

            courrierOrigin = view.findViewById(R.id.courrier_origin);
            courrierDestination = view.findViewById(R.id.courrier_destination);
            courrierDistanceText = view.findViewById(R.id.courrier_distance_text);
            courrierCostText = view.findViewById(R.id.courrier_cost_text);
            courrierNameText = view.findViewById(R.id.courrier_name_text);
            courrierPhoneText = view.findViewById(R.id.courrier_phone_text);
            courrierNoteLabel = view.findViewById(R.id.courrier_note_label);
            courrierNoteColon = view.findViewById(R.id.courrier_note_colon);
            courrierNote = view.findViewById(R.id.courrier_note);
            openMapButton = view.findViewById(R.id.open_map);

            driverFrameLayout = view.findViewById(R.id.order_sell_driver_layout);
            noDriverLayout = view.findViewById(R.id.order_sell_driver_layout_no_driver);
            findDriverButton = view.findViewById(R.id.button_driver_find);
            driverDetailLayout = view.findViewById(R.id.order_sell_driver_layout_driver_detail);
            driverImage = view.findViewById(R.id.driver_image);
            driverName = view.findViewById(R.id.driver_name);
            driverModel = view.findViewById(R.id.driver_model);
            driverPlate = view.findViewById(R.id.driver_license_plate);
            driverMessageButton = view.findViewById(R.id.driver_message);
            driverPhoneButton = view.findViewById(R.id.driver_phone);

            topupNote = view.findViewById(R.id.topup_note);
            balanceInfoText = view.findViewById(R.id.order_sell_payment_type_balance_info);
        }

    }

    public OrderSellDetailFragment() {
        // Registers the fragment as contributing to the activity's options menu.
        setHasOptionsMenu(true);
    }

    // helper
    private LatLng midpoint(LatLng p1, LatLng p2) {
        // Takes the plain average of each coordinate, e.g. (1, 2) and (3, 6) give (2, 4);
        // drawRoute uses it to centre the camera before the bounds animation.
        return new LatLng((p1.latitude+p2.latitude)/2,(p1.longitude+p2.longitude)/2);
    }

    /**
     * Renders the held order in fixed steps: pick the route line, put the right content layout in
     * place, then fill status, price and supplier, the category section, dropship info, the action
     * buttons by status, and the driver block. Later steps override earlier ones; for example, the
     * driver block hides buttons that the status step showed.
     */
    final void bindOrderDetail() {
        String status = AppHelper.getOrderSellStatusTitle(order.orderStatus, getContext());
        buttons.toolbarTitle.setText(status);

        // For courier categories, scans every line and keeps the index of the last one with line
        // category 2 and serviceId "-1". With line categories [1, 2, 2] where only index 2 has
        // serviceId "-1", selectedLineIndex becomes 2.
        if (order.category == 2 || order.category == 3) {
            for (int i = 0; i < order.lines.size(); i++) {
                CartItem line = order.lines.get(i);

                if (line.category != 2) continue;
                if (!line.serviceId.equals("-1")) continue;
                selectedLineIndex = i;
            }
        }

        // inflate either the sliding map layout or the scroll layout
        boolean inflated = false;
        // The sliding map layout is used only for orders still at status 0 in category 2 or 3;
        // every other combination gets the scroll layout.
        if (
                (order.orderStatus == 0)
                        &&
                        (
                                (order.category == 3)
                                        ||
                                        (order.category == 2)
                        )
                )
        {
            // Inflates the sliding layout only when it is not already shown and no map has been
            // delivered yet, so repeated binds while it is shown reuse the views and keep the map.
            if (
                    (
                            panelState == 0 ||
                                    panelState == 2
                    )
                            && map == null
            ) {
                // panelState records which layout now sits in frameLayout, so the next bind can
                // tell whether a swap is needed.
                panelState = 1;

                // frameLayout is passed as parent only for layout params, and the view is not
                // attached here; it is added below once the old content has been removed.
                contentView = getLayoutInflater().inflate(
                        R.layout.frame_order_sell_detail_sliding,
                        buttons.frameLayout,
                        false
                );

                slidingPanel = new SlidingPanelViews(contentView, this);
                contentView.setTag(slidingPanel);

                // Requests the map asynchronously; drawRoute runs later from onMapReady, not
                // during this bind.
                setupSlidingPanel();
                inflated = true;
            }
        } else {
            // Switches to the scroll layout when nothing or the sliding layout is shown; if the
            // scroll layout is already shown, its views are reused.
            if (panelState == 0 || panelState == 1) {
                // scroll view
                panelState = 2;

                contentView = getLayoutInflater().inflate(
                        R.layout.frame_order_sell_detail_scroll,
                        buttons.frameLayout,
                        false
                );

                inflated = true;
            }
        }

        // When a new layout went in, detail has to be rebuilt, because the old DetailViews point
        // at views that were just removed.
        if (inflated) {
            // Clears the previous content first, so only one of the two layouts sits in
            // frameLayout.
            buttons.frameLayout.removeAllViews();
            buttons.frameLayout.addView(contentView);

            detail = new DetailViews(rootView);
            contentView.setTag(detail);

            // Theme colours and the payment-detail listener have to be applied again to each newly
            // inflated set of views.
            setupDetailViews();
        }

        // If neither branch inflated, detail still refers to the views from an earlier bind, so a
        // layout must have been inflated at least once before this line.
        detail.statusHeader.setText(AppHelper.getOrderSellStatusHeader(order.orderStatus, getContext()));

        String currency;
        // Joins the currency code and the locale-grouped total; "USD" and 1500 in an English
        // locale give "USD 1,500". Only the withdrawal-pending text uses it.
        currency = String.format("%s %s", order.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice));

        // withdrawalFlag 1 replaces the status-based detail text with the pending-withdrawal
        // message, which carries that amount.
        if (order.withdrawalFlag == 1) {
            detail.statusDetail.setText(String.format(getString(R.string.order_sell_detail_withdraw_pending), currency));
        } else {
            detail.statusDetail.setText(AppHelper.getOrderSellStatusDetail(order.orderStatus, getContext()));

        }

        detail.totalPriceCurrency.setText(order.currency);

        detail.orderNo.setText(order.orderNo);
        detail.totalPrice.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice));
        detail.supplierName.setText(order.supplierName);

        // The supplier icon URL is the app icon base plus the order's icon path; Glide loads it as
        // a bitmap and CircularImageTarget puts it into the view.
        String icon = AppHelper.URL_APP_ICON + order.supplierIcon;
        RequestBuilder<Bitmap> b = Glide.with(getContext()).asBitmap();
        b.load(icon);
        b.apply(AppHelper.getImageOptionsCropped());
        b.into(new CircularImageTarget(this, detail.supplierIcon));

        // Categories 4 and 5 show a text note in place of the line list; every other category
        // lists its lines through ProductAdapter.
        if (order.category == 4) {
            detail.linesList.setVisibility(View.GONE);
            detail.topupNote.setVisibility(View.VISIBLE);
            detail.topupNote.setText(String.format(Locale.getDefault(), getString(R.string.order_sell_detail_topup), order.customerUsername));

        } else if (order.category == 5) {
            detail.linesList.setVisibility(View.GONE);
            detail.topupNote.setVisibility(View.VISIBLE);
            detail.topupNote.setText(String.format(Locale.getDefault(), getString(R.string.order_sell_detail_withdraw_balance), order.customerUsername, order.note));
            // Category 5 clears the header and hides the status detail set above, so the
            // withdrawal note is its only status text.
            detail.statusHeader.setText(null);
            detail.statusDetail.setVisibility(View.GONE);
        } else {
            detail.linesList.setAdapter(new ProductAdapter(getContext(), R.layout.list_order_sell_detail_line, order.lines));
            detail.linesList.setVisibility(View.VISIBLE);
            detail.topupNote.setVisibility(View.GONE);
        }

        // The balance info line appears only for balance payment (type 3), and never in category
        // 3.
        if (order.paymentType == 3 && order.category != 3) { // pakai balance
            detail.balanceInfoText.setVisibility(View.VISIBLE);
        } else {
            detail.balanceInfoText.setVisibility(View.GONE);
        }

        // A reject note is shown only when it is non-null and non-empty; otherwise both its label
        // and its text are hidden.
        if (
                order.rejectNote != null &&
                        order.rejectNote.length() > 0
                ) {
            detail.rejectNoteLabel.setVisibility(View.VISIBLE);
            detail.rejectNote.setVisibility(View.VISIBLE);
            detail.rejectNote.setText(order.rejectNote);
        } else {
            detail.rejectNoteLabel.setVisibility(View.GONE);
            detail.rejectNote.setVisibility(View.GONE);
        }

        // All three sections start hidden, so each branch below only turns on what it uses.
        detail.productLayout.setVisibility(View.GONE);
        detail.serviceLayout.setVisibility(View.GONE);
        detail.courrierLayout.setVisibility(View.GONE);

        // Any category outside 1 to 6, for example 0, is treated as a product order with shipping
        // address, optional expedition, note and payment type.
        if (order.category != 1 && order.category != 2 && order.category != 3
                && order.category != 4 && order.category != 5 && order.category != 6) {
            detail.productLayout.setVisibility(View.VISIBLE);
            detail.serviceLayout.setVisibility(View.GONE);
            detail.courrierLayout.setVisibility(View.GONE);

            detail.nameText.setText(order.fullName);
            detail.addressText.setText(order.address);
            detail.phoneText.setText(order.phoneNumber);
            detail.provinceText.setText(order.provinceName);
            detail.cityText.setText(order.cityName);
            detail.districtText.setText(order.districtName);

            // When useExpedition is 1, expedition must be non-null, since it is upper-cased here.
            if (order.useExpedition == 1) {
                detail.expeditionText.setText(order.expedition.toUpperCase());
                detail.expeditionTypeText.setText(order.service);
                detail.waybillText.setText(order.waybill);

                detail.expeditionLayout.setVisibility(View.VISIBLE);
            } else {
                detail.expeditionLayout.setVisibility(View.GONE);
            }

            // order.note must be non-null here and in the other branches, because length() is
            // called on it; an empty note hides its row.
            if (order.note.length() > 0) {
                detail.noteLabel.setVisibility(View.VISIBLE);
                detail.noteColon.setVisibility(View.VISIBLE);
                detail.note.setVisibility(View.VISIBLE);
                detail.note.setText(order.note);
            } else {
                detail.noteLabel.setVisibility(View.GONE);
                detail.noteColon.setVisibility(View.GONE);
                // The note text uses INVISIBLE while the label and colon use GONE, so the text
                // view keeps its layout space.
                detail.note.setVisibility(View.INVISIBLE);
            }

            detail.paymentLayout.setVisibility(View.VISIBLE);
            // Payment types 1, 2 and 3 map to the seller, direct and balance texts; any other
            // value, including 0, falls through to the last string.
            if (order.paymentType == 1) {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_seller));
            } else if (order.paymentType == 2) {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_direct));
            } else if (order.paymentType == 3) {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_balance));
            } else {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_jj));
            }

        } else if (order.category == 1) {
            // Category 1 shows booking date, time and contact phone; the time is built from the
            // hour and minute fields through a format string resource.
            detail.serviceLayout.setVisibility(View.VISIBLE);

            detail.bookDateText.setText(order.bookDate);
            detail.timeText.setText(String.format(Locale.getDefault(), getString(R.string.order_detail_time_format), order.hour, order.minute));
            detail.phoneContactText.setText(order.phoneNumber);

            if (order.note.length() > 0) {
                detail.noteServiceLabel.setVisibility(View.VISIBLE);
                detail.noteServiceColon.setVisibility(View.VISIBLE);
                detail.noteService.setVisibility(View.VISIBLE);
                detail.noteService.setText(order.note);
            } else {
                detail.noteServiceLabel.setVisibility(View.GONE);
                detail.noteServiceColon.setVisibility(View.GONE);
                detail.noteService.setVisibility(View.INVISIBLE);
            }

            detail.paymentLayout.setVisibility(View.VISIBLE);
            if (order.paymentType == 1) {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_seller));
            } else if (order.paymentType == 2) {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_direct));
            } else if (order.paymentType == 3) {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_balance));
            } else {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_jj));
            }

        } else if (order.category == 2) {
            detail.courrierLayout.setVisibility(View.VISIBLE);

            detail.courrierNameText.setText(order.fullName);
            detail.courrierPhoneText.setText(order.phoneNumber);

            // Route fields are filled only when there is at least one line; the index comes from
            // the scan at the top of this method.
            if (order.lines.size() > 0) {
                CartItem line = order.lines.get(selectedLineIndex);

                // The map link is formatted from the selected line's origin and destination
                // coordinates, in that order, using the default locale.
                String uri = String.format(Locale.getDefault(), AppHelper.ROUTE_MAP_URL_FORMAT, line.originLat, line.originLng, line.destinationLat, line.destinationLng);

                detail.courrierOrigin.setText(line.originAddress);
                detail.courrierDestination.setText(line.destinationAddress);
                detail.courrierDistanceText.setText(line.distanceText);
                // Category 2 shows the order subtotal as the courier cost, whereas category 3
                // below shows freightCharge.
                detail.courrierCostText.setText(String.format(Locale.getDefault(), "%s %s", order.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(order.subtotal)));

                detail.openMapButton.setOnClickListener(new OpenMapClickListener(this, uri));
            }

            if (order.note.length() > 0) {
                detail.courrierNoteLabel.setVisibility(View.VISIBLE);
                detail.courrierNoteColon.setVisibility(View.VISIBLE);
                detail.courrierNote.setVisibility(View.VISIBLE);
                detail.courrierNote.setText(order.note);
            } else {
                detail.courrierNoteLabel.setVisibility(View.GONE);
                detail.courrierNoteColon.setVisibility(View.GONE);
                detail.courrierNote.setVisibility(View.INVISIBLE);
            }

            // Courier-only orders hide the payment section.
            detail.paymentLayout.setVisibility(View.GONE);

        } else if (order.category == 3) { // product + courrier
            // Category 3 shows the shipping address and the courier route together, without the
            // expedition block.
            detail.productLayout.setVisibility(View.VISIBLE);
            detail.courrierLayout.setVisibility(View.VISIBLE);
            detail.expeditionLayout.setVisibility(View.GONE);

            detail.nameText.setText(order.fullName);
            detail.addressText.setText(order.address);
            detail.phoneText.setText(order.phoneNumber);
            detail.provinceText.setText(order.provinceName);
            detail.cityText.setText(order.cityName);
            detail.districtText.setText(order.districtName);

            detail.courrierNameText.setText(order.fullName);
            detail.courrierPhoneText.setText(order.phoneNumber);

            // An empty lines list gives a null line, and the null check also covers a null
            // element.
            CartItem line = order.lines.size() > 0 ? order.lines.get(selectedLineIndex) : null;
            if (line != null) {
                String uri = String.format(Locale.getDefault(), AppHelper.ROUTE_MAP_URL_FORMAT, line.originLat, line.originLng, line.destinationLat, line.destinationLng);

                detail.courrierOrigin.setText(line.originAddress);
                detail.courrierDestination.setText(line.destinationAddress);
                detail.courrierDistanceText.setText(line.distanceText);
                // The cost shown is the order's freightCharge with its currency code, grouped for
                // the default locale.
                detail.courrierCostText.setText(String.format(Locale.getDefault(), "%s %s", order.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(order.freightCharge)));

                detail.openMapButton.setOnClickListener(new OpenRouteMapClickListener(this, uri));

                String cost = String.format("%s %s", order.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(order.freightCharge));
            }

            // The product note row is hidden because the note appears in the courier section
            // below.
            detail.noteLabel.setVisibility(View.GONE);
            detail.noteColon.setVisibility(View.GONE);
            detail.note.setVisibility(View.INVISIBLE);

            if (order.note.length() > 0) {
                detail.courrierNoteLabel.setVisibility(View.VISIBLE);
                detail.courrierNoteColon.setVisibility(View.VISIBLE);
                detail.courrierNote.setVisibility(View.VISIBLE);
                detail.courrierNote.setText(order.note);
            } else {
                detail.courrierNoteLabel.setVisibility(View.GONE);
                detail.courrierNoteColon.setVisibility(View.GONE);
                detail.courrierNote.setVisibility(View.INVISIBLE);
            }

            detail.paymentLayout.setVisibility(View.GONE);

        } else if (order.category == 4 || order.category == 5) {
            // Categories 4 and 5 show none of the three sections; their text was already put in
            // the topup note above.
            detail.productLayout.setVisibility(View.GONE);
            detail.serviceLayout.setVisibility(View.GONE);
            detail.courrierLayout.setVisibility(View.GONE);

        } else if (order.category == 6) {
            // Category 6 shows the note text in its number field, plus the payment type.
            detail.ppobLayout.setVisibility(View.VISIBLE);

            detail.ppobNo.setText(order.note);

            detail.paymentLayout.setVisibility(View.VISIBLE);
            if (order.paymentType == 1) {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_seller));
            } else if (order.paymentType == 2) {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_direct));
            } else if (order.paymentType == 3) {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_balance));
            } else {
                detail.paymentTypeText.setText(getString(R.string.order_detail_payment_jj));
            }
        }

        // Dropship details apply to every category and are shown only when useDropshipFlag is 1.
        if (order.useDropshipFlag == 1) {
            detail.dropshipLayout.setVisibility(View.VISIBLE);
            detail.dropshipNameText.setText(order.dropshipName);
            detail.dropshipPhoneText.setText(order.dropshipPhone);
        } else {
            detail.dropshipLayout.setVisibility(View.GONE);
        }

        // Confirm payment starts hidden, and only the status 1 branch can show it.
        buttons.confirmPaymentButton.setVisibility(View.GONE);
        // Status 0 offers reject and accept.
        if (order.orderStatus == 0) {
            buttons.complainButton.setVisibility(View.GONE);
            buttons.rejectButton.setVisibility(View.VISIBLE);
            buttons.trackButton.setVisibility(View.GONE);
            buttons.acceptButton.setVisibility(View.VISIBLE);
            buttons.doneButton.setVisibility(View.GONE);
            buttons.submitWaybillButton.setVisibility(View.GONE);
            buttons.buttonLayout.setVisibility(View.VISIBLE);

        } else if (order.orderStatus == 1) {
            // At status 1, categories 4 and 5 can still be rejected, while other categories offer
            // a complaint instead.
            if (order.category == 4 || order.category == 5) {
                buttons.complainButton.setVisibility(View.GONE);
                buttons.rejectButton.setVisibility(View.VISIBLE);
            } else {
                buttons.complainButton.setVisibility(View.VISIBLE);
                buttons.rejectButton.setVisibility(View.GONE);
            }

            buttons.trackButton.setVisibility(View.GONE);
            buttons.acceptButton.setVisibility(View.GONE);
            buttons.doneButton.setVisibility(View.GONE);
            buttons.submitWaybillButton.setVisibility(View.GONE);
            buttons.buttonLayout.setVisibility(View.VISIBLE);

            // Confirm payment appears only for direct payment (type 2) at status 1.
            if (order.paymentType == 2) { // direct
                buttons.confirmPaymentButton.setVisibility(View.VISIBLE);
            }

        } else if (order.orderStatus == 2) {
            buttons.complainButton.setVisibility(View.GONE);
            buttons.trackButton.setVisibility(View.GONE);
            buttons.rejectButton.setVisibility(View.VISIBLE);
            buttons.acceptButton.setVisibility(View.GONE);

            // At status 2, an expedition other than "cod" asks for a waybill; otherwise the seller
            // can mark the order done. expedition must be non-null when useExpedition is 1.
            if (order.useExpedition == 1 && !order.expedition.equals("cod")) {
                buttons.doneButton.setVisibility(View.GONE);
                buttons.submitWaybillButton.setVisibility(View.VISIBLE);
            } else {
                buttons.doneButton.setVisibility(View.VISIBLE);
                buttons.submitWaybillButton.setVisibility(View.GONE);
            }

            buttons.buttonLayout.setVisibility(View.VISIBLE);

        } else {
            // Status 3 and any later status offer a complaint; only status 3 with a non-"cod"
            // expedition also offers tracking.
            if (order.orderStatus == 3) {
                buttons.complainButton.setVisibility(View.VISIBLE);

                if (order.useExpedition == 1 && !order.expedition.equals("cod")) {
                    buttons.trackButton.setVisibility(View.VISIBLE);
                } else {
                    buttons.trackButton.setVisibility(View.GONE);
                }
            } else {
                buttons.complainButton.setVisibility(View.VISIBLE);
                buttons.trackButton.setVisibility(View.GONE);
            }

            buttons.rejectButton.setVisibility(View.GONE);
            buttons.acceptButton.setVisibility(View.GONE);
            buttons.doneButton.setVisibility(View.GONE);
            buttons.submitWaybillButton.setVisibility(View.GONE);
            buttons.buttonLayout.setVisibility(View.VISIBLE);
        }

        // The message button's listener is set on every bind, whatever the status.
        buttons.messageButton.setOnClickListener(new OpenChatListener(this));

        // toggle driver layout!
        List<Integer> driverShow = new ArrayList<>();
        // The driver block can show only for statuses 0 to 4.
        driverShow.add(0);
        driverShow.add(1);
        driverShow.add(2);
        driverShow.add(3);
        driverShow.add(4);

        // With the driver flag set, the accept button is hidden here, even at status 0 where the
        // status step showed it.
        if ((order.driverFlag == 1) && (driverShow.contains(order.orderStatus))) {
            buttons.acceptButton.setVisibility(View.GONE);
            detail.driverFrameLayout.setVisibility(View.VISIBLE);

            // With an assigned driver the whole button bar is hidden. order.driver must then be
            // non-null, since its fields are read without a check.
            if (order.driverAssigned != null) {
                buttons.rejectButton.setVisibility(View.GONE);
                buttons.buttonLayout.setVisibility(View.GONE);

                detail.noDriverLayout.setVisibility(View.GONE);
                detail.driverDetailLayout.setVisibility(View.VISIBLE);

                // The driver photo URL is the user image base plus the driver's photo path; the
                // same URL goes to the click listener that opens the image.
                String photoUrl = AppHelper.URL_USER_IMAGE + order.driver.photoUrl;
                RequestBuilder<Bitmap> photoBuilder = Glide.with(getContext()).asBitmap();
                photoBuilder.load(photoUrl);
                photoBuilder.apply(AppHelper.getImageOptionsCropped());
                photoBuilder.into(new PhotoImageTarget(this, detail.driverImage));
                detail.driverImage.setOnClickListener(new ImageClickListener(this, photoUrl));

                detail.driverName.setText(order.driver.name);
                detail.driverModel.setText(order.driver.driverModel);
                detail.driverPlate.setText(order.driver.driverLicensePlate);

                detail.driverPhoneButton.setOnClickListener(new CallDriverClickListener(this));
                detail.driverMessageButton.setOnClickListener(new MessageClickListener(this));

            } else {
                // Without a driver the placeholder shows, and a find-driver button is offered for
                // every shown status except 4.
                detail.noDriverLayout.setVisibility(View.VISIBLE);
                detail.driverDetailLayout.setVisibility(View.GONE);

                if (order.orderStatus == 4) {
                    detail.findDriverButton.setVisibility(View.GONE);
                } else {
                    detail.findDriverButton.setVisibility(View.VISIBLE);
                    detail.findDriverButton.setOnClickListener(new FindDriverClickListener(this));
                }
            }

        } else {
            detail.driverFrameLayout.setVisibility(View.GONE);
        }

        // For status 0 with an assigned driver, the toolbar title and the header show the driver's
        // progress from driverDone, overriding the status texts set earlier.
        if (order.driverFlag == 1 && order.driverAssigned != null) {
            if (order.orderStatus == 0) {
                buttons.toolbarTitle.setText(AppHelper.getOrderDetailDriverStatus(order.driverDone, getContext()));
                detail.statusHeader.setText(AppHelper.getOrderDetailDriverStatus(order.driverDone, getContext()));
            }

        }

    }

    /**
     * Places origin and destination markers for the selected line, centres the camera on their
     * midpoint and, once the map has loaded, fits both points with padding. The route polyline is
     * added later by RouteParseTask. Only onMapReady calls this, after storing map.
     */
    private void drawRoute() {
        // Nothing is drawn if there is no order or it has no lines.
        if (order != null && order.lines.size() > 0) {
            LatLng start = new LatLng(order.lines.get(selectedLineIndex).originLat, order.lines.get(selectedLineIndex).originLng);
            LatLng end = new LatLng(order.lines.get(selectedLineIndex).destinationLat, order.lines.get(selectedLineIndex).destinationLng);

            // Without directions JSON only the markers and the camera are set; parsing runs on a
            // background thread and draws the line when it finishes.
            if (order.directions != null) {

                RouteParseTask task = new RouteParseTask();
                task.execute(order.directions);
            }

            // Hue 240 gives a blue origin marker; the destination keeps the default marker colour.
            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.defaultMarker(240.0F))
                    .position(start)
                    .title(getString(R.string.item_view_courrier_origin))
            );

            map.addMarker(new MarkerOptions()
                    .position(end)
                    .title(getString(R.string.item_view_courrier_destination))
            );

            // An immediate move, so the camera is already near the route before the bounds
            // animation, which needs a laid-out map.
            map.moveCamera(CameraUpdateFactory.newLatLng(midpoint(start, end)));

            // The bounds are built from just the two endpoints.
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            bounds.include(start);
            bounds.include(end);
            final LatLngBounds bd = bounds.build();

            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // The padding depends on the current pixel size of the map view, which has
                    // been laid out once the map has loaded.
                    int w = slidingPanel.mapFragment.getView().getWidth();
                    int h = slidingPanel.mapFragment.getView().getHeight();
                    CameraUpdate update;
                    // Large maps, with both sides over 700 px, use a fixed 350 px padding; smaller
                    // ones use half the shorter side minus 100, so 600 by 900 gives 600 / 2 - 100
                    // = 200.
                    if (
                            (700 < w) &&
                                    (700 < h)
                            ) {
                        update = CameraUpdateFactory.newLatLngBounds(bd, 350);
                    } else {
                        update = CameraUpdateFactory.newLatLngBounds(bd, Math.min(w, h)/2 - 100);
                    }

                    map.animateCamera(update);
                }
            });

        }
    }

    // private setup
    private void setupButtons() {
        // session is created here, and onCreateView calls this before loadOrderDetail, which reads
        // it; reversing that order would leave session null at the login check.
        session = new AppPreferences(getContext());

        buttons.complainButton.setOnClickListener(new ComplainClickListener(this));
        buttons.rejectButton.setOnClickListener(new RejectClickListener(this));
        // The accept button is wired to RetryClickListener.
        buttons.acceptButton.setOnClickListener(new RetryClickListener(this));
        buttons.confirmPaymentButton.setOnClickListener(new ConfirmPaymentClickListener(this));
        buttons.submitWaybillButton.setOnClickListener(new SubmitWaybillClickListener(this));
        buttons.trackButton.setOnClickListener(new TrackClickListener(this));
        buttons.doneButton.setOnClickListener(new OpenOrderDoneListener(this));
    }

    private void setupDetailViews() {
        // Runs for each newly inflated detail set, unlike setupButtons, which runs once per root
        // view.
        detail.viewDetailButton.setOnClickListener(new OpenPaymentDetailListener(this));

        AppHelper.setTextThemeColor(getContext(), detail.viewDetailButton);
        AppHelper.setTextThemeColor(getContext(), detail.openMapButton);
        AppHelper.setBackgroundThemeColor(getContext(), detail.balanceInfoText);
        AppHelper.setBackgroundThemeColor(getContext(), detail.findDriverButton);
        AppHelper.setBackgroundThemeColor(getContext(), buttons.acceptButton);
        AppHelper.setBackgroundThemeColor(getContext(), buttons.confirmPaymentButton);
        AppHelper.setBackgroundThemeColor(getContext(), buttons.doneButton);
        AppHelper.setBackgroundThemeColor(getContext(), buttons.submitWaybillButton);
    }

    private void setupSlidingPanel() {
        // Wires the toggle and the slide listener, then requests the map; this fragment's
        // onMapReady receives it.
        slidingPanel.toggle.setOnClickListener(new PanelToggleListener(this));

        slidingPanel.slidingLayout.addPanelSlideListener(new PanelArrowListener(this));
        slidingPanel.mapFragment.getMapAsync(this);
    }

    // private sending
    private void requestOrderDetail() {
        // Queued on the app's shared queue with the tag "sell_view_detail"; the response and error
        // listeners each get this fragment.
        request = new SellDetailRequest(this, Request.Method.POST, AppHelper.SELL_VIEW_DETAIL_URL, new SellDetailResponseListener(this), new SellDetailErrorListener(this));
        AppController.getInstance().addRequest(request, "sell_view_detail");
    }

    private void sendAcceptOrder() {
        // The accept button is disabled before the request is queued, so another tap cannot queue
        // a second accept in the meantime.
        buttons.acceptButton.setEnabled(false);

        request = new AcceptOrderRequest(this, Request.Method.POST, AppHelper.SELL_ACCEPT_ORDER_URL, new AcceptOrderResponseListener(this), new AcceptOrderErrorListener(this));
        AppController.getInstance().addRequest(request, "sell_accept_order");
    }

    private void sendConfirmPayment() {
        // Same pattern as accepting: disable the button, then queue the request under its own tag.
        buttons.confirmPaymentButton.setEnabled(false);

        request = new ConfirmPaymentRequest(this, Request.Method.POST, AppHelper.SELL_CONFIRM_PAYMENT_URL, new ConfirmPaymentResponseListener(this), new ConfirmPaymentErrorListener(this));
        AppController.getInstance().addRequest(request, "sell_confirm_payment_order");
    }

    final void acceptOrder() {
        // Checks the network first, then the login; each failure shows a short toast and nothing
        // is sent.
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {

                sendAcceptOrder();

            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    final void confirmPayment() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {

                sendConfirmPayment();

            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) { // map ready!
        // Stores the map before drawRoute, which uses it.
        map = googleMap;
        drawRoute();

        // start tracking
        if (getActivity() instanceof LocationTrackingAct) {
            if (!AppHelper.isServiceRunning(getContext(), LocationService.class)) {
                LocationTrackingAct act = (LocationTrackingAct)getActivity();
                act.startTracking(googleMap, orderId);
            }
        }
    }

    /**
     * Public entry for reloading the order, with the same network and login checks as the actions;
     * onCreateView and onActivityResult call it.
     */
    public void loadOrderDetail() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {

                requestOrderDetail();

            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    // lifecycle
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only after the reject, done or waybill screens return RESULT_OK; other request
        // codes and results leave the shown order as it is.
        if (
                (requestCode == AppHelper.REQUEST_SELL_REJECT) ||
                        (requestCode == AppHelper.REQUEST_ORDER_DONE) ||
                        (requestCode == AppHelper.REQUEST_SELL_WAYBILL)
                ) {

            if (resultCode == Activity.RESULT_OK) {
                loadOrderDetail();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here; the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.fragment_order_sell_detail, container, false);

        buttons = new ButtonViews(rootView, getActivity());
        rootView.setTag(buttons);

        // The order id comes from the hosting activity's intent extra, not from fragment
        // arguments.
        orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID); // from activity

        setupButtons();

        // panelState is reset to 0 only here, so a fresh load can inflate either layout.
        if (needsReload) {
            needsReload = false;
            panelState = 0;

            loadOrderDetail();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks that the next onCreateView should load the order again.
        needsReload = true;
    }

    @Override
    public void onStop() {
        // Cancels the last queued request when the fragment stops, so Volley does not deliver its
        // response to the listeners afterwards.
        if (request != null)
            request.cancel();

        super.onStop();
    }

    // async task
    private class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String,String>>> > {
        /**
         * Both are filled while parsing; distanceObject is read from the first leg of the first
         * route.
         */
        private JSONObject distanceObject;
        private String errorMessage;

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            // routes stays null if the JSON cannot be parsed at all, and onPostExecute then draws
            // nothing.
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try{
                // jsonData[0] is the directions string that drawRoute passed to execute.
                jObject = new JSONObject(jsonData[0]);

                // errorMessage is reset to empty on each run and is filled only when the response
                // has a non-null "error_message".
                errorMessage = "";
                if (!jObject.isNull("error_message")) {
                    errorMessage = jObject.getString("error_message");
                }

                Log.d("ParserTask",jsonData[0].toString());
                DirectionsParser parser = new DirectionsParser();
                Log.d("ParserTask", parser.toString());

                // Starts parsing data
                routes = parser.parseRoutes(jObject);
                Log.d("ParserTask","Executing routes");
                Log.d("ParserTask",routes.toString());

                // Reads the first route's first leg distance. A response with no routes throws
                // here, but routes already holds the parsed result and is still returned.
                distanceObject = jObject.getJSONArray("routes")
                        .getJSONObject(0)
                        .getJSONArray("legs")
                        .getJSONObject(0)
                        .getJSONObject("distance");

            } catch (Exception e){
                // Any failure is logged, and the task returns whatever routes holds at that point.
                Log.d("ParserTask",e.toString());
                e.printStackTrace();
            }

            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Runs on the UI thread, so it can add the polyline to map directly.
            ArrayList<LatLng> points;
            PolylineOptions lineOptions = null;

            // Traversing through all the routes
            for(int i=0;result != null && i<result.size();i++){
                // A new PolylineOptions for each route replaces the previous one, so only the last
                // route's points reach the map.
                points = new ArrayList<>();
                lineOptions = new PolylineOptions();

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for(int j=0;j<path.size();j++){
                    HashMap<String,String> point = path.get(j);

                    // Each point map holds decimal strings written by parseRoutes, which are
                    // parsed back to doubles here.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }

                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                // The line is drawn 10 px wide in red.
                lineOptions.width(10.0F);
                lineOptions.color(Color.RED);

                Log.d("onPostExecute","onPostExecute lineoptions decoded");
            }

            // Drawing the last route's polyline on the map
            if(lineOptions != null) {
                map.addPolyline(lineOptions);
            } else {
                Log.d("onPostExecute","without Polylines drawn");
            }
        }
    }

    /**
     * Turns a Directions-style JSON response into lists of coordinate maps by walking routes, legs
     * and steps and decoding each step's encoded polyline.
     */
    public class DirectionsParser {
        /**
         * Receives a JSONObject and returns a list of lists containing latitude and longitude
         */
        public List<List<HashMap<String,String>>> parseRoutes(JSONObject jObject){
            // Starts empty and is returned even when parsing fails partway, holding whatever was
            // added before the failure.
            List<List<HashMap<String, String>>> routes = new ArrayList<>() ;
            JSONArray jRoutes;
            JSONArray jLegs;
            JSONArray jSteps;

            try {
                jRoutes = jObject.getJSONArray("routes");

                // Traversing all routes
                for(int i=0;i<jRoutes.length();i++){
                    // Each route gets one path list, shared by all of its legs.
                    jLegs = ( (JSONObject)jRoutes.get(i)).getJSONArray("legs");
                    List<HashMap<String, String>> path = new ArrayList<>();

                    // Traversing all legs
                    for(int j=0;j<jLegs.length();j++){
                        // Each step's polyline points string is decoded, and its coordinates are
                        // appended to the route's path as "lat" and "lng" strings.
                        jSteps = ( (JSONObject)jLegs.get(j)).getJSONArray("steps");

                        // Traversing all steps
                        for(int k=0;k<jSteps.length();k++){
                            String polyline = "";
                            polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points");
                            List<LatLng> list = decodePolyline(polyline);

                            // Traversing all points
                            for(int l=0;l<list.size();l++){
                                HashMap<String, String> hm = new HashMap<>();
                                hm.put("lat", Double.toString((list.get(l)).latitude) );
                                hm.put("lng", Double.toString((list.get(l)).longitude) );
                                path.add(hm);
                            }
                        }
                        // Added after each leg, so a route with N legs adds the same path list N
                        // times, each entry holding all of that route's points.
                        routes.add(path);
                    }
                }

            }catch (JSONException e) {
                // JSON errors are printed, and the partial list is returned.
                e.printStackTrace();
            }catch (Exception e){
            }

            return routes;
        }


        /**
         * Method to decode polyline points
         */
        private List<LatLng> decodePolyline(String encoded) {

            // Decodes the encoded polyline format, where each coordinate is a signed delta from
            // the previous point stored in 5-bit chunks.
            List<LatLng> poly = new ArrayList<>();
            int index = 0, len = encoded.length();
            // Running totals in units of 1e-5 degrees; each decoded delta is added to them.
            int lat = 0, lng = 0;

            while (index < len) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 gives one chunk. Its low 5 bits go to the next 5-bit
                    // position, and a chunk of 32 or more means another follows; chunks 33 then 1
                    // give 1 | (1 << 5) = 33.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit holds the sign: 33 is odd, so the delta is ~(33 >> 1) = ~16 =
                // -17, while 34 would give +17.
                int dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                lat += dlat;

                // The longitude delta is decoded the same way, starting from a cleared shift and
                // result.
                shift = 0;
                result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                lng += dlng;

                // Dividing by 1E5 turns the totals into degrees, so a total of -17 becomes
                // -0.00017.
                LatLng p = new LatLng( (((double) lat / 1E5)),
                        (((double) lng / 1E5) ));
                poly.add(p);
            }

            return poly;
        }
    }
}
