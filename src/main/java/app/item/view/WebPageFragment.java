package app.item.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

import app.model.ShopItem;

/**
 * Shows a web-page item: its content is the address of the page, shown in a web view. Links the
 * page opens go through openLink, so a link to another item opens that item's screen and any
 * other link loads in the same web view.
 */
public class WebPageFragment extends Fragment {

    static final String TAG = "wp";

    ShopItem item;
    WebPageHolder holder;

    public static class WebPageHolder {
        public final TextView toolbarTitle;
        public final WebView webView;
        public final View loadingView;

        public WebPageHolder(View view, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            webView = view.findViewById(R.id.web_view);
            loadingView = view.findViewById(R.id.loading);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_view_web, container, false);
        holder = new WebPageHolder(rootView, getActivity());
        rootView.setTag(holder);

        holder.webView.getSettings().setJavaScriptEnabled(true);
        holder.webView.getSettings().setDomStorageEnabled(true);
        holder.webView.setWebViewClient(new PageWebViewClient(this));
        holder.webView.setDownloadListener(new FileDownloadListener(this));

        if (getActivity() instanceof ItemViewActivity) {
            item = ((ItemViewActivity) getActivity()).getItem();
        }
        holder.toolbarTitle.setText(item.title);
        openLink(item.content);
        return rootView;
    }

    /**
     * A link to an item (ITEM_URL_PREFIX + view uid) opens that item's screen; any other valid
     * address loads here, with the loading view shown until the page has finished.
     */
    final void openLink(String url) {
        if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppHelper.isValidUrl(url)) {
            Log.d(TAG, getString(R.string.wrong_url_format));
            return;
        }
        if (url.startsWith(AppHelper.ITEM_URL_PREFIX)) {
            Intent intent = new Intent(getContext(), ItemViewActivity.class);
            intent.putExtra(AppHelper.EXTRA_VIEW_UID, url.substring(AppHelper.ITEM_URL_PREFIX.length()));
            intent.putExtra(AppHelper.EXTRA_FINISH_AFTER_ACTION, true);
            startActivity(intent);
        } else {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.webView.setVisibility(View.GONE);
            holder.webView.loadUrl(url);
        }
    }
}
