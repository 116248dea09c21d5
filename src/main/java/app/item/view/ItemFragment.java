/*
 * Shows one product's details and routes the user's like, cart and message actions. Each
 * onCreateView inflates the layout and gathers its views into an ItemViewHolder. setupListeners
 * then creates the preferences and sizes the slider, and bindProduct fills every view from the
 * ShopItem held in product; product is taken from an ItemViewActivity host only on the first view
 * creation of each fragment life. Like and cart actions check the network and login first, then
 * queue a Volley request through AppController and keep it in pendingRequest, which onStop
 * cancels. Small helper listener classes hold the fragment and call back into its package-private
 * methods and fields.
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
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.act.item.ItemDiscussionActivity;
import com.caltano.olanojek.act.item.ItemReviewActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.wdg.dialogs.ProductVariantDialog;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.ShopItem;
import app.ui.list.ProductImagePagerAdapter;
import app.ui.list.ReviewAdapter;

import java.text.NumberFormat;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

/**
 * Product detail screen. It binds the ShopItem taken from ItemViewActivity and sends like and
 * add-to-cart requests.
 */
public class ItemFragment extends Fragment {

    static final String TAG = "ib";
    /**
     * The item on screen; bindProduct, the menu callbacks and the helper listeners all read it, so
     * it must be set before bindProduct runs.
     */
    ShopItem product;
    /**
     * Views of the current inflation; replaced on every onCreateView.
     */
    ItemViewHolder views;
    /**
     * Recreated in setupListeners on each view creation; the login checks, the menu choice and the
     * click listeners read it.
     */
    AppPreferences session;
    private View rootView;
    /**
     * Kept true until the first onCreateView, and set back to true in onDestroy, so the product
     * is taken once per fragment life.
     */
    private Boolean firstLoad = true;
    private String itemId;
    /**
     * Holds only the most recently queued request; each send overwrites it, so onStop cancels that
     * one alone.
     */
    StringRequest pendingRequest;

    ProductVariantDialog widget;

    public ItemFragment() {
        // Without this the framework does not call onCreateOptionsMenu for this fragment, and the
        // share and download items would not appear.
        this.setHasOptionsMenu(true);
    }

    /**
     * Entry point for like and unlike taps. The network check comes first, so an offline user gets
     * a toast even when logged out; an online user who is logged out is sent to LoginAct and
     * nothing is queued.
     */
    final void handleLikeClick(boolean shouldLike) {
        if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (session.isLoggedIn()) sendLikeRequest(shouldLike);
        else startActivity(new Intent(getContext(), LoginAct.class));
    }

    private void sendLikeRequest(boolean shouldLike) {
        // Disabled so repeated taps cannot queue duplicate likes while this one is in flight;
        // updateLikeButton enables it again.
        views.likeFab.setEnabled(false);
        pendingRequest = new LikeRequest(this, Request.Method.POST, AppHelper.URL_LIKE_ITEM,
                new LikeResponseListener(this), new LikeErrorListener(this),
                shouldLike);
        AppController.getInstance().addRequest(pendingRequest, "like_item");
    }

    /**
     * Same network-then-login order as handleLikeClick, ending in sendAddToCart.
     */
    final void handleAddToCartClick() {
        if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (session.isLoggedIn()) sendAddToCart();
        else startActivity(new Intent(getContext(), LoginAct.class));
    }

    private void sendAddToCart() {
        // Blocks repeated taps while the add-to-cart request is pending.
        views.buyButton.setEnabled(false);
        pendingRequest = new AddCartRequest(this, Request.Method.POST, AppHelper.URL_ADD_CART,
                new AddCartResponseListener(this), new AddCartErrorListener(this));
        AppController.getInstance().addRequest(pendingRequest, "add_cart");
    }

    /**
     * Same network and login gate as the other handlers, ending in the variant cart request.
     */
    final void handleAddVariantClick() {
        if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (session.isLoggedIn()) sendAddVariantToCart();
        else startActivity(new Intent(getContext(), LoginAct.class));
    }

    /**
     * Leaves every button enabled while the request is pending; each call replaces pendingRequest.
     */
    private void sendAddVariantToCart() {
        pendingRequest = new CartVariantRequest(this, Request.Method.POST, AppHelper.URL_ADD_CART_VARIANT,
                new AddCartResponseListener2(this), new AddCartErrorListener2(this));
        AppController.getInstance().addRequest(pendingRequest, "add_cart_variant");
    }

    /**
     * Runs on every onCreateView after the holder exists, because the slider sizing and every
     * listener target views from the current inflation.
     */
    private void setupListeners() {
        // onCreateOptionsMenu and the click listeners read session, so it has to exist before they
        // can run.
        session = new AppPreferences(getContext());

        setupSliderHeight();

        ShowDetailClick showDetailClick = new ShowDetailClick(this);
        views.discussionIcon.setOnClickListener(showDetailClick);
        views.discussionText.setOnClickListener(showDetailClick);
        // The buy button goes to VariantClickListener, not straight to handleAddToCartClick.
        views.buyButton.setOnClickListener(new VariantClickListener(this));

        AppHelper.setTextThemeColor(getContext(), (TextView) rootView.findViewById(R.id.price));
        AppHelper.setTextThemeColor(getContext(), (TextView) rootView.findViewById(R.id.seller_info_view_button));
        AppHelper.setBackgroundThemeColor(getContext(), (View) rootView.findViewById(R.id.button_buy));
        AppHelper.setTextThemeColor(getContext(), views.reviewSeeAll);
        AppHelper.setBackgroundTintThemeColor(getContext(), views.likeFab);

        // With colour icons enabled the FAB gets the black plus icon, but updateLikeButton, run
        // later from bindProduct, then sets the like icon over it.
        if (session.isLayoutColorIconEnabled()) {
            views.likeFab.setImageResource(R.drawable.plus_black);
        }
    }

    /**
     * Fills the views from product in a fixed order; the purchasable block runs last and can hide
     * layouts that the hide flags showed earlier, so its result wins.
     */
    private void bindProduct() {
        views.toolbarTitle.setText(product.title);
        bindSlider();

        views.title.setText(product.title);

        // A price of zero or less leaves price null, which clears the TextView. Otherwise the
        // currency is followed by a space and the grouped number, e.g. a price of 1500 under an
        // English locale gives "1,500" after the currency.
        String price = null;
        if (product.price > 0) {
            price = String.format(Locale.getDefault(), "%s %s", product.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(product.price));
        }
        views.price.setText(price);

        views.description.setText(product.content);

        // Shipping details show only when useExpedition is exactly 1 and the item can be bought;
        // in any other case the whole block is hidden.
        if (product.useExpedition == 1 && product.purchasable) {
            views.weight.setText(String.format(Locale.getDefault(), getString(R.string.item_view_weight_format), product.weight));
            views.origin.setText(String.format(Locale.getDefault(), getString(R.string.item_view_origin_format),
                    product.districtName, product.cityName, product.provinceName));
            views.expedition.setText(product.expedition);
            views.expeditionLayout.setVisibility(View.VISIBLE);
        } else {
            views.expeditionLayout.setVisibility(View.GONE);
        }

        views.sellerName.setText(product.appName);
        views.soldCount.setText(String.valueOf(product.sold));
        views.seenCount.setText(String.valueOf(product.seen));
        views.likeCount.setText(String.valueOf(product.numLike));
        views.quantity.setText(String.valueOf(product.quantity));
        views.sellerRateDiscussion.setText(String.format(Locale.getDefault(), getString(R.string.item_view_discussion_rate), product.sellerDiscussionRate));
        views.sellerRateMessage.setText(String.format(Locale.getDefault(), getString(R.string.item_view_message_rate), product.sellerMessageRate));

        final String sellerIconUrl;
        // A partner uid means the seller is a user: the icon comes from the user image path and
        // every seller control opens a message. Without it the seller is an app: the icon comes
        // from the app icon path, seller info opens the app view, and the message button uses
        // SellerMessageClick.
        if (product.partnerViewUid != null) {
            sellerIconUrl = AppHelper.URL_USER_IMAGE + product.appIcon;
            MessageClickListener messageClickListener = new MessageClickListener(this);
            views.sellerInfoLayout.setOnClickListener(messageClickListener);
            views.sellerInfoButton.setOnClickListener(messageClickListener);
            views.sellerInfoButton.setText(R.string.item_view_seller_view_button_message);
            views.messageButton.setOnClickListener(messageClickListener);
        } else {
            sellerIconUrl = AppHelper.URL_APP_ICON + product.appIcon;
            ViewAppFromItemClickListener appViewClickListener = new ViewAppFromItemClickListener(this);
            views.sellerInfoLayout.setOnClickListener(appViewClickListener);
            views.sellerInfoButton.setOnClickListener(appViewClickListener);
            views.sellerInfoButton.setText(R.string.item_view_seller_view_button);
            views.messageButton.setOnClickListener(new SellerMessageClick(this));
        }

        final ImageView imageView = views.sellerImage;
        // Loaded as a bitmap so RoundedImageTarget2 can wrap it in a circular drawable.
        RequestBuilder<Bitmap> glideRequest = Glide.with(getActivity()).asBitmap();
        glideRequest.load(sellerIconUrl);
        glideRequest.apply(AppHelper.getImageOptions());
        glideRequest.into(new RoundedImageTarget2(this, imageView, imageView));

        // Sets the like icon and listener from flagLike and re-enables the FAB.
        updateLikeButton();
        AppHelper.setRatingStars(getActivity(), views.sellerRatingLayout, product.sellerRating);

        // Each of these hide flags hides its views only when it equals 1; 0 or any other value
        // shows them.
        if (product.hideInfoLike == 1) {
            views.likeFab.setVisibility(View.GONE);
        } else {
            views.likeFab.setVisibility(View.VISIBLE);
        }

        // hideInfo also hides the rating and discussion row; a non-purchasable item hides both
        // again below, whatever this flag says.
        if (product.hideInfo == 1) {
            views.infoLayout.setVisibility(View.GONE);
            views.ratingDiscussionLayout.setVisibility(View.GONE);
        } else {
            views.infoLayout.setVisibility(View.VISIBLE);
            views.ratingDiscussionLayout.setVisibility(View.VISIBLE);
        }

        if (product.hideInfoSeller == 1) {
            views.sellerInfoLayout.setVisibility(View.GONE);
            views.sellerInfoText.setVisibility(View.GONE);
        } else {
            views.sellerInfoLayout.setVisibility(View.VISIBLE);
            views.sellerInfoText.setVisibility(View.VISIBLE);
        }

        if (product.hideInfoProduct == 1) {
            views.productInfoLayout.setVisibility(View.GONE);
        } else {
            views.productInfoLayout.setVisibility(View.VISIBLE);
        }

        if (product.hideInfoMessage == 1) {
            views.messageButton.setVisibility(View.GONE);
        } else {
            views.messageButton.setVisibility(View.VISIBLE);
        }

        // Only a purchasable item gets the review, rating and discussion area and the buy button.
        if (product.purchasable) {
            ShowInfoClick showInfoClick = new ShowInfoClick(this);
            views.ratingLayout.setOnClickListener(showInfoClick);
            views.reviewText.setOnClickListener(showInfoClick);

            // The review list shows only with at least one review and hideInfoRating equal to 0.
            // For example, reviewCount 3 with hideInfoRating 1 hides the list, the see-all button
            // and the rating text.
            if (product.reviewCount > 0 && product.hideInfoRating == 0) {
                // The empty header and footer views are added before setAdapter, as older ListView
                // versions require. The list is new with each inflation, so one list never gets a
                // second pair.
                views.reviewList.addHeaderView(new View(getActivity()));
                views.reviewList.addFooterView(new View(getActivity()));
                views.reviewSeeAll.setOnClickListener(showInfoClick);
                views.reviewList.setAdapter(new ReviewAdapter(getContext(), R.layout.liviews, product.reviews));

                views.reviewSeeAll.setVisibility(View.VISIBLE);
                views.reviewList.setVisibility(View.VISIBLE);
                views.ratingText.setVisibility(View.VISIBLE);
            } else {
                views.reviewSeeAll.setVisibility(View.GONE);
                views.reviewList.setVisibility(View.GONE);
                views.ratingText.setVisibility(View.GONE);
            }

            // The review and discussion counts are filled even when the review list itself is
            // hidden.
            views.reviewText.setText(String.format(getString(R.string.item_view_review_count), product.reviewCount));
            views.discussionText.setText(String.format(getString(R.string.item_view_discussion_count), product.discussionCount));
            AppHelper.setRatingStars(getActivity(), views.ratingLayout, product.reviewRating);
            views.buyButton.setVisibility(View.VISIBLE);
        } else {
            views.reviewSeeAll.setVisibility(View.GONE);
            views.reviewList.setVisibility(View.GONE);
            views.ratingText.setVisibility(View.GONE);
            views.ratingDiscussionLayout.setVisibility(View.GONE);
            views.infoLayout.setVisibility(View.GONE);
            views.buyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens ItemDiscussionActivity for this product, passing its viewUid as the only extra.
     */
    final void openSellerInfo() {
        Intent intent = new Intent(getContext(), ItemDiscussionActivity.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, product.viewUid);
        startActivity(intent);
    }

    /**
     * Opens ItemReviewActivity with the product's viewUid as the only extra.
     */
    final void openReviews() {
        Intent intent = new Intent(getContext(), ItemReviewActivity.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, product.viewUid);
        startActivity(intent);
    }

    /**
     * Picks the icon and listener from the current flagLike: a liked item shows the filled icon
     * and a tap unlikes it; otherwise the outline icon shows and a tap likes it. The closing
     * setEnabled(true) undoes the disabling done in sendLikeRequest.
     */
    final void updateLikeButton() {
        FloatingActionButton likeButton = views.likeFab;
        View.OnClickListener onClickListener;
        if (product.flagLike) {
            likeButton.setImageResource(R.drawable.like);
            onClickListener = new DislikeClick(this);
        } else {
            likeButton.setImageResource(R.drawable.like_transparent);
            onClickListener = new LikeClick(this);
        }
        likeButton.setOnClickListener(onClickListener);
        likeButton.setEnabled(true);
    }

    /**
     * Does nothing when there is no product or image list, leaving the pager without an adapter.
     */
    private void bindSlider() {
        if (product == null || product.imageList == null) return;

        ProductImagePagerAdapter pagerAdapter = new ProductImagePagerAdapter(getActivity(), product.imageList);
        views.sliderPager.setAdapter(pagerAdapter);

        CircleIndicator circleIndicator = rootView.findViewById(R.id.slider_indicator);
        // The dot indicator is linked only for two or more images; with one or none it is
        // INVISIBLE, so it still takes its space in the layout.
        if (product.imageList.size() > 1) {
            circleIndicator.setViewPager(views.sliderPager);
        } else {
            circleIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sizes the slider from the full screen width times a float resource. For example, a width of
     * 1080 px and a ratio of 0.75 give a height of 810 px, and the int cast drops any fraction.
     */
    private void setupSliderHeight() {
        TypedValue typedValue = new TypedValue();
        // The dimen entry must hold a float, since getFloat reads the resolved value's data as
        // one.
        getResources().getValue(R.dimen.item_slider_height_from_width_ratio, typedValue, true);
        float ratio = typedValue.getFloat();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = (int) (width * ratio);

        // The new params replace any from the layout file, with the width always matching the
        // parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);

        views.sliderLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated unless hideInfoMenu is 0. The else belongs to the inner if, so it
        // picks the plain menu when colour icons are off.
        if (product.hideInfoMenu == 0) if (session.isLayoutColorIconEnabled())
            inflater.inflate(R.menu.list_black, menu);
        else inflater.inflate(R.menu.list, menu);
    }

    /**
     * The order matters: first the holder, then setupListeners, which needs the holder and creates
     * session, then product, then bindProduct, which reads both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_pdct, container, false);
        // The activity is passed so the holder can find the toolbar title, which lies outside this
        // layout.
        views = new ItemViewHolder(rootView, getActivity());
        rootView.setTag(views);

        // Get params
        itemId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_VIEW_UID);

        setupListeners();

        // The product is taken only on the first view creation after creation or onDestroy. Every
        // onCreateView binds the freshly inflated views.
        if (firstLoad) {
            firstLoad = false;

            // The product is taken only when hosted by ItemViewActivity; otherwise product keeps its
            // earlier value.
            if (getActivity() instanceof ItemViewActivity) {
                // Get product
                product = ((ItemViewActivity) getActivity()).getItem();
            }
        }

        // bind views
        bindProduct();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the next view creation take the product from the host again.
        firstLoad = true;
    }

    /**
     * Share sends product.share as plain text through a chooser; download loads the image of the
     * current pager page into ImageTarget.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.share) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_TEXT, product.share);
            startActivity(Intent.createChooser(intent, getString(R.string.list_share_chooser)));
        } else if (i == R.id.download) {
            // Runs only with a context, an image list and a current page index inside that list;
            // for example, page index 2 with two images is skipped.
            if (getContext() != null && product.imageList != null && views.sliderPager.getCurrentItem() < product.imageList.size()) {
                // The URL is IMAGE_BASE_URL followed by the list entry for the visible page.
                String imageUrl = AppHelper.IMAGE_BASE_URL + product.imageList.get(views.sliderPager.getCurrentItem());
                final RequestBuilder<Bitmap> glideRequest = Glide.with(getContext()).asBitmap();
                glideRequest.load(imageUrl);
                glideRequest.into(new ImageTarget(this));
            }
        }
        // super's value is returned for every item, share and download included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        // A cancelled Volley request never has its response delivered, so its listeners are not
        // called after the fragment stops.
        if (pendingRequest != null) pendingRequest.cancel();
        super.onStop();
    }

    /**
     * References for one inflation, looked up once so the bind and click code needs no repeated
     * findViewById.
     */
    public static class ItemViewHolder {
        public final TextView toolbarTitle;
        public final RelativeLayout sliderLayout;
        public final ViewPager sliderPager;
        public final TextView title;
        public final TextView price;
        public final TextView description;
        public final TextView weight;
        public final TextView origin;
        public final TextView expedition;
        public final Button sellerInfoButton;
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
        public final TextView sellerRateDiscussion;
        public final TextView sellerRateMessage;
        public final Button buyButton;
        public final Button messageButton;
        public final RelativeLayout ratingDiscussionLayout;
        public final LinearLayout infoLayout;
        public final RelativeLayout expeditionLayout;
        public final TextView sellerInfoText;
        public final LinearLayout sellerInfoLayout;
        public final RelativeLayout productInfoLayout;

        public ItemViewHolder(View view, Activity context) {
            // Looked up in the activity, not in the fragment root, because the toolbar belongs to
            // the host.
            toolbarTitle = context.findViewById(R.id.toolbar_title);
            sliderLayout = view.findViewById(R.id.slider_layout);
            sliderPager = view.findViewById(R.id.slider_pager);
            title = view.findViewById(R.id.title);
            price = view.findViewById(R.id.price);
            description = view.findViewById(R.id.product_info_description);
            weight = view.findViewById(R.id.product_info_weight);
            origin = view.findViewById(R.id.product_info_origin);
            expedition = view.findViewById(R.id.product_info_expedition);
            sellerInfoButton = view.findViewById(R.id.seller_info_view_button);
            sellerName = view.findViewById(R.id.seller_info_name);
            sellerImage = view.findViewById(R.id.seller_info_image);
            soldCount = view.findViewById(R.id.product_sold);
            seenCount = view.findViewById(R.id.product_seen);
            likeCount = view.findViewById(R.id.product_like);
            quantity = view.findViewById(R.id.product_quantity);
            likeFab = view.findViewById(R.id.like_fab);
            reviewText = view.findViewById(R.id.review_text);
            ratingLayout = view.findViewById(R.id.rating_layout);
            sellerRatingLayout = view.findViewById(R.id.seller_rating_layout);
            reviewList = view.findViewById(R.id.review_list);
            reviewSeeAll = view.findViewById(R.id.review_see_all);
            ratingText = view.findViewById(R.id.product_rating_text);
            discussionIcon = view.findViewById(R.id.discussion_icon);
            discussionText = view.findViewById(R.id.discussion_text);
            sellerRateDiscussion = view.findViewById(R.id.seller_info_rate_discussion);
            sellerRateMessage = view.findViewById(R.id.seller_info_rate_message);
            buyButton = view.findViewById(R.id.button_buy);
            messageButton = view.findViewById(R.id.button_message);
            ratingDiscussionLayout = view.findViewById(R.id.rating_discussion_layout);
            infoLayout = view.findViewById(R.id.info_layout);
            expeditionLayout = view.findViewById(R.id.expedition_layout);
            sellerInfoText = view.findViewById(R.id.seller_info_text);
            sellerInfoLayout = view.findViewById(R.id.seller_info_layout);
            productInfoLayout = view.findViewById(R.id.product_info_layout);
        }
    }
}
