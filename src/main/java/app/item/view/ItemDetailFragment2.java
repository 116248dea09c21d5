/*
 * Shows one shop item: image slider, price, description, open days, seller card, reviews and a
 * like button, plus share and image-download menu actions. onCreateView inflates the layout and
 * wraps it in an ItemViewHolder. setupViews then styles and wires the fixed buttons, only on
 * first creation the ShopItem is taken from a hosting ItemViewActivity, and it is bound to each new view. The
 * item and views fields are package-visible so listeners such as LikeResponseListener4 can read
 * them and call updateLikeButton. A like disables the button, queues a request through
 * AppController, and is re-enabled by the reply; the pending request is cancelled in onStop.
 */
package app.item.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.checkout.CartServiceAct;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.act.item.ItemDiscussionActivity;
import com.caltano.olanojek.act.item.ItemReviewActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.ShopItem;
import app.model.WorkingHour;
import app.ui.list.ProductImagePagerAdapter;
import app.ui.list.ReviewAdapter;
import app.ui.list.WorkingHourAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

/**
 * A fragment representing a single Item detail screen.
 */
public class ItemDetailFragment2 extends Fragment {

    /**
     * Log tag also used by LikeResponseListener4 for like_item logs.
     */
    static final String TAG = "vb";

    /**
     * View holder used when displaying views.
     */
    public static class ItemViewHolder {
        public final TextView toolbarTitle;
        public final RelativeLayout sliderLayout;
        public final ViewPager sliderPager;
        public final TextView title;
        public final TextView price;
        public final TextView description;
        public final ListView workingHours;
        public final TextView byAppointment;
        public final Button sellerViewButton;
        public final TextView sellerName;
        public final ImageView sellerImage;
        public final TextView soldCount;
        public final TextView seenCount;
        public final TextView likeCount;
        public final TextView quantity;
        public final FloatingActionButton likeFab;
        public final TextView reviewText;
        public final LinearLayout ratingLayout;
        public final LinearLayout sellerRatingLayout;
        public final ListView reviewList;
        public final Button reviewSeeAll;
        public final TextView ratingText;
        public final ImageView discussionIcon;
        public final TextView discussionText;
        public final TextView rateDiscussion;
        public final TextView rateMessage;
        public final Button buyButton;
        public final Button messageButton;
        public final RelativeLayout ratingDiscussionLayout;
        public final LinearLayout infoLayout;
        public final TextView sellerInfoText;
        public final LinearLayout sellerInfoLayout;
        public final RelativeLayout productInfoLayout;

        /**
         * Creates this object from a layout.
         *
         * @param rootView Root view of the fragment layout.
         */
        public ItemViewHolder(View rootView, Activity act) {
            // The toolbar title lives in the activity, not in the fragment layout, so it is looked
            // up on act; all other views come from rootView.
            toolbarTitle = (TextView) act.findViewById(R.id.toolbar_title);
            sliderLayout = (RelativeLayout) rootView.findViewById(R.id.slider_layout);
            sliderPager = (ViewPager) rootView.findViewById(R.id.slider_pager);
            title = rootView.findViewById(R.id.title);
            price = rootView.findViewById(R.id.price);
            description = (TextView) rootView.findViewById(R.id.service_info_description);
            workingHours = (ListView) rootView.findViewById(R.id.service_info_working_hour);
            byAppointment = (TextView) rootView.findViewById(R.id.service_info_by_appointment);
            sellerViewButton = (Button) rootView.findViewById(R.id.seller_info_view_button);
            sellerName = (TextView) rootView.findViewById(R.id.seller_info_name);
            sellerImage = (ImageView) rootView.findViewById(R.id.seller_info_image);
            soldCount = rootView.findViewById(R.id.service_sold);
            seenCount = rootView.findViewById(R.id.service_seen);
            likeCount = rootView.findViewById(R.id.service_like);
            quantity = rootView.findViewById(R.id.service_quantity);
            likeFab = (FloatingActionButton) rootView.findViewById(R.id.like_fab);
            reviewText = rootView.findViewById(R.id.review_text);
            ratingLayout = (LinearLayout) rootView.findViewById(R.id.rating_layout);
            sellerRatingLayout = (LinearLayout) rootView.findViewById(R.id.seller_rating_layout);
            reviewList = (ListView) rootView.findViewById(R.id.review_list);
            reviewSeeAll = (Button) rootView.findViewById(R.id.review_see_all);
            ratingText = rootView.findViewById(R.id.service_rating_text);
            discussionIcon = rootView.findViewById(R.id.discussion_icon);
            discussionText = rootView.findViewById(R.id.discussion_text);
            rateDiscussion = (TextView) rootView.findViewById(R.id.seller_info_rate_discussion);
            rateMessage = (TextView) rootView.findViewById(R.id.seller_info_rate_message);
            buyButton = (Button) rootView.findViewById(R.id.button_buy);
            messageButton = (Button) rootView.findViewById(R.id.button_message);
            ratingDiscussionLayout = (RelativeLayout) rootView.findViewById(R.id.rating_discussion_layout);
            infoLayout = (LinearLayout) rootView.findViewById(R.id.info_layout);
            sellerInfoText = (TextView) rootView.findViewById(R.id.seller_info_text);
            sellerInfoLayout = (LinearLayout) rootView.findViewById(R.id.seller_info_layout);
            productInfoLayout = (RelativeLayout) rootView.findViewById(R.id.product_info_layout);
        }
    }

    /**
     * True when details need to be (re)loaded.
     */
    private Boolean needsLoad = true;

    private String itemUid;

    private View rootView;

    /**
     * Only assigned when the host is an ItemViewActivity; binding, the menu and the click helpers read
     * it without null checks, so that host is required.
     */
    ShopItem item;
    ItemViewHolder views;

    AppPreferences sessionManager;


    /**
     * Holds the latest like request so onStop can cancel it; each sendLikeRequest overwrites it.
     */
    private StringRequest request;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemDetailFragment2() {
        /* indicating this fragment has custom menu */
        setHasOptionsMenu(true);
    }

    /**
     * Offline shows a toast and sends nothing; a logged-out user is sent to the login screen
     * instead; only a connected, logged-in user gets a request, with unlike passed through
     * unchanged.
     */
    final void toggleLike(boolean unlike) {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (sessionManager.isLoggedIn()) {
                sendLikeRequest(unlike);
            } else {
                Intent lgnAct = new Intent(getContext(), LoginAct.class);
                startActivity(lgnAct);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendLikeRequest(boolean unlike) {
        // Disabled first so repeated taps cannot queue a second request; LikeResponseListener4 or
        // updateLikeButton enables it again.
        views.likeFab.setEnabled(false);

        /* method 1 = POST */
        request = new LikeRequest3(this, 1, AppHelper.URL_LIKE_ITEM,
                new LikeResponseListener4(this),
                new LikeErrorListener3(this), unlike);
        // Queued under the like_item label, the same label the response listener logs with.
        AppController.getInstance().addRequest(request, "like_item");
    }

    /**
     * Opens the compose screen with the item's and seller app's view UIDs, or the login screen
     * when logged out; nothing is sent from here.
     */
    final void openCompose() {
        Intent waInputAct;

        if (sessionManager.isLoggedIn()) {
            waInputAct = new Intent(getContext(), CartServiceAct.class);
            waInputAct.putExtra(AppHelper.EXTRA_VIEW_UID, this.item.viewUid);
            waInputAct.putExtra(AppHelper.EXTRA_APP_VIEW_UID, this.item.appViewUid);
        } else {
            waInputAct = new Intent(getContext(), LoginAct.class);
        }
        startActivity(waInputAct);
    }

    /**
     * Setup views
     */
    private void setupViews() {
        // sessionManager must exist before bindItem, toggleLike and the options menu use it, which
        // is why onCreateView runs setupViews before the first bindItem.
        sessionManager = new AppPreferences(getContext());
        // Needs views already built and an attached activity, since it reads the window's display
        // metrics.
        setupSliderHeight();

        /* prepare some listeners */

        OpenItemClickListener itemClickListener = new OpenItemClickListener(this);
        // Icon and label share one listener, so tapping either does the same thing.
        views.discussionIcon.setOnClickListener(itemClickListener);
        views.discussionText.setOnClickListener(itemClickListener);

        /* Booking button */
        views.buyButton.setOnClickListener(new CheckoutClickListener2(this));
        views.sellerViewButton.setOnClickListener(new AppViewClickListener(this));


        /* parts found in global style */
        AppHelper.applyPrimaryStyle(
                getContext(),
                (TextView) rootView.findViewById(R.id.price)
        );
        AppHelper.applySecondaryStyle(
                getContext(),
                (View) (TextView) rootView.findViewById(R.id.price)
        );
        AppHelper.applyPrimaryStyle(
                getContext(),
                (TextView) rootView.findViewById(R.id.seller_info_view_button)
        );
        AppHelper.applySecondaryStyle(
                getContext(),
                (View) (TextView) rootView.findViewById(R.id.seller_info_view_button)
        );
        AppHelper.applyPrimaryStyle(
                getContext(),
                (View) rootView.findViewById(R.id.button_buy)
        );
        AppHelper.applySecondaryStyle(
                getContext(),
                (Button) rootView.findViewById(R.id.button_buy)
        );
        AppHelper.applyPrimaryStyle(
                getContext(),
                views.reviewSeeAll
        );
        AppHelper.applySecondaryStyle(
                getContext(),
                (View) views.reviewSeeAll
        );
        AppHelper.setBackgroundTintThemeColor(
                getContext(),
                views.likeFab
        );

        // On first creation, bindItem's updateLikeButton replaces this image right afterwards with
        // the like drawable.
        if (sessionManager.isLayoutColorIconEnabled()) {
            views.likeFab.setImageResource(R.drawable.plus_black);
        }
    }

    /**
     * Bind item to the views. When both slider images and item are supplied
     * the view is ready to be displayed.
     */
    private void bindItem() {

        views.toolbarTitle.setText(this.item.title);
        setupSlider();
        views.title.setText(this.item.title);
        // Currency plus a locale-grouped number, e.g. currency USD and price 12500 in an English
        // locale gives "USD 12,500"; a zero or negative price sets null, leaving the field empty.
        views.price.setText(
            this.item.price > 0 ? String.format(
                Locale.getDefault(),
                "%s %s",
                this.item.currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(this.item.price))
            : null
        );
        views.description.setText(this.item.content);
        /* working hour */
        ArrayList<WorkingHour> openDays = new ArrayList<>();
        // Only days flagged open are listed, so an item with no open days shows an empty list.
        for (int i=0, e=this.item.daySchedules.length; i<e; i++) {
            if (this.item.daySchedules[i].enabled) openDays.add(this.item.daySchedules[i]);
        }
        WorkingHourAdapter adapterWorkingHour = new WorkingHourAdapter(getActivity(), R.layout.fr_work_hr, openDays);
        views.workingHours.setAdapter(adapterWorkingHour);
        views.sellerName.setText(this.item.appName);
        views.soldCount.setText(String.valueOf(this.item.sold));
        views.seenCount.setText(String.valueOf(this.item.seen));
        views.likeCount.setText(String.valueOf(this.item.numLike));
        views.quantity.setText(getString(R.string.item_view_service_info_stock_service));
        views.byAppointment.setText(getString(
            this.item.byAppointment ? R.string.item_view_service_by_appointment_yes : R.string.item_view_service_by_appointment_no
        ));
        // Seller rates are put into localised format strings using the default locale.
        views.rateDiscussion.setText(String.format(Locale.getDefault(), getString(R.string.item_view_discussion_rate), this.item.sellerDiscussionRate));
        views.rateMessage.setText(String.format(Locale.getDefault(), getString(R.string.item_view_message_rate), this.item.sellerMessageRate));
        // Icon URL is the app icon base URL followed by the item's appIcon value.
        String imageSrc = AppHelper.URL_APP_ICON + this.item.appIcon;
        ImageView ivSellerIcon = views.sellerImage;
        RequestBuilder<Bitmap> builder = Glide.with(getContext()).asBitmap();
        builder.load(imageSrc);
        builder.apply(AppHelper.getImageOptions());
        builder.into(new RoundedImageViewTarget(this, ivSellerIcon, ivSellerIcon));

        // Sets the like drawable and listener from item.flagLike and enables the button.
        updateLikeButton();
        /* setup rating stars */
        AppHelper.setRatingStars(getActivity(), views.sellerRatingLayout, this.item.sellerRating);
        /* message button onclick */
        views.messageButton.setOnClickListener(new MessageClickListener3(this));

        /* hide based on setting */
        if (this.item.hideInfoLike == 1) {
            // Each hide flag hides its part only when it equals 1; any other value shows it.
            views.likeFab.setVisibility(View.GONE);
        } else {
            views.likeFab.setVisibility(View.VISIBLE);
        }
        // This flag hides both the info and the rating/discussion layouts at once.
        if (this.item.hideInfo == 1) {
            views.infoLayout.setVisibility(View.GONE);
            views.ratingDiscussionLayout.setVisibility(View.GONE);
        } else {
            views.infoLayout.setVisibility(View.VISIBLE);
            views.ratingDiscussionLayout.setVisibility(View.VISIBLE);
        }
        if (this.item.hideInfoSeller == 1) {
            views.sellerInfoLayout.setVisibility(View.GONE);
            views.sellerInfoText.setVisibility(View.GONE);
        } else {
            views.sellerInfoLayout.setVisibility(View.VISIBLE);
            views.sellerInfoText.setVisibility(View.VISIBLE);
        }
        if (this.item.hideInfoProduct == 1) {
            views.productInfoLayout.setVisibility(View.GONE);
        } else {
            views.productInfoLayout.setVisibility(View.VISIBLE);
        }
        if (this.item.hideInfoMessage == 1) {
            views.messageButton.setVisibility(View.GONE);
        } else {
            views.messageButton.setVisibility(View.VISIBLE);
        }

        // A non-purchasable item hides reviews, rating text, rating/discussion, info and the buy
        // button whatever the hide flags above said; only purchasable items get review listeners.
        if (!this.item.purchasable) {
            /* no reviews/rating here */
            views.reviewSeeAll.setVisibility(View.GONE);
            views.reviewList.setVisibility(View.GONE);
            views.ratingText.setVisibility(View.GONE);
            /* hide discussion/rating widget */
            views.ratingDiscussionLayout.setVisibility(View.GONE);
            /* hide info widget */
            views.infoLayout.setVisibility(View.GONE);
            /* hide buy button */
            views.buyButton.setVisibility(View.GONE);

        } else {
            /* setup listeners for review and rating stars */

            ReviewClickListener reviewClickListener = new ReviewClickListener(this);
            views.ratingLayout.setOnClickListener(reviewClickListener);
            views.reviewText.setOnClickListener(reviewClickListener);
            // The list needs at least one review and hideInfoRating equal to 0; e.g. reviewCount 3
            // with hideInfoRating 1 hides the list, see-all and rating text, but the count text
            // below is still filled.
            if (this.item.reviewCount > 0 && this.item.hideInfoRating == 0) {

                /* empty header/footer */
                views.reviewList.addHeaderView(new View(getActivity()));
                views.reviewList.addFooterView(new View(getActivity()));

                views.reviewSeeAll.setOnClickListener(reviewClickListener);
                views.reviewList.setAdapter(new ReviewAdapter(
                        getContext(),
                        R.layout.liviews, /* one review */
                        this.item.reviews));
                views.reviewSeeAll.setVisibility(View.VISIBLE);
                views.reviewList.setVisibility(View.VISIBLE);
                views.ratingText.setVisibility(View.VISIBLE);
            } else {
                views.reviewSeeAll.setVisibility(View.GONE);
                views.reviewList.setVisibility(View.GONE);
                views.ratingText.setVisibility(View.GONE);
            }
            // Counts go into localised format strings, e.g. reviewCount 3 into
            // item_view_review_count.
            views.reviewText.setText(String.format(getString(R.string.item_view_review_count), this.item.reviewCount));
            views.discussionText.setText(String.format(getString(R.string.item_view_discussion_count), this.item.discussionCount));

            AppHelper.setRatingStars(getActivity(), views.ratingLayout, this.item.reviewRating);
            views.buyButton.setVisibility(View.VISIBLE);
        }
    }

    final void openItemDetail() {
        Intent intent = new Intent(getContext(), ItemDiscussionActivity.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, this.item.viewUid);
        startActivity(intent);
    }

    final void openItemReview() {
        Intent intent = new Intent(getContext(), ItemReviewActivity.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, this.item.viewUid);
        startActivity(intent);
    }

    /**
     * Liked items get the filled drawable and an unlike listener, others the transparent drawable
     * and a like listener; the button always ends up enabled, which closes a like round trip.
     */
    final void updateLikeButton() {
        if (item.flagLike) {
            views.likeFab.setImageResource(R.drawable.like);
            views.likeFab.setOnClickListener(new UnlikeClickListener2(this));
        } else {
            views.likeFab.setImageResource(R.drawable.like_transparent);
            views.likeFab.setOnClickListener(new LikeClickListener2(this));
        }
        views.likeFab.setEnabled(true);
    }

    /*
     * Slider functions
     */
    private void setupSlider() {
        // Without an item or image list the slider is skipped and the pager has no adapter.
        if (this.item != null && this.item.imageList != null) {
            ProductImagePagerAdapter adPhotoSlider = new ProductImagePagerAdapter(getActivity(), this.item.imageList);
            views.sliderPager.setAdapter(adPhotoSlider);
            CircleIndicator indicator = (CircleIndicator) rootView.findViewById(R.id.slider_indicator);
            // Dots appear only for two or more images; with one image the indicator is INVISIBLE,
            // so it still takes its space.
            if (this.item.imageList.size() > 1) indicator.setViewPager(views.sliderPager);
            else indicator.setVisibility(View.INVISIBLE);
        }
    }

    private void setupSliderHeight() {
        TypedValue typedValue = new TypedValue();
        // The float resource is read as a height-to-width ratio for the slider.
        getResources().getValue(R.dimen.item_service_slider_height_from_width_ratio, typedValue, true);
        float ratio = typedValue.getFloat();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // e.g. ratio 0.75 on a 1080 px wide display gives an 810 px slider height, truncated
        // toward zero.
        int newSliderHeight = (int)(ratio * displaymetrics.widthPixels);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, newSliderHeight);
        views.sliderLayout.setLayoutParams(params);
    }

    /*
     * Share menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        /* show nothing if the menu is hidden by setting */
        if (this.item.hideInfoMenu == 0) {
            // Picks the black-icon menu when color icons are enabled; any hideInfoMenu value other
            // than 0 leaves the menu empty.
            inflater.inflate(
                sessionManager.isLayoutColorIconEnabled() ? R.menu.list_black : R.menu.list,
                menu
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /* inflate view */
        rootView = inflater.inflate(R.layout.frag_svc, container, false);

        // The holder is also stored as the root view's tag.
        views = new ItemViewHolder(rootView, getActivity());
        rootView.setTag(views);

        // item uid (should be available in intent)
        itemUid = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_VIEW_UID);

        // Runs on every view creation, so listeners and styles are set again on each new view.
        setupViews();

        /* load data */
        if (needsLoad) {
            // Cleared before binding so a later onCreateView on this instance skips loading;
            // onDestroy sets it back.
            needsLoad = false;
            /* get item reference from parent activity */
            if (getActivity() instanceof ItemViewActivity) {
                // The item is shared by reference with the activity, not fetched here.
                item = ((ItemViewActivity) getActivity()).getItem();
            }

        }

        /* bindItem on every new view (it retrieves data from local item object reference) */
        bindItem();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the data for reload should this instance create its view again.
        needsLoad = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int i = item.getItemId();
        if (i == R.id.share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The text shared is item.share, offered through a system chooser.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_TEXT, this.item.share);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.list_share_chooser)));
        } else if (i == R.id.download && getContext() != null && this.item.imageList != null
                && views.sliderPager.getCurrentItem() < this.item.imageList.size()) {
            // The URL is the item image base URL followed by the image name at the current pager
            // position; the loaded bitmap goes to DownloadBitmapTarget.
            String imageSrc = AppHelper.IMAGE_BASE_URL + this.item.imageList.get(views.sliderPager.getCurrentItem());
            RequestBuilder<Bitmap> builder = Glide.with(getContext()).asBitmap();
            builder.load(imageSrc);
            builder.into(new DownloadBitmapTarget(this));
        }
        // Always returns the superclass result, so nothing is reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        // Only the last like request is tracked, so it is the only request cancelled here.
        if (request != null) {
            request.cancel();
            views.likeFab.setEnabled(true);
        }
        super.onStop();
    }


}
