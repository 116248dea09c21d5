/*
 * Shows one menu block. newInstance stores a block, its position and the app info on a new
 * instance. onCreateView inflates frg_menu_view and fills its component_view frame with the single
 * view that ComponentViewBuilder builds from those stored values. onStop cancels the stored
 * request when one is set.
 */
package c.d.a.discount.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.model.AppInfo;
import app.model.Block;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.ComponentViewBuilder;

public class DiscountMenuFragment extends Fragment {
    private int position;
    private Block block;
    private StringRequest request;
    private View rootView;
    private AppInfo appInfo;

    public DiscountMenuFragment() {
    }

    /**
     * The three values are written straight into the fields, and onCreateView reads all of them,
     * so the instance must come from here before its view is built.
     */
    public static DiscountMenuFragment newInstance(Block block, int position, AppInfo appInfo) {
        DiscountMenuFragment fragment = new DiscountMenuFragment();
        fragment.block = block;
        fragment.position = position;
        fragment.appInfo = appInfo;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frg_menu_view, container, false);
        FrameLayout componentView = (FrameLayout)this.rootView.findViewById(R.id.component_view);
        // Emptying the frame first means it holds exactly one component view each time the view is
        // created.
        componentView.removeAllViews();
        componentView.addView(ComponentViewBuilder.createComponentView(this.getContext(), componentView, this.block, this.position, this.appInfo, this.request));
        return this.rootView;
    }

    @Override
    public void onStop() {
        // The null check lets onStop run when no request was ever stored.
        if (this.request != null) {
            this.request.cancel();
        }

        super.onStop();
    }
}
