/*
 * Shows a conversation as a list with one row per message, picking the row layout and avatar style
 * from the message role. Each row then shows an image, a file attachment or text, and text
 * containing an order number also gets an order button. Click and long-click handling goes to
 * listener objects that are given this adapter so they can call back into it. Attachments are
 * downloaded by DownloadTask into the public Downloads folder and opened from there, while the
 * dialog and toasts keep the user informed. Opening an order goes through tryOpenOrder, which
 * checks its conditions before requestOpenOrder sends a POST through the shared request queue.
 */
package app.message.conversation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.message.conversation2.MessageConversationFragment;
import app.model.ConversationUser;
import app.model.Message;

import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Message adapter.
 * 
 */
public class MessageAdapter extends ArrayAdapter<Message> {
	/**
	 * Tag for this adapter's log lines, which other classes in the package read through getLogTag.
	 */
	private static final String logTag = "m";

	Context context;
	private int layoutResId;
	/**
	 * The real data source: getCount and getView read this list, not the list held by
	 * ArrayAdapter.
	 */
	private ArrayList<Message> messages;
	/**
	 * Style for rows whose message role is not 1.
	 */
	private ConversationUser otherStyle;
	/**
	 * Style for rows whose message role is 1.
	 */
	private ConversationUser ownStyle;
	/**
	 * Replaced by a new OrderParamsRequest on each call to requestOpenOrder.
	 */
	private StringRequest request;
	AppPreferences session;
	MessageConversationFragment callback;

	// Constructor.
	public MessageAdapter(Context context, int layoutResourceId,
			ArrayList<Message> messages, ConversationUser otherStyle,
			ConversationUser ownStyle, AppPreferences session,
			StringRequest request, MessageConversationFragment callback)
	{
		// No list is given to the parent class, so its own list stays empty, and getCount is
		// overridden to report the size of messages instead.
		super(context, layoutResourceId);

		this.context = context;
		this.layoutResId = layoutResourceId;
		this.messages = messages;
		this.otherStyle = otherStyle;
		this.ownStyle = ownStyle;
		this.session = session;
		this.request = request;
		this.callback = callback;
	}

	static String getLogTag() {
		return logTag;
	}

	// View holder.
	public static class MessageViewHolder {
		public final ImageView photo;
		public final ImageView image;
		public final TextView content;
		public final TextView time;
		public final Button order;
		public final Button download;
		public final LinearLayout messageLayout;

		/**
		 * Looks up every child view once per row, so getView can use the fields directly; an id
		 * that the inflated layout lacks leaves its field null.
		 */
		public MessageViewHolder(View view) {
			photo = (ImageView) view.findViewById(R.id.photo);
			image = (ImageView) view.findViewById(R.id.image);
			content = (TextView) view.findViewById(R.id.content);
			time = (TextView) view.findViewById(R.id.time);
			order = (Button) view.findViewById(R.id.order);
			download = (Button) view.findViewById(R.id.download);
			messageLayout = (LinearLayout) view.findViewById(R.id.message_layout);
		}
	}

	// Ask download
	final void askDownload(String attachment)
	{
		// The confirmation dialog appears only when storage permission is granted; Yes passes the
		// attachment string to DownloadConfirmListener, and Cancel, with a null listener, just
		// closes the dialog.
		if (AppHelper.checkStoragePermission(context)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.message_conversation_attach_download_confirmation_title));
			builder.setMessage(context.getString(R.string.message_conversation_attach_download_confirmation_message));
			builder.setPositiveButton(context.getString(R.string.yes), new DownloadConfirmListener(MessageAdapter.this, attachment));
			builder.setNegativeButton(context.getString(R.string.cancel), null);
			builder.create().show();
		} else {
			Toast.makeText(context, context.getString(R.string.message_conversation_attach_download_permission_error), Toast.LENGTH_SHORT).show();
		}
	}

	// Try open order.
	final void tryOpenOrder(String orderNumber, Button sender)
	{
		// Checks run in order: network, then login, then that the activity is not finishing; only
		// when all three pass is the request sent, and the method returns with the button still
		// disabled for the response listeners to handle.
		if (AppHelper.isNetworkConnected((Activity)context)) {
			if (session.isLoggedIn()) {
				if (!((Activity)getContext()).isFinishing()) {
					requestOpenOrder(orderNumber, sender);
					return;
				}
			} else {
				Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
		}

		// Reached on every path that sends no request, including a finishing activity, which shows
		// no toast, so the button is usable again.
		sender.setEnabled(true);
	}

	// Send open order request.
	private void requestOpenOrder(String orderNumber, Button sender)
	{
		// Both listeners hold the sender button so they can act on it when the server answers, and
		// the order number becomes a request parameter inside OrderParamsRequest.
		request = new OrderParamsRequest(MessageAdapter.this, com.android.volley.Request.Method.POST, AppHelper.URL_OPEN_ORDER, new OrderResponseListener(MessageAdapter.this, sender), new OrderErrorListener(MessageAdapter.this, sender), orderNumber);
		AppController.getInstance().addRequest(request, "open_order");
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row layout and holder are inflated on every call, so the passed-in view is never
		// reused; the layout and style follow the role, so role 1 gives limel with ownStyle and
		// any other role gives limer with otherStyle.
		Message message = messages.get(position);
		MessageViewHolder holder;
		final ConversationUser user;

		if (message.role == 1) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.limel,
					parent, false);
			holder = new MessageViewHolder(view);
			view.setTag(holder);
			user = ownStyle;
		} else {
			view = LayoutInflater.from(getContext()).inflate(R.layout.limer,
					parent, false);
			holder = new MessageViewHolder(view);
			view.setTag(holder);
			user = otherStyle;
		}

		String photoUrl;

		// User roles 0 and 2 take the user-image base URL and any other role takes the app-icon
		// base; the photo path is appended, so role 2 with path "a.png" loads URL_USER_IMAGE +
		// "a.png".
		if (user.role == 0 || user.role == 2) {
			photoUrl = AppHelper.URL_USER_IMAGE;
		} else {
			photoUrl = AppHelper.URL_APP_ICON;
		}

		photoUrl += user.photoPath;

		final ImageView backgroundPhoto = holder.photo;
		RequestBuilder<Bitmap> photoRequest = Glide.with(getContext())
		.asBitmap()
		.load(photoUrl);
		photoRequest.apply(AppHelper.getImageOptionsCropped());
		// The cropped bitmap goes to ConversationImageTarget, which receives the avatar view for
		// both of its view arguments.
		photoRequest.into(new ConversationImageTarget(MessageAdapter.this, backgroundPhoto, backgroundPhoto));

		holder.time.setText(AppHelper.formatTimeOrDate(message.creationDate));
		// Hidden by default; only an attachment message whose content splits into more than one
		// part shows it again.
		holder.download.setVisibility(View.GONE);
		
		// Type 1 is an image message: the content is passed straight to Glide as the image source,
		// text and order views are hidden, and tapping the image goes to
		// AttachmentImageClickListener.
		if (message.type == 1) {
			holder.order.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);

			holder.image.setVisibility(View.VISIBLE);

			RequestBuilder<Drawable> imageRequest = Glide.with(context).load(message.content);
			imageRequest.apply(AppHelper.getImageOptions());
			imageRequest.into(holder.image);
			holder.image.setOnClickListener(new AttachmentImageClickListener(MessageAdapter.this, message));
		} else if (message.type == 2) {
			holder.content.setLinksClickable(false);

			// Attachment content is "name~address", so splitting on "~" gives the file name in
			// part 0; for "report.pdf~address" the row shows "report.pdf", and content without "~"
			// gives a single part and sets nothing.
			String[] parts = message.content.split("~");
			int partCount = parts.length;

			if (partCount > 1) {
				holder.content.setText(parts[0].trim());
				holder.content.setOnClickListener(new AttachmentOpenListener(MessageAdapter.this, message));
				holder.download.setVisibility(View.VISIBLE);
				AppHelper.setBackgroundThemeColor(context, holder.download);
				holder.download.setOnClickListener(new AttachmentPreviewListener(MessageAdapter.this, message));
			}
		} else {
			// Every type other than 1 and 2 is treated as plain text with clickable links.
			holder.content.setLinksClickable(true);
			holder.content.setText(message.content);

			// Null content skips the order search, so the order button keeps the visibility it has
			// in the inflated layout.
			if (null != message.content) {
				Pattern pattern = Pattern.compile(AppHelper.ORDER_NUMBER_PATTERN);
				Matcher matcher = pattern.matcher(message.content);

				// Only the first match of the order-number pattern is used; later numbers in the
				// same message get no button.
				if (matcher.find()) {
					String orderNumber = matcher.group();
					holder.order.setVisibility(View.VISIBLE);
					// The button label is the string resource filled with the matched number
					// through String.format.
					holder.order.setText(String.format(Locale.getDefault(), context.getString(R.string.message_conversation_order), orderNumber));
					holder.order.setOnClickListener(new DownloadClickListener(MessageAdapter.this, orderNumber));
					AppHelper.setBackgroundThemeColor(context, holder.order);
				} else {
					holder.order.setVisibility(View.GONE);
				}
			}
		}

		// One listener instance serves both the row layout and the text, so a long press on either
		// gives the same handling for this message.
		MessageLongClickListener messageLongClickListener = new MessageLongClickListener(MessageAdapter.this, message);
		holder.messageLayout.setOnLongClickListener(messageLongClickListener);
		holder.content.setOnLongClickListener(messageLongClickListener);

		return view;
	}

	// Download link task.
	class DownloadTask extends AsyncTask<String, String, String> {
		/**
		 * Downloads the attachment named in fileInfo[0] and then opens it, returning null when it
		 * finishes or when the name is rejected, and the exception text when anything fails.
		 */
		@Override
		protected String doInBackground(String... fileInfo) {
			int count;

			try {
				// Uses the same "name~address" format as the rows; content with no "~" makes
				// parts[1] throw, and the outer catch turns that into the returned error text.
				String[] parts = fileInfo[0].split("~");

				String fileName = parts[0].trim();
				File downloadDir = Environment.getExternalStoragePublicDirectory(
					       Environment.DIRECTORY_DOWNLOADS);
				String path = downloadDir.toString()
						+ "/" + fileName;

				// The canonical path must lie under the Downloads folder plus a separator, so a
				// name such as "../x" that resolves outside it ends the task with null and no
				// toast.
				if (!new File(path).getCanonicalPath().startsWith(
						downloadDir.getCanonicalPath() + File.separator)) {
					return null;
				}

				URL url = new URL(parts[1].trim());
				// This connection is used only for the content length and for disconnecting; the
				// bytes are read through a second stream from url.openStream.
				URLConnection connection = url.openConnection();
				connection.connect();

				// Can be -1 when the length is unknown; progress is then not reported.
				int fileLength = connection.getContentLength();

				try (BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);
						OutputStream output = new FileOutputStream(path)) {
					byte data[] = new byte[1024];

					long total = 0;

					while ((count = input.read(data)) != -1) {
						total += count;

						if (fileLength > 0) {
							// The total is a long, so total * 100 cannot overflow; for example,
							// 512 of 2048 bytes publishes "25".
							publishProgress("" + (int) ((total * 100) / fileLength));
						}

						output.write(data, 0, count);
					}

					output.flush();
				} finally {
					// Runs after the streams are closed by try-with-resources, and disconnects
					// only connections that are HTTP ones.
					if (connection instanceof HttpURLConnection) {
						((HttpURLConnection) connection).disconnect();
					}
				}

				// Open file after finishing download.
				try {
					File file = new File(path);

					String extension = MimeTypeMap.getFileExtensionFromUrl(path);
					String mimeType = "*/*";

					if (extension != null) {
						mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
					}

					Intent newIntent = new Intent(Intent.ACTION_VIEW);
					// The file is shared through the FileProvider with authority package name +
					// ".fileprovider", and the read grant lets the viewer app open the URI.
					newIntent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file), mimeType);
					newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(newIntent);
				} catch (Exception e) {
					Intent newIntent = new Intent(Intent.ACTION_VIEW);
					newIntent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DOWNLOADS).toString())), "*/*");
					newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(newIntent);
				}
			} catch (Exception e) {
				// Any failure ends the task; it is logged and reported to the user.
				Log.e(logTag, "Download failed", e);
				// The returned text reaches onPostExecute, which shows it as a toast.
				return e.toString();
			}

			return null;
		}

		protected void onProgressUpdate(String... progress) {
			// Progress travels as a string, so it is parsed back to an int for the dialog.
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			// The dialog closes for every outcome, and a toast appears only when an error text was
			// returned.
			progressDialog.dismiss();
			if (unused != null) {
				Toast.makeText(context, unused, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog.show();
		}
	}
	/**
	 * Shared by DownloadTask's callbacks, which show it before the work, update its progress and
	 * dismiss it afterwards.
	 */
	ProgressDialog progressDialog;
}
