/*
 * Binds a list of BalanceAction entries to rows that show the action's description and a styled
 * call-to-action button. The action's integer type picks how the button looks: types 0 to 6 use
 * their own colour resources, label and icon, types 7 to 12 paint the button in the theme colour
 * from AppHelper, and any other type hides it. For types 8 to 12, the AppPreferences setting read
 * when the adapter is built also chooses a black or white icon. Each row's button gets a new
 * ProductClickListener holding the adapter, the action and a UserProfile filled from the AppInfo
 * balance and currency.
 */
package app.cart;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;

import app.model.AppInfo;
import app.model.BalanceAction;
import app.model.UserProfile;

import java.util.ArrayList;

/**
 * Rows come from the items list held here rather than from ArrayAdapter's own storage, because the
 * base constructor receives no list.
 */
public class CtaAdapter extends ArrayAdapter<BalanceAction> {

    /**
     * Created once per adapter; getView reads it to choose the icon variant for types 8 to 12.
     */
    AppPreferences theme;
    /**
     * Supplied by the caller as callback; getView does not read it directly, but it hands the
     * whole adapter to each ProductClickListener.
     */
    StringRequest navigator;
    Context context;
    private int layoutId;
    private ArrayList<BalanceAction> items;
    /**
     * Source of the balance total and currency copied into each row's UserProfile, so it must be
     * non-null before the first getView.
     */
    private AppInfo data;

    /**
     * The list is stored by reference, so later changes to it show after notifyDataSetChanged
     * without building a new adapter.
     */
    public CtaAdapter(Context context, int layoutId, ArrayList<BalanceAction> items, AppInfo data, StringRequest callback) {
        // No list goes to ArrayAdapter, so its internal list stays empty and getCount below has to
        // report the size of items instead.
        super(context, layoutId);
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.theme = new AppPreferences(context);
        this.data = data;
        this.navigator = callback;
    }

    /**
     * Row count for the list view; an empty items list gives zero rows, and getView is then never
     * called.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Styles one row per call: the description first, then the button branch for the action's
     * type, then the click listener.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one; only a null convertView is inflated
        // from layoutId, without attaching to parent, since the list adds the row itself.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layoutId, parent, false);
        }
        // A fresh holder is built on every bind and stored as the tag, so the four child lookups
        // run each time, whether or not the row was recycled.
        CtaViewHolder viewHolder = new CtaViewHolder(convertView);
        convertView.setTag(viewHolder);
        // position lies between 0 and getCount() - 1, so this get stays inside items.
        BalanceAction balanceAction = items.get(position);
        viewHolder.description.setText(balanceAction.description);
        // The branches compare type with 0 through 12 in turn, and the first match styles the
        // button.
        if (balanceAction.type == 0) {
            // Every branch sets VISIBLE again because a recycled row may have been hidden by the
            // final branch when it last showed an unknown type.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            // Building a new drawable on each bind stops rows from sharing one mutable background;
            // it is a plain rectangle with only a fill and a border.
            GradientDrawable gradientDrawable = new GradientDrawable();
            // setStroke takes its width in pixels, so the border is one physical pixel at any
            // screen density.
            gradientDrawable.setStroke(1, ContextCompat.getColor(context, R.color.cta_wa_border));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.cta_wa_background));
            // setBackground exists only from API level 16, so older devices fall back to
            // setBackgroundDrawable for the same effect.
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            viewHolder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_wa_text));
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_wa_call));
            // Upper-cases the label on screen without changing the string resource.
            viewHolder.callText.setAllCaps(true);
            viewHolder.image.setImageResource(R.drawable.ic_wa);
        } else if (balanceAction.type == 1) {
            // Type 1 repeats the type 0 steps with its own border, fill and text colour resources,
            // label and icon.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, ContextCompat.getColor(context, R.color.cta_line_border));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.cta_line_background));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            viewHolder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_line_text));
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_line_call));
            viewHolder.callText.setAllCaps(true);
            viewHolder.image.setImageResource(R.drawable.ic_line_messenger);
        } else if (balanceAction.type == 2) {
            // Type 2 is styled like type 0 with its own colour set, label and drawable.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, ContextCompat.getColor(context, R.color.cta_phone_border));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.cta_phone_background));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            viewHolder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_phone_text));
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_phone_call));
            viewHolder.callText.setAllCaps(true);
            viewHolder.image.setImageResource(R.drawable.ic_phone);
        } else if (balanceAction.type == 3) {
            // Type 3 also has fixed colour resources, its own label and its own icon.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, ContextCompat.getColor(context, R.color.cta_email_border));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.cta_email_background));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            viewHolder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_email_text));
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_email_call));
            viewHolder.callText.setAllCaps(true);
            viewHolder.image.setImageResource(R.drawable.ic_mail);
        } else if (balanceAction.type == 4) {
            // Type 4 uses the same steps with its own colour resources and icon.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, ContextCompat.getColor(context, R.color.cta_facebook_border));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.cta_facebook_background));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            viewHolder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_facebook_text));
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_facebook_call));
            viewHolder.callText.setAllCaps(true);
            viewHolder.image.setImageResource(R.drawable.ic_facebook);
        } else if (balanceAction.type == 5) {
            // Type 5 uses the same steps with its own colour resources and icon.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, ContextCompat.getColor(context, R.color.cta_twitter_border));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.cta_twitter_background));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            viewHolder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_twitter_text));
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_twitter_call));
            viewHolder.callText.setAllCaps(true);
            viewHolder.image.setImageResource(R.drawable.ic_twitter);
        } else if (balanceAction.type == 6) {
            // Type 6 is the last type that takes its colours from fixed resources.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, ContextCompat.getColor(context, R.color.cta_instagram_border));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.cta_instagram_background));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            viewHolder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_instagram_text));
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_instagram_call));
            viewHolder.callText.setAllCaps(true);
            viewHolder.image.setImageResource(R.drawable.ic_instagram);
        } else if (balanceAction.type == 7) {
            // Type 7 starts the themed group: stroke and fill both take AppHelper.getThemeColor,
            // so the one-pixel border blends into the fill.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, AppHelper.getThemeColor(context));
            gradientDrawable.setColor(AppHelper.getThemeColor(context));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            // The label colour is left to the helper, which gets the context and the TextView; the
            // fixed-colour branches set it from a resource instead.
            AppHelper.setTextColorFromTheme(context, viewHolder.callText);
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_link_call));
            viewHolder.callText.setAllCaps(true);
            viewHolder.image.setImageResource(R.drawable.ic_link);
        } else if (balanceAction.type == 8) {
            // Type 8 is themed like type 7, but its icon depends on the layout colour icon
            // preference.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, AppHelper.getThemeColor(context));
            gradientDrawable.setColor(AppHelper.getThemeColor(context));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            AppHelper.setTextColorFromTheme(context, viewHolder.callText);
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_topup_call));
            viewHolder.callText.setAllCaps(true);
            // When isLayoutColorIconEnabled is true the black icon is used, otherwise the white
            // one; for example, type 8 with the setting off shows ic_topup_white.
            if (theme.isLayoutColorIconEnabled()) viewHolder.image.setImageResource(R.drawable.ic_topup_black);
            else viewHolder.image.setImageResource(R.drawable.ic_topup_white);
        } else if (balanceAction.type == 9) {
            // Type 9 follows type 8, with the withdraw label and the black or white withdraw icon.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, AppHelper.getThemeColor(context));
            gradientDrawable.setColor(AppHelper.getThemeColor(context));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            AppHelper.setTextColorFromTheme(context, viewHolder.callText);
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_withdraw_call));
            viewHolder.callText.setAllCaps(true);
            if (theme.isLayoutColorIconEnabled()) viewHolder.image.setImageResource(R.drawable.ic_withdraw_black);
            else viewHolder.image.setImageResource(R.drawable.ic_withdraw_white);
        } else if (balanceAction.type == 10) {
            // Type 10 is a themed button with the message label and the admin icon in black or
            // white, as the preference decides.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, AppHelper.getThemeColor(context));
            gradientDrawable.setColor(AppHelper.getThemeColor(context));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            AppHelper.setTextColorFromTheme(context, viewHolder.callText);
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_message_call));
            viewHolder.callText.setAllCaps(true);
            if (theme.isLayoutColorIconEnabled()) viewHolder.image.setImageResource(R.drawable.ic_admin_black);
            else viewHolder.image.setImageResource(R.drawable.ic_admin_white);
        } else if (balanceAction.type == 11) {
            // Type 11 is a themed button with the product label and the open-product icon variant.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, AppHelper.getThemeColor(context));
            gradientDrawable.setColor(AppHelper.getThemeColor(context));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            AppHelper.setTextColorFromTheme(context, viewHolder.callText);
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_product_call));
            viewHolder.callText.setAllCaps(true);
            if (theme.isLayoutColorIconEnabled()) viewHolder.image.setImageResource(R.drawable.ic_open_product_black);
            else viewHolder.image.setImageResource(R.drawable.ic_open_product_white);
        } else if (balanceAction.type == 12) {
            // Type 12 is themed like type 11 and uses the same label string, but with the near-me
            // icon variant.
            viewHolder.ctaLayout.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, AppHelper.getThemeColor(context));
            gradientDrawable.setColor(AppHelper.getThemeColor(context));
            if (Build.VERSION.SDK_INT < 16) viewHolder.ctaLayout.setBackgroundDrawable(gradientDrawable);
            else viewHolder.ctaLayout.setBackground(gradientDrawable);
            AppHelper.setTextColorFromTheme(context, viewHolder.callText);
            viewHolder.callText.setText(context.getString(R.string.my_component_cta_button_product_call));
            viewHolder.callText.setAllCaps(true);
            if (theme.isLayoutColorIconEnabled()) viewHolder.image.setImageResource(R.drawable.ic_near_me_black);
            else viewHolder.image.setImageResource(R.drawable.ic_near_me_white);
        } else {
            // Any other type, such as -1 or 13, hides the button with GONE so it takes no room,
            // while the description stays visible.
            viewHolder.ctaLayout.setVisibility(View.GONE);
        }
        // A new UserProfile per row copies only balanceTotal and currency from data; its other
        // fields keep their defaults.
        UserProfile profile = new UserProfile();
        profile.balanceTotal = data.balanceTotal;
        profile.currency = data.currency;
        // The listener is attached on every bind, even when the layout is GONE, and replaces any
        // listener left by an earlier row on a recycled view; a GONE view receives no clicks.
        viewHolder.ctaLayout.setOnClickListener(new ProductClickListener(this, balanceAction, profile));
        return convertView;
    }

    /**
     * Holds direct references to the row's four child views; the ids must exist in the inflated
     * layout, or findViewById returns null and the first setter on that field throws.
     */
    public static class CtaViewHolder {
        public final TextView description;
        public final TextView callText;
        public final ImageView image;
        public final RelativeLayout ctaLayout;

        /**
         * The casts require the views with these ids to be a TextView, a RelativeLayout, a
         * TextView and an ImageView respectively.
         */
        public CtaViewHolder(View v) {
            description = (TextView) v.findViewById(R.id.description);
            ctaLayout = (RelativeLayout) v.findViewById(R.id.cta_button_layout);
            callText = (TextView) v.findViewById(R.id.call_text);
            image = (ImageView) v.findViewById(R.id.image);
        }
    }
}
