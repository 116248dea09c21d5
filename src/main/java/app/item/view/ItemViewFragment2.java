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
import com.caltano.olanojek.act.checkout.CartPPOBAct;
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
import app.ui.list.ProductImagePagerAdapter;
import app.ui.list.ReviewAdapter;

import java.text.NumberFormat;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

/**
 * Item detail screen: binds the ShopItem supplied by the hosting activity and handles like, buy,
 * share and image download.
 */
public class ItemViewFragment2 extends Fragment {

    static final String TAG = "m";

    private String itemId;
    AppPreferences session;
    ShopItem item;

    /**
     * Guards the item fetch so the item is fetched once per fragment instance; reset in
     * onDestroy.
     */
    private Boolean firstLoad = true;

    /**
     * Kept so an in-flight like request can be cancelled in onStop.
     */
    private StringRequest likeRequest;

    ViewHolder views;

    private View rootView;

    public static class ViewHolder {
        public final TextView toolbarTitle;
        public final RelativeLayout sliderLayout;
        public final ViewPager sliderPager;
        public final TextView titleText;
        public final TextView priceText;
        public final TextView descriptionText;
        public final Button sellerInfoButton;
        public final TextView sellerInfoText;
        public final TextView sellerNameText;
        public final ImageView sellerImage;
        public final TextView soldText;
        public final TextView seenText;
        public final TextView likeText;
        public final FloatingActionButton likeButton;
        public final TextView reviewText;
        public final LinearLayout ratingLayout;
        public final LinearLayout sellerRatingLayout;
        public final LinearLayout sellerInfoLayout;
        public final ListView reviewList;
        public final Button reviewSeeAllButton;
        public final TextView ratingText;
        public final ImageView discussionIcon;
        public final TextView discussionText;
        public final TextView sellerRateDiscussionText;
        public final TextView sellerRateMessageText;
        public final Button buyButton;
        public final Button messageButton;
        public final RelativeLayout ratingDiscussionLayout;
        public final LinearLayout infoLayout;

        /**
         * Toolbar title is looked up in the activity, not in the fragment's own layout.
         */
        public ViewHolder(View v, Activity act) {
            toolbarTitle = (TextView) act.findViewById(R.id.toolbar_title);
            sliderLayout = (RelativeLayout) v.findViewById(R.id.slider_layout);
            sliderPager = (ViewPager) v.findViewById(R.id.slider_pager);
            titleText = (TextView) v.findViewById(R.id.title);
            priceText = (TextView) v.findViewById(R.id.price);
            descriptionText = (TextView) v.findViewById(R.id.ppob_info_description);
            sellerInfoButton = (Button) v.findViewById(R.id.seller_info_view_button);
            sellerInfoText = (TextView) v.findViewById(R.id.seller_info_text);
            sellerNameText = (TextView) v.findViewById(R.id.seller_info_name);
            sellerImage = (ImageView) v.findViewById(R.id.seller_info_image);
            soldText = (TextView) v.findViewById(R.id.ppob_sold);
            seenText = (TextView) v.findViewById(R.id.ppob_seen);
            likeText = (TextView) v.findViewById(R.id.ppob_like);
            likeButton = (FloatingActionButton) v.findViewById(R.id.like_fab);
            reviewText = (TextView) v.findViewById(R.id.review_text);
            ratingLayout = (LinearLayout) v.findViewById(R.id.rating_layout);
            sellerRatingLayout = (LinearLayout) v.findViewById(R.id.seller_rating_layout);
            sellerInfoLayout = (LinearLayout) v.findViewById(R.id.seller_info_layout);
            reviewList = (ListView) v.findViewById(R.id.review_list);
            reviewSeeAllButton = (Button) v.findViewById(R.id.review_see_all);
            ratingText = (TextView) v.findViewById(R.id.ppob_rating_text);
            discussionIcon = (ImageView) v.findViewById(R.id.discussion_icon);
            discussionText = (TextView) v.findViewById(R.id.discussion_text);
            sellerRateDiscussionText = (TextView) v.findViewById(R.id.seller_info_rate_discussion);
            sellerRateMessageText = (TextView) v.findViewById(R.id.seller_info_rate_message);
            buyButton = (Button) v.findViewById(R.id.button_buy);
            messageButton = (Button) v.findViewById(R.id.button_message);
            ratingDiscussionLayout = (RelativeLayout)
                    v.findViewById(R.id.rating_discussion_layout);
            infoLayout = (LinearLayout) v.findViewById(R.id.info_layout);
        }
    }

    public ItemViewFragment2() {
        setHasOptionsMenu(true);
    }

    /*-
     * Click Handler
     ******************************************************************************/

    final void toggleLike(boolean like) {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                sendLikeRequest(like);
            } else {
                Intent intent = new Intent(getContext(), LoginAct.class);
                startActivity(intent);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendLikeRequest(final boolean like) {
        // Disabled until a response or error arrives, so repeated taps cannot queue duplicate like
        // requests.
        views.likeButton.setEnabled(false);
        // POST request
        likeRequest = new ItemLikeRequest(
                this,
                1,
                AppHelper.URL_LIKE_ITEM,
                new LikeResponseListener3(this),
                new ItemLikeErrorListener(this),
                like
        );
        // Tagged "like_item" in the shared queue.
        AppController.getInstance().addRequest(likeRequest, "like_item");
    }

    /**
     * Opens the cart with the item's view and app identifiers; needs connectivity and falls back
     * to login when logged out.
     */
    final void openCart() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            Intent intent;
            if (session.isLoggedIn()) {
                intent = new Intent(getContext(), CartPPOBAct.class);
                intent.putExtra(AppHelper.EXTRA_VIEW_UID, item.viewUid);
                intent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, item.appViewUid);
            } else {
                intent = new Intent(getContext(), LoginAct.class);
            }
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after views is built and before bindItem, because bindItem and the click handlers
     * read session.
     */
    private void setupViews() {
        session = new AppPreferences(getContext());

        setupSliderHeight();

        RefreshClick reloadClickListener = new RefreshClick(this);
        views.discussionIcon.setOnClickListener(reloadClickListener);
        views.discussionText.setOnClickListener(reloadClickListener);

        views.buyButton.setOnClickListener(new ProceedClickListener(this));

        ViewAppClickListener appViewClickListener = new ViewAppClickListener(this);
        views.sellerInfoLayout.setOnClickListener(appViewClickListener);
        views.sellerInfoButton.setOnClickListener(appViewClickListener);

        AppHelper.setTextThemeColor(getContext(), (TextView) rootView.findViewById(R.id.price));
        AppHelper.setTextThemeColor(
                getContext(),
                (TextView) rootView.findViewById(R.id.seller_info_view_button)
        );
        AppHelper.setBackgroundThemeColor(
                getContext(),
                (View) rootView.findViewById(R.id.button_buy)
        );
        AppHelper.setTextThemeColor(getContext(), views.reviewSeeAllButton);
        AppHelper.setBackgroundTintThemeColor(getContext(), views.likeButton);

        if (session.isLayoutColorIconEnabled())
            views.likeButton.setImageResource(R.drawable.plus_black);
    }

    /**
     * Requires item to be set; with a non-ItemViewActivity host item stays null and this throws.
     */
    private void bindItem() {
        views.toolbarTitle.setText(item.title);
        setupSlider();
        views.titleText.setText(item.title);
        // A price of zero or less clears the text, giving no "currency 0" label.
        views.priceText.setText(item.price > 0 ?
                String.format(
                        Locale.getDefault(),
                        "%s %s",
                        item.currency,
                        NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)
                ) : null
        );
        views.descriptionText.setText(item.content);
        views.sellerNameText.setText(item.appName);
        views.soldText.setText(String.valueOf(item.sold));
        views.seenText.setText(String.valueOf(item.seen));
        views.likeText.setText(String.valueOf(item.numLike));
        views.sellerRateDiscussionText.setText(
                String.format(
                        Locale.getDefault(),
                        getString(R.string.item_view_discussion_rate),
                        item.sellerDiscussionRate
                )
        );
        views.sellerRateMessageText.setText(
                String.format(
                        Locale.getDefault(),
                        getString(R.string.item_view_message_rate),
                        item.sellerMessageRate
                )
        );

        String sellerImageUrl = AppHelper.URL_APP_ICON + item.appIcon;
        ImageView imageView = views.sellerImage;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap();
        requestBuilder.load(sellerImageUrl);
        requestBuilder.apply(AppHelper.getImageOptions());
        // Seller icon is drawn through a rounded target into the same ImageView.
        requestBuilder.into(new RoundedImageTarget(this, imageView, imageView));
        updateLikeButton();
        AppHelper.setRatingStars(getActivity(), views.sellerRatingLayout, item.sellerRating);
        views.messageButton.setOnClickListener(new SellerChatClick(this));

        // Each hide flag hides its views only when exactly 1; any other value shows them.
        if (item.hideInfoLike == 1) views.likeButton.setVisibility(View.GONE);
        else views.likeButton.setVisibility(View.VISIBLE);
        if (item.hideInfo == 1) {
            views.infoLayout.setVisibility(View.GONE);
            views.ratingDiscussionLayout.setVisibility(View.GONE);
        } else {
            views.infoLayout.setVisibility(View.VISIBLE);
            views.ratingDiscussionLayout.setVisibility(View.VISIBLE);
        }
        if (item.hideInfoSeller == 1) {
            views.sellerInfoLayout.setVisibility(View.GONE);
            views.sellerInfoText.setVisibility(View.GONE);
        } else {
            views.sellerInfoLayout.setVisibility(View.VISIBLE);
            views.sellerInfoText.setVisibility(View.VISIBLE);
        }
        if (item.hideInfoMessage == 1) views.messageButton.setVisibility(View.GONE);
        else views.messageButton.setVisibility(View.VISIBLE);

        // Non-purchasable items hide reviews, info, rating discussion and buy, overriding the
        // hideInfo settings above.
        if (item.purchasable) {
            RetryClick2 retryClick = new RetryClick2(this);
            views.ratingLayout.setOnClickListener(retryClick);
            views.reviewText.setOnClickListener(retryClick);
            if (item.reviewCount > 0 && item.hideInfoRating == 0) {
                // Empty header and footer views pad the review list; added only on this branch,
                // and addHeaderView stacks if bindItem runs again.
                views.reviewList.addHeaderView(new View(getActivity()));
                views.reviewList.addFooterView(new View(getActivity()));

                views.reviewSeeAllButton.setOnClickListener(retryClick);
                views.reviewList.setAdapter(new ReviewAdapter(
                        getContext(),
                        R.layout.liviews,
                        item.reviews
                ));

                views.reviewSeeAllButton.setVisibility(View.VISIBLE);
                views.reviewList.setVisibility(View.VISIBLE);
                views.ratingText.setVisibility(View.VISIBLE);
            } else {
                views.reviewSeeAllButton.setVisibility(View.GONE);
                views.reviewList.setVisibility(View.GONE);
                views.ratingText.setVisibility(View.GONE);
            }
            views.reviewText.setText(
                    String.format(
                            getString(R.string.item_view_review_count),
                            item.reviewCount
                    )
            );
            views.discussionText.setText(
                    String.format(getString(R.string.item_view_discussion_count), item.discussionCount)
            );
            AppHelper.setRatingStars(getActivity(), views.ratingLayout, item.reviewRating);
            views.buyButton.setVisibility(View.VISIBLE);
        } else {
            views.reviewSeeAllButton.setVisibility(View.GONE);
            views.reviewList.setVisibility(View.GONE);
            views.ratingText.setVisibility(View.GONE);
            views.ratingDiscussionLayout.setVisibility(View.GONE);
            views.infoLayout.setVisibility(View.GONE);
            views.buyButton.setVisibility(View.GONE);
        }

    }

    final void openItemDetail() {
        Intent intent = new Intent(getContext(), ItemDiscussionActivity.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, item.viewUid);
        startActivity(intent);
    }

    final void openItemReview() {
        Intent intent = new Intent(getContext(), ItemReviewActivity.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, item.viewUid);
        startActivity(intent);
    }

    /**
     * Liked items get the filled icon and SellerInfoClick, unliked ones the outline icon and
     * LikeClick3; always re-enables the button.
     */
    final void updateLikeButton() {
        if (item.flagLike) {
            views.likeButton.setImageResource(R.drawable.like);
            views.likeButton.setOnClickListener(new SellerInfoClick(this));
        } else {
            views.likeButton.setImageResource(R.drawable.like_transparent);
            views.likeButton.setOnClickListener(new LikeClick3(this));
        }
        views.likeButton.setEnabled(true);
    }

    /**
     * Find the layout component of the view of image slider
     */
    private void setupSlider() {
        // Without an image list the slider and indicator keep their layout defaults.
        if (item != null && item.imageList != null) {
            views.sliderPager.setAdapter(
                    new ProductImagePagerAdapter(getActivity(), item.imageList));

            CircleIndicator indicator = (CircleIndicator) rootView.findViewById(R.id.slider_indicator);
            // A single image hides the dot indicator, but INVISIBLE keeps its space.
            if (item.imageList.size() > 1) {
                indicator.setViewPager(views.sliderPager);
            } else
                indicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sizes the slider from screen width times a dimen ratio; for example 1080 px at ratio 0.75
     * gives 810 px, truncated toward zero.
     */
    private void setupSliderHeight() {
        TypedValue typedValue = new TypedValue();
        getResources().getValue(
                R.dimen.item_slider_height_from_width_ratio, typedValue, true);
        float heightFromWidthRatio = typedValue.getFloat();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = (int) (width * heightFromWidthRatio);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height
        );
        views.sliderLayout.setLayoutParams(layoutParams);
    }

    /**
     * Inflates the toolbar menu unless the item hides it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs only once item is set; a null item would throw here.
        if (item.hideInfoMenu == 0) inflater.inflate(R.menu.list, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_item_view_ppob, container, false);
        views = new ViewHolder(rootView, getActivity());
        rootView.setTag(views);

        // Read from the activity's intent, not from fragment arguments.
        itemId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_VIEW_UID);

        setupViews();

        if (firstLoad) {
            firstLoad = false;
            // Item comes only from an ItemViewActivity host; any other host leaves item null.
            if (getActivity() instanceof ItemViewActivity) {
                item = ((ItemViewActivity) getActivity()).getItem();
            }
        }
        bindItem();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets a recreated instance bind the item again.
        firstLoad = true;
    }

    /**
     * Handles the share and download menu actions based on their ID.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        if (id == R.id.share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Clears the chooser from the task when it is reset.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.putExtra(Intent.EXTRA_TEXT, item.share);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.list_share_chooser)));
        } else if (id == R.id.download) {
            // Skips the download when detached or when the pager position is past the image list.
            if (getContext() != null && item.imageList != null
                    && views.sliderPager.getCurrentItem() < item.imageList.size()) {
                String url = AppHelper.IMAGE_BASE_URL
                        + item.imageList.get(views.sliderPager.getCurrentItem());
                RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap();
                requestBuilder.load(url);
                requestBuilder.into(new SaveImageTarget(this));
            }
        }

        // Always defers to the superclass, so both actions still report unhandled.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStop() {
        // Cancels a pending like so its listener cannot touch views after the fragment stops.
        if (likeRequest != null) {
            likeRequest.cancel();
            likeRequest = null;
            views.likeButton.setEnabled(true);
        }
        super.onStop();
    }

}
