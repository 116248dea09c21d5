/*
 * Edits an existing blog-type list: the form shows the list's title, content and an image pager,
 * and the action bar offers save and delete. Save validates the form, copies the text into the
 * list model shared with the hosting activity, and sends an update request; delete asks for
 * confirmation first. Image uploads show a blocking progress dialog, and each finished upload
 * calls finishIfUploadsDone, which closes the activity with RESULT_OK once no availability flag is
 * set. The latest request is kept in pendingRequest so onStop can cancel it, and the scroll offset
 * survives recreation through the saved state.
 */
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
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.model.ShopItem;
import app.schedule.ImagePagerAdapter;

public class MyListBlogFragment2 extends SelectableFragment {
    static final String LOG_TAG = "x";

    /**
     * Looks up the form's views once per inflated layout; onCreateView also stores the holder as
     * the root view's tag.
     */
    public static class BlogFormViews {
        public final ScrollView            scrollView;
        public final ViewPager             imagePager;
        public final TextView              imageError;

        public final AppCompatEditText listName;
        public final TextInputLayout       listNameLayout;

        public final EditText              listDescription;
        public final TextView              descriptionError;

        public BlogFormViews(View rootView) {
            scrollView       = rootView.findViewById(R.id.scroll_view);
            imagePager       = rootView.findViewById(R.id.image_pager);
            imageError       = rootView.findViewById(R.id.image_error);

            listName         = rootView.findViewById(R.id.list_name);
            listNameLayout   = rootView.findViewById(R.id.list_name_layout);

            listDescription  = rootView.findViewById(R.id.list_description);
            descriptionError = rootView.findViewById(R.id.description_error);
        }
    }

    BlogFormViews views;

    private ImagePagerAdapter imagePagerAdapter;

    private View rootView;
    /**
     * True until the form has been filled from listForm. It is reset in onCreate and onDestroy, so
     * a new fragment binds again, while a view recreated for the same instance does not refill the
     * fields from listForm.
     */
    private boolean needsSetup = true;

    /**
     * Obtained from the hosting activity through getList(), so edits made here land in the
     * activity's own object; it stays null if the activity is not a MyListBaseActivity.
     */
    ShopItem listForm;
    AppPreferences helper;
    private ProgressDialog progressDialog;
    /**
     * Holds only the most recently started request, because each new upload, update or delete
     * overwrites it; onStop cancels just this one.
     */
    private StringRequest pendingRequest;

    /**
     * Image slot chosen through setMode; onActivityResult writes the cropped image into this slot
     * of listForm.imageUris.
     */
    private int imageIndex;

    public MyListBlogFragment2() {
        setHasOptionsMenu(true);
    }

    /**
     * Checks connectivity, then login, before building the confirmation dialog, and each failed
     * check only shows a toast. The positive button hands the menu item to
     * UpdateConfirmClickListener, and cancel gets a null listener.
     */
    private void confirmDelete(final MenuItem menuItem) {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (helper.isLoggedIn()) {
                AlertDialog.Builder administration = new AlertDialog.Builder(getActivity());
                administration.setTitle(getString(R.string.my_list_delete_confirmation_title));
                administration.setMessage(getString(R.string.my_list_delete_confirmation_message));
                administration.setPositiveButton(getString(R.string.yes), new UpdateConfirmClickListener(this, menuItem));
                administration.setNegativeButton(getString(R.string.cancel), null);
                AlertDialog message=administration.create();
                message.setOnShowListener(AppHelper.createOnShowListener(getContext(), message));
                message.show();
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts one upload for image slot index against the list identified by serverId and title,
     * with listeners that clear that slot's flag when the upload ends. The progress dialog is
     * shown first because finishIfUploadsDone waits for pending slots only while that dialog is
     * showing.
     */
    final void uploadImage(MenuItem menuItem, String serverId, String title, int index) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();

        pendingRequest = new SaveImageRequest(this, Request.Method.POST, AppHelper.SAVE_IMAGE_URL,
                new SaveImageSuccessListener(this, menuItem, index),
                new SaveImageErrorListener3(this, menuItem, index),
                index, title, serverId
        );

        AppController.getInstance().addRequest(pendingRequest, "save_my_list_image");
    }

            /**
             * Disables the item so a second tap cannot send another delete; both listeners receive
             * the item.
             */
            final void deleteList(MenuItem menuItem) {
                menuItem.setEnabled(false);
                pendingRequest = new UpdateProductRequest(this, Request.Method.POST, AppHelper.URL_DELETE_LIST,
                    new DeleteListFragmentResponseListener(this, menuItem),
                    new DeleteListFragmentErrorListener(this, menuItem)
                );

                AppController.getInstance().addRequest(pendingRequest, "delete_list");
    }

    /**
     * The item is disabled for the whole attempt and re-enabled at the end only when nothing was
     * sent: a validation failure, no connection or no login. After updateBlog, the request's
     * listeners hold the item instead.
     */
    private void validateAndSave(MenuItem menuItem) {
        menuItem.setEnabled(false);

        if(validateForm()) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (helper.isLoggedIn()) {
                    String listName        = views.listName.getText().toString();
                    String listDescription = views.listDescription.getText().toString();

                    // Stores the edited text in the shared list model before updateBlog builds the
                    // request.
                    listForm.title       = listName;
                    listForm.content = listDescription;
                    updateBlog(menuItem);
                    return;

                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }

        menuItem.setEnabled(true);
    }

    // Finishes the activity once no image upload is pending anymore.
    final void finishIfUploadsDone() {
                
                // Checks the first five availability flags, so listForm.availability must hold at
                // least five entries. If the progress dialog is not showing, the check is skipped
                // and the activity finishes at once. For example, with flags
                // {false,true,false,false,false} and the dialog up, the method returns, and the
                // next finished upload calls it again.
                int maxImages = 5;
        if (progressDialog.isShowing()) {
            boolean done = true;
            for (int i = 0; i < maxImages; i++) {
                if (listForm.availability[i]) {
                    done = false;
                }
            }

            if (!done) {
                return;
            }
        }

        progressDialog.dismiss();

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Both listeners receive the menu item, so they decide when it becomes enabled again.
     */
    private void updateBlog(MenuItem menuItem) {
        pendingRequest = new UpdateListRequest3(this, 1, AppHelper.URL_UPDATE_MY_LIST_BLOG,
                new UpdateListResponseListener(this, menuItem),
                new UpdateListErrorListener2(this, menuItem)
        );

        AppController.getInstance().addRequest(pendingRequest, "update_my_list_blog");
    }

    /**
     * Runs on every onCreateView because the text watchers must attach to the newly inflated
     * fields. It also creates a new non-cancelable progress dialog, which the back key cannot
     * dismiss while uploads run.
     */
    private void initState() {
        if (getActivity() instanceof MyListBaseActivity) {
            listForm = ((MyListBaseActivity) getActivity()).getList();
        }

        helper = new AppPreferences(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        views.listName.addTextChangedListener(new ListNameTextWatcher(this));
        views.listDescription.addTextChangedListener(new ListDescriptionTextWatcher(this));
    }

    /**
     * Setting the adapter again makes the pager rebuild its pages, which is how a changed image
     * appears.
     */
    private void attachAdapter() { views.imagePager.setAdapter(imagePagerAdapter); }
    private void bindForm() {
        views.listName.setText(listForm.title);
        views.listDescription.setText(listForm.content);

        // Built over the same listForm instance that onActivityResult writes into, so setting the
        // adapter again later shows the new images.
        imagePagerAdapter = new ImagePagerAdapter(getContext(), listForm, this, pendingRequest, helper);
        views.imagePager.setAdapter(imagePagerAdapter);
    }

    /**
     * Avoids calling show on a dialog that is already visible when several uploads start one after
     * another.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Checks both fields, so every problem is reported at once instead of stopping at the first. A
     * name error goes to the TextInputLayout; a description error is written into descriptionError
     * and made visible. For example, with a minimum of 10 and a 4-character description, the
     * min-length message appears and false is returned even if the name is valid.
     */
    private Boolean validateForm() {
        String errorEmpty = getString(R.string.form_error_empty);
        String errorMinLength = getString(R.string.form_error_min_length);
        Boolean isValid = true;

        String listNameLabel = getString(R.string.my_list_form_blog_name);
        int listNameMinLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        if (views.listName.length() == 0) {
            views.listNameLayout.setError(String.format(errorEmpty, listNameLabel));
            isValid = false;
        } else {
            if (views.listName.length() < listNameMinLength) {
                views.listNameLayout.setError(String.format(errorMinLength, listNameLabel, listNameMinLength));
                isValid = false;
            }
        }

        String listDescriptionLabel = getString(R.string.my_list_form_blog_description);
        int listDescriptionMinLength = getResources().getInteger(R.integer.my_list_form_blog_description_min_length);
        if (views.listDescription.length() == 0) {
            views.descriptionError.setText(String.format(errorEmpty, listDescriptionLabel));
        } else if (views.listDescription.length() < listDescriptionMinLength) {
            views.descriptionError.setText(String.format(errorMinLength, listDescriptionLabel, listDescriptionMinLength));
        } else {
            // Returns the name result here, so a valid description alone never makes the form
            // valid.
            return isValid;
        }

        isValid = false;
        views.descriptionError.setVisibility(View.VISIBLE);
        return isValid;
    }

    @Override
    public void setMode(int mode) {
        // The value is used as an index into listForm.imageUris, so it must lie within that array.
        imageIndex = mode;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 203. The crop result is read from the returned intent before
        // the result code is checked.
        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Stores result.getUri() in the slot chosen by setMode, then sets the adapter again so
                // the pager shows it.
                listForm.imageUris[imageIndex] = result.getUri();
                views.imagePager.setAdapter(imagePagerAdapter);

                // imageError is hidden only when slot 0 is filled; other slots leave it as it is.
                if (imageIndex == 0) {
                    views.imageError.setVisibility(View.INVISIBLE);
                }

            } else if (resultCode == 204) {
                // On result code 204, the message of the exception from result.getError() is logged.
                Exception error = result.getError();
                Log.e(AppHelper.LOG_TAG, String.valueOf(error.getMessage()), error);
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsSetup = true;
        if (savedInstanceState != null) {
            imageIndex = savedInstanceState.getInt("IMAGE_INDEX", imageIndex);
        }
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Picks the menu resource from a stored preference; helper is created in initState during
        // onCreateView.
        int layout = helper.isLayoutColorIconEnabled() ? R.menu.check_del_black : R.menu.check_del;
        inflater.inflate(layout, menu);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_blog, container, false);
        views = new BlogFormViews(rootView);
        rootView.setTag(views);

        // initState must run before bindForm, because bindForm reads listForm and uses helper.
        initState();
        if (needsSetup) {
            needsSetup = false;

            bindForm();
            attachAdapter();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needsSetup = true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.check:
                AppHelper.hideKeyboard(getActivity());
                validateAndSave(item);
                break;
            case R.id.delete:
                AppHelper.hideKeyboard(getActivity());
                confirmDelete(item);
                break;
        }
        // Returns the superclass result even for the two items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();
        // Sets the adapter again on every resume, so the pages reflect images changed while the
        // fragment was in the background.
        attachAdapter();
    }

    @Override public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the horizontal and vertical offsets as a two-element array; onViewStateRestored
        // reads them back in that order.
        savedInstanceState.putIntArray("SCROLL_POSITION", new int[] {views.scrollView.getScrollX(), views.scrollView.getScrollY()});
        savedInstanceState.putInt("IMAGE_INDEX", imageIndex);
    }

    @Override public void onStop() {
        if (pendingRequest != null) {
            // Cancels only the latest request; earlier uploads whose requests were overwritten are
            // not cancelled here.
            pendingRequest.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            final int[] scrollPosition = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (scrollPosition != null) {
                // The restore is posted to the scroll view so it runs after the current pass
                // instead of during state restoration.
                views.scrollView.post(new XScrollRestoreRunnable(this, scrollPosition));
            }
        }
    }
}
