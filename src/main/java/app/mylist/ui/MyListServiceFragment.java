package app.mylist.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import app.model.ShopItem;
import app.schedule.ImagePagerAdapter;
import app.schedule.WorkingHourAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Edit form for a service-type list entry. It writes the form fields back into the shared ShopItem
 * held by MyListBaseActivity and posts it for update; a successful save finishes the host activity
 * with RESULT_OK.
 */
public class MyListServiceFragment extends SelectableFragment {

  /**
   * Holds the form views found once per inflated layout so later steps never repeat findViewById.
   * The instance is also stored as the root view's tag.
   */
  public static class ServiceFormViews {
    public final ScrollView scrollView;
    public final ViewPager imagePager;
    public final TextView imageError;
    public final TextInputLayout listNameLayout;
    public final AppCompatEditText listNameInput;
    public final TextInputLayout descriptionLayout;
    public final AppCompatEditText descriptionInput;
    public final CheckBox purchasableCheck;
    public final TextInputLayout priceLayout;
    public final AppCompatEditText priceInput;
    public final CheckBox workingHourCheck;
    public final CheckBox appointmentCheck;
    public final ListView workingHourList;

    public ServiceFormViews(View view) {
      scrollView = view.findViewById(R.id.scroll_view);
      imagePager = view.findViewById(R.id.image_pager);
      imageError = view.findViewById(R.id.image_error);
      listNameInput = view.findViewById(R.id.list_name);
      listNameLayout = view.findViewById(R.id.list_name_layout);
      descriptionInput = view.findViewById(R.id.list_description);
      descriptionLayout = view.findViewById(R.id.list_description_layout);
      purchasableCheck = view.findViewById(R.id.list_purchasable);
      priceInput = view.findViewById(R.id.list_price);
      priceLayout = view.findViewById(R.id.list_price_layout);
      workingHourCheck = view.findViewById(R.id.list_service_schedule_working_hour);
      appointmentCheck = view.findViewById(R.id.list_service_schedule_by_appointment);
      workingHourList = view.findViewById(R.id.list_service_schedule_working_hour_group);
    }
  }

  static final String logTag = "Ic";

  /**
   * The five key arrays each hold seven entries, one per weekday, in the same order as the seven
   * daySchedules checked in validateForm.
   */
  static final String[] dayKeys = new String[]{
      "day_1", "day_2", "day_3", "day_4", "day_5", "day_6", "day_7"
  };

  static final String[] startHourKeys = new String[]{
      "day1_start_hour", "day2_start_hour", "day3_start_hour", "day4_start_hour", "day5_start_hour", "day6_start_hour", "day7_start_hour"
  };

  static final String[] startMinuteKeys = new String[]{
      "day1_start_minute", "day2_start_minute", "day3_start_minute", "day4_start_minute", "day5_start_minute", "day6_start_minute", "day7_start_minute"
  };

  static final String[] endHourKeys = new String[]{
      "day1_end_hour", "day2_end_hour", "day3_end_hour", "day4_end_hour", "day5_end_hour", "day6_end_hour", "day7_end_hour"
  };

  static final String[] endMinuteKeys = new String[]{
      "day1_end_minute", "day2_end_minute", "day3_end_minute", "day4_end_minute", "day5_end_minute", "day6_end_minute", "day7_end_minute"
  };

  /**
   * True until the first onCreateView binds the model into the inputs. onCreate and onDestroy
   * reset it, so a view recreated within one fragment instance keeps what the user typed.
   */
  private boolean firstLoad = true;

  private View rootView;
  private ImagePagerAdapter adapter;

	AppPreferences session;
  ShopItem listModel;

  private int imageIndex;

  private ProgressDialog progressDialog;

  /**
   * The latest request sent by this fragment. onStop cancels it, and an earlier request is no
   * longer reachable once this field is overwritten.
   */
  private StringRequest request;

  ServiceFormViews views;

  public MyListServiceFragment() {
    setHasOptionsMenu(true);
  }

  /**
   * The network and login checks run before the dialog opens, so the user is never asked to
   * confirm a delete that cannot be sent.
   */
  private void confirmDelete(MenuItem menuItem) {
    if (!AppHelper.isNetworkConnected(getActivity())) {
      Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
      return;
    }

    if (!session.isLoggedIn()) {
      Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getString(R.string.my_list_delete_confirmation_title));
    builder.setMessage(getString(R.string.my_list_delete_confirmation_message));
    builder.setPositiveButton(getString(R.string.yes), new DeleteConfirmClickListener(this, menuItem));
    builder.setNegativeButton(getString(R.string.cancel), null);

    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(AppHelper.createOnShowListener(getContext(), dialog));
    dialog.show();
  }

  /**
   * Shows the shared progress dialog while the upload runs. finishIfUploadsDone waits for this
   * dialog to be showing before it checks for pending work.
   */
  final void uploadImage(MenuItem menuItem, String filePath, String fileUrl, int index) {
    progressDialog.setMessage(getResources().getString(R.string.upload_image));
    showProgress();

    request = new UploadProductImageRequest(this,
      1, // POST
      AppHelper.SAVE_IMAGE_URL,
      new SaveImageResponseListener5(this, menuItem, index),
      new SaveImageErrorListener4(this, menuItem, index),
      index,
      fileUrl,
      filePath
    );
    AppController.getInstance().addRequest(request, "save_my_list_image");
  }

  final void deleteList(MenuItem menuItem) {
    // Disabled so a second tap cannot send a second delete. The delete listeners receive the item,
    // presumably to enable it again.
    menuItem.setEnabled(false);
    request = new DeleteListRequest(this,
      1, // POST
      AppHelper.URL_DELETE_LIST,
      new DeleteListResponseListener3(this, menuItem),
      new DeleteListErrorListener4(this, menuItem)
    );
    AppController.getInstance().addRequest(request, "delete_list");
  }

  private void saveList(MenuItem menuItem) {
    // The item stays disabled for the whole save. Every early return below enables it again, so a
    // failed check never leaves the menu dead.
    menuItem.setEnabled(false);
    if (!validateForm()) {
      menuItem.setEnabled(true);
      return;
    }

    // check for internet connection
    if (!AppHelper.isNetworkConnected(getActivity())) {
      Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
      menuItem.setEnabled(true);
      return;

    }

    if (!session.isLoggedIn()) {
      Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
      menuItem.setEnabled(true);
      return;
    }

    String title = views.listNameInput.getText().toString();
    String description = views.descriptionInput.getText().toString();
    Boolean purchasable = views.purchasableCheck.isChecked();
    // an empty price is stored as 0
    String priceText = views.priceInput.getText().toString();
    // Long.parseLong throws NumberFormatException on text that is not a whole number, for example
    // "12.5", and on values beyond the range of long.
    long price;
    try {
      price = priceText.length() > 0 ? Long.parseLong(priceText) : 0;
    } catch (NumberFormatException e) {
      views.priceLayout.setError(getString(R.string.my_list_form_product_price));
      menuItem.setEnabled(true);
      return;
    }

    // The shared model is changed before the request is sent. If the update fails, the host
    // activity's copy still holds the edited values.
    listModel.title = title;
    listModel.content = description;
    listModel.purchasable = purchasable;
    listModel.price = price;
    listModel.workingHour = views.workingHourCheck.isChecked();
    listModel.byAppointment = views.appointmentCheck.isChecked();

    updateList(menuItem);
  }

  private void updateList(MenuItem menuItem) {

    request = new ServiceUpdateRequest(this, Request.Method.POST, // POST
      AppHelper.URL_UPDATE_LIST_SERVICE,
      new ServiceUpdateResponseListener(this, menuItem),
      new ServiceUpdateErrorListener(this, menuItem)
    );
    AppController.getInstance().addRequest(request, "update_my_list_service");

  }

  /**
   * finish the activity if all the uploads are done
   */
  final void finishIfUploadsDone() {
    if (progressDialog.isShowing()) {
      boolean done = true;
      for (int i = 0; i < 5; i++) {
        if (listModel.availability[i]) done = false;
      }
      if (!done) return;
    }
    progressDialog.dismiss();
    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();
  }

  private void setupViews() {
		if (getActivity() instanceof MyListBaseActivity) {
			listModel = ((MyListBaseActivity) getActivity()).getList();
		}

		session = new AppPreferences(getActivity());

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);

    // The adapter receives the current request, which is null on first setup. bindData then
    // creates a new adapter that replaces this one.
    adapter = new ImagePagerAdapter(getContext(), listModel, this, request, session);
    views.imagePager.setAdapter(adapter);

    views.listNameInput.addTextChangedListener(new ListNameWatcher(this));
    views.descriptionInput.addTextChangedListener(new ListDescriptionWatcher(this));
    views.priceInput.addTextChangedListener(new ListPriceWatcher(this));
    views.purchasableCheck.setOnCheckedChangeListener(new VariantCheckedListener(this));
    views.workingHourCheck.setOnCheckedChangeListener(new ServiceCheckChangeListener(this));

		onSetupComplete();
  }

  /**
   * Runs from onResume as well, so the working-hour list and its visibility are rebuilt from the
   * model every time the screen returns.
   */
  private void refreshViews() {
    setupWorkingHours();
    updateWorkingHourVisibility();
    views.imagePager.setAdapter(adapter);
  }

  private void bindData() {
    views.listNameInput.setText(listModel.title);
		views.descriptionInput.setText(listModel.content);
		views.priceInput.setText(String.valueOf(listModel.price));
    views.purchasableCheck.setChecked(listModel.purchasable);
    views.workingHourCheck.setChecked(listModel.workingHour);
    views.appointmentCheck.setChecked(listModel.byAppointment);

    adapter = new ImagePagerAdapter(getContext(), listModel, this, request, session);
    views.imagePager.setAdapter(adapter);
  }

  final void onSetupComplete() {

  }

  private void setupWorkingHours() {
    WorkingHourAdapter workingHourAdapter = new WorkingHourAdapter(getActivity(),
      R.layout.frame_schedule_working_hour,
      listModel.daySchedules);
    views.workingHourList.setAdapter(workingHourAdapter);
  }

  final void updateWorkingHourVisibility() {
    views.workingHourList.setVisibility(views.workingHourCheck.isChecked()
      ? View.VISIBLE
      : View.GONE);
  }

  private void showProgress() {
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  /**
   * Validates the form
   *
   * @return true if valid false otherwise
   */
  private Boolean validateForm() {
    String error = getString(R.string.form_error_empty);
    String errorMinLength = getString(R.string.form_error_min_length);
    String label;
    int minLength;

    Boolean valid = true;
    // validate list name
    label = getString(R.string.my_list_form_product_name);
    minLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
    // if input is empty
    if (views.listNameInput.length() == 0) {
      valid = false;
      views.listNameLayout.setError(String.format(error, label));
    } else if (views.listNameInput.length() < minLength) {
      valid = false;
      views.listNameLayout.setError(String.format(errorMinLength, label, minLength));
    }

    // validate list description
    label = getString(R.string.my_list_form_product_description);
    minLength = getResources().getInteger(R.integer.my_list_form_product_description_min_length);
    // if input is empty
    if (views.descriptionInput.length() == 0) {
      valid = false;
      views.descriptionLayout.setError(String.format(error, label));
    } else if (views.descriptionInput.length() < minLength) {
      valid = false;
      views.descriptionLayout.setError(String.format(errorMinLength, label, minLength));
    }

    Boolean purchasable = views.purchasableCheck.isChecked();
    if (purchasable) {
      // validate list price
      label = getString(R.string.my_list_form_product_price);
      // if input is empty
      if (views.priceInput.length() == 0) {
        valid = false;
        views.priceLayout.setError(String.format(error, label));
      }
    }

    String templateStart = getString(R.string.my_list_form_schedule_working_hour_start_time);
    String templateEnd = getString(R.string.my_list_form_schedule_working_hour_end_time);

    if (valid) {
      for (int i = 0; i < 7; i++) {
        if (listModel.daySchedules[i].enabled && valid) {
          // -1 marks an unset value. Hours up to 24 and minutes up to 60 are accepted, because
          // only values above those are rejected.
          if (listModel.daySchedules[i].startHour == -1 || listModel.daySchedules[i].startHour > 24) {
            valid = false;
            String message = String.format(getString(R.string.my_list_service_time_error), templateStart, getResources().getStringArray(R.array.working_hour_days)[i]);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
          }
        }
        if (listModel.daySchedules[i].enabled && valid) {
          if (listModel.daySchedules[i].startMinute == -1 || listModel.daySchedules[i].startMinute > 60) {
            valid = false;
            String message = String.format(getString(R.string.my_list_service_time_error), templateStart, getResources().getStringArray(R.array.working_hour_days)[i]);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
          }
        }
        if (listModel.daySchedules[i].enabled && valid) {
          if (listModel.daySchedules[i].endHour == -1 || listModel.daySchedules[i].endHour > 24) {
            valid = false;
            String message = String.format(getString(R.string.my_list_service_time_error), templateEnd, getResources().getStringArray(R.array.working_hour_days)[i]);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
          }
        }
        if (listModel.daySchedules[i].enabled && valid) {
          if (listModel.daySchedules[i].endMinute == -1 || listModel.daySchedules[i].endMinute > 60) {
            valid = false;
            String message = String.format(getString(R.string.my_list_service_time_error), templateEnd, getResources().getStringArray(R.array.working_hour_days)[i]);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
          }
        }
      }
    }

    return valid;
  }

  @Override
  public void setMode(int mode) {
    // The mode value is kept as the image slot that the next crop result fills.
    this.imageIndex = mode;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // result of the image crop screen
    if (requestCode == 203) {
      CropImageView.CropResult result = CropImage.getActivityResult(data);
      if (resultCode == Activity.RESULT_OK) {

        // The crop result is stored in the chosen image slot. Slot 0 is the only one whose error
        // label is hidden afterwards.
        listModel.imageUris[imageIndex] = result.getUri();
        views.imagePager.setAdapter(adapter);
        if (imageIndex == 0) {
          views.imageError.setVisibility(View.INVISIBLE);
        }
      } else if (resultCode == 204) {
        Exception error = result.getError();
        Log.e(AppHelper.LOG_TAG, error.getMessage());
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    firstLoad = true;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(session.isLayoutColorIconEnabled()
        ? R.menu.check_del_black
        : R.menu.check_del
    , menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_my_list_service, container, false);
    views = new ServiceFormViews(rootView);
    rootView.setTag(views);
    setupViews();
    if (firstLoad) {
      firstLoad = false;
      bindData();
      refreshViews();
    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    firstLoad = true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.check:
        AppHelper.hideKeyboard(getActivity());
        saveList(item);
        break;

      case R.id.delete:
        AppHelper.hideKeyboard(getActivity());
        confirmDelete(item);
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshViews();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    int[] scrollPosition = new int[2];
    scrollPosition[0] = views.scrollView.getScrollX();
    scrollPosition[1] = views.scrollView.getScrollY();
    outState.putIntArray("SCROLL_POSITION", scrollPosition);
  }

  @Override
  public void onStop() {
    // Cancelling when the fragment stops keeps the callbacks of a request still in flight from
    // touching a fragment that may no longer have an activity.
    if (request != null) {
      request.cancel();
    }
    super.onStop();
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      final int[] position = savedInstanceState.getIntArray("SCROLL_POSITION");
      if(position != null) {
        // Posted to the scroll view so the saved offsets are applied after layout has run.
        // Scrolling earlier would have no content height to scroll into.
        views.scrollView.post(new ServiceScrollRestorer(this, position));
      }
    }
  }
}
