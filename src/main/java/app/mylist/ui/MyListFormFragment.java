/*
 * Header fragment of the list create and update screen. onCreate reads the mode and the list from
 * the hosting MyListBaseActivity and builds a mode-based TabPagerAdapter. onCreateView then
 * inflates the layout and calls initContent, which depends on those values. initContent fills a
 * type spinner from AppHelper.ListTabType and wires the pager. When the list has a component view
 * uid, it also builds the component and submenu dialogs. The toolbar title and the position labels
 * are derived from the mode, the selected type and the list. onStop cancels pendingRequest when it
 * is set.
 */
package app.mylist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.model.ShopItem;
import app.schedule.TabPagerAdapter;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.wdg.dialogs.SelectComponentDialog;
import com.caltano.olanojek.wdg.dialogs.SubmenuDialogFragment;

import java.util.ArrayList;

public class MyListFormFragment extends Fragment {
    private View rootView;

    /**
     * Taken from the activity in onCreate. A value of 0 selects the create titles and any other
     * value selects the update titles. It is also passed to TabPagerAdapter.
     */
    private int mode;

    // UI references.
    public static class ViewHolder {
        public final TextView toolbarTitle;
        public final Spinner spinner;
        public final ViewPager pager;
        public final LinearLayout positionMenuLayout;
        public final TextView positionMenuText;
        public final LinearLayout positionSubmenuLayout;
        public final TextView positionSubmenuText;

        /**
         * The toolbar title is looked up in the activity because it sits outside this fragment's
         * layout. Every other view comes from the inflated fragment view.
         */
        public ViewHolder(View fragmentView, Activity activity) {
            this.toolbarTitle = activity.findViewById(R.id.toolbar_title);
            this.spinner = fragmentView.findViewById(R.id.my_list_spinner);
            this.positionMenuLayout = fragmentView.findViewById(R.id.position_menu_layout);
            this.positionMenuText = fragmentView.findViewById(R.id.position_menu_text);
            this.positionSubmenuLayout = fragmentView.findViewById(R.id.position_submenu_layout);
            this.positionSubmenuText = fragmentView.findViewById(R.id.position_submenu_text);
            this.pager = fragmentView.findViewById(R.id.my_list_pager);
        }
    }

    /**
     * The same reference is handed to both position dialogs and is cancelled in onStop if
     * non-null.
     */
    private StringRequest pendingRequest;

    /**
     * Assigned in onCreateView before initContent runs, and initContent dereferences it at once.
     */
    ViewHolder views;
    private AppPreferences dataHelper;
    private ShopItem myList;
    private TabPagerAdapter pagerAdapter;

    /**
     * Spinner position of the list type. Types 4 and 5 become positions 3 and 4, so type 4 is
     * stored as 3.
     */
    int selectedType;

    /**
     * Both dialogs are created only when the list has a componentViewUid. Otherwise they stay null
     * and the two position layouts get no click listeners.
     */
    SubmenuDialogFragment childWidget;
    SelectComponentDialog formWidget;

    /**
     * Guards the one-off label update in onCreateView and is set back to true in each onCreate.
     */
    private boolean firstLoad = true;

    /**
     * Needs views, myList, pagerAdapter and mode to be set already, so it runs only from
     * onCreateView, after the ViewHolder is made.
     */
    private void initContent() {
        dataHelper = new AppPreferences(getActivity());

        // The pager adapter and the selection listener are attached before setSelection below, so
        // the listener is already in place when the first selection is made.
        initSpinner();

        // In mode 1 the spinner starts at the existing list's type: type 2 gives position 2 and
        // type 5 gives 4. In every other mode it starts at 0.
        if (((MyListBaseActivity) getActivity()).getMode() == 1) {
            // List types 4 and 5 sit one position lower in the spinner
            int tempSelectedType = ((MyListBaseActivity) getActivity()).getList().type;
            selectedType = (tempSelectedType == 4 || tempSelectedType == 5)
                    ? tempSelectedType - 1 : tempSelectedType;
        } else
            selectedType = 0;

        // getContext is null once the fragment is detached, and in that case the spinner gets no
        // adapter and no selection.
        if (getContext() != null) {
            ArrayList<String> spinnerTabContent = new ArrayList<String>();
            // One label is added per ListTabType constant in declaration order, so each spinner
            // position matches the enum ordinal.
            for (int i = 0; i < AppHelper.ListTabType.values().length; i++) {
                spinnerTabContent.add(
                        getString(AppHelper.ListTabType.values()[i].getLabelRes())
                );
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                    getContext(),
                    R.layout.spinner_item_my_list,
                    spinnerTabContent.toArray(new String[]{})
            );
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_my_list);
            views.spinner.setAdapter(spinnerAdapter);
            // A position past the last label falls back to 0. For example, with four labels,
            // position 4 becomes 0.
            if (selectedType >= spinnerTabContent.size()) {
                selectedType = 0;
            }
            views.spinner.setSelection(selectedType);
        }

        // Each dialog gets the same pendingRequest, preferences helper and list plus this fragment
        // before its layout is made clickable.
        if (myList.componentViewUid != null) {
            formWidget = new SelectComponentDialog();
            formWidget.setup(pendingRequest, dataHelper, myList, this);
            views.positionMenuLayout.setOnClickListener(new SelectComponentClickListener(this));

            childWidget = new SubmenuDialogFragment();
            childWidget.attach(pendingRequest, dataHelper, myList, this);
            views.positionSubmenuLayout.setOnClickListener(new OpenSubmenuClickListener(this));
        }
    }

    private void initSpinner() {
        views.pager.setAdapter(pagerAdapter);

        views.spinner.setOnItemSelectedListener(
                new SpinnerItemSelectedListener(this)
        );
    }

    /**
     * Picks one of ten title strings from mode and selectedType. Positions 0, 1 and 2 match
     * directly, and positions 3 and 4 match through selectedType + 1 equal to 4 and 5. Any other
     * position leaves the current title unchanged.
     */
    final void updateToolbarTitle() {
        if (mode == 0) {
            if (selectedType == 0) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_product_create_toolbar_title)
                );
            } else if (selectedType == 1) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_service_create_toolbar_title)
                );
            } else if (selectedType == 2) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_blog_create_toolbar_title)
                );
            } else if (selectedType + 1 == 4) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_place_create_toolbar_title)
                );
            } else if (selectedType + 1 == 5) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_ppob_create_toolbar_title)
                );
            }
        } else {
            if (selectedType == 0) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_product_update_toolbar_title)
                );
            } else if (selectedType == 1) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_service_update_toolbar_title)
                );
            } else if (selectedType == 2) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_blog_update_toolbar_title)
                );
            } else if (selectedType + 1 == 4) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_place_update_toolbar_title)
                );
            } else if (selectedType + 1 == 5) {
                views.toolbarTitle.setText(
                        getString(R.string.my_list_ppob_update_toolbar_title)
                );
            }
        }
    }

    /**
     * Shows the component name only when it is non-null and otherwise keeps the old text. The
     * submenu label shows the parent name or the no-submenu string. It runs on first load in
     * onCreateView and again in every onResume.
     */
    public void updateMenuLabels() {
        if (this.myList.componentName != null) {
            views.positionMenuText.setText(
                    this.myList.componentName
            );
        }
        if (this.myList.parentName != null) {
            views.positionSubmenuText.setText(
                    this.myList.parentName
            );
        } else {
            views.positionSubmenuText.setText(
                    getString(R.string.my_list_form_position_no_submenu)
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mode and list are fetched once here and later used by initContent, updateToolbarTitle,
        // updateMenuLabels and the pager adapter.
        mode = ((MyListBaseActivity) getActivity()).getMode();
        this.myList = ((MyListBaseActivity) getActivity()).getList();

        firstLoad = true;

        // The child fragment manager is used so the pager's pages belong to this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mode);
    }

    /**
     * Creates the user interface view for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_form_header, container, false);

        views = new ViewHolder(rootView, getActivity());
        rootView.setTag(views);

        initContent();

        // firstLoad is reset only in onCreate, so a view recreated without a new onCreate skips
        // this call. onResume still refreshes the labels.
        if (firstLoad) {
            firstLoad = false;

            updateMenuLabels();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMenuLabels();
    }

    @Override
    public void onStop() {
        // Cancelled before super.onStop, so Volley does not deliver a reply for it after the
        // fragment has stopped.
        if (pendingRequest != null)
            pendingRequest.cancel();
        super.onStop();
    }

}
