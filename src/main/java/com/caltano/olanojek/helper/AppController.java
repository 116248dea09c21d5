package com.caltano.olanojek.helper;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.firebase.FirebaseApp;

import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.caltano.olanojek.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application subclass; it holds the singleton instance and the shared request queue.
 */
public class AppController extends Application {

   /**
    * Log or request TAG
    */
   public static final String TAG = AppController.class.getSimpleName();

   /**
    * Global request queue
    */
   private RequestQueue requestQueue;

   /**
    * A singleton instance of the application class for easy access in other places
    */
   private static AppController instance;

   public static synchronized AppController getInstance() {
      return instance;
   }

   /**
    * This depends on instance, so it must run after onCreate assigns it.
    */
   private static void initFirebase() {
      FirebaseOptions options = new FirebaseOptions.Builder()
         .setApiKey(instance.getString(R.string.firebase_api_key))
         .setApplicationId(instance.getString(R.string.firebase_application_id))
         .build();
      FirebaseApp.initializeApp(instance.getApplicationContext(), options);
      FirebaseMessaging.getInstance().subscribeToTopic(AppHelper.MESSAGING_TOPIC);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Assigned before anything else so getInstance and initFirebase can use it.
      instance = this;
      // Always allow cookie
      CookieManager.getInstance().setAcceptCookie(true);
      initFirebase();
   }

   /**
    * Return the request queue, creating it on first use
    *
    * @return Request queue
    */
   public RequestQueue getRequestQueue() {
      // Created lazily on first use and then reused, so every request shares one queue.
      if (requestQueue == null)
         requestQueue = Volley.newRequestQueue(getApplicationContext());
      return requestQueue;
   }

   /**
    * Add request to the default request queue
    *
    * @param request Volley request
    * @param tag     Log or request tag
    */
   public <T> void addRequest(Request<T> request, String tag) {
      // set the default tag if tag is empty
      request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
      // Responses are never cached, so each request goes to the network.
      request.setShouldCache(false);
      // The three add methods differ only in the retry policy attached here.
      request.setRetryPolicy(new RetryPolicyOneMinute(this));
      // add the request object to the queue to be executed
      getRequestQueue().add(request);
   }

   /**
    * Add request to the default request queue using {@link RetryPolicyOneHour}
    *
    * @param request Volley request
    * @param tag     Log or request tag
    */
   public <T> void addRequestWithRetry(Request<T> request, String tag) {
      // set the default tag if tag is empty
      request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
      request.setShouldCache(false);
      // Uses the long retry policy for requests that should keep retrying.
      request.setRetryPolicy(new RetryPolicyOneHour(this));
      // add the request object to the queue to be executed
      getRequestQueue().add(request);
   }

   /**
    * Add request to the default request queue using {@link RetryPolicyOneMinuteAlt}
    *
    * @param request Volley request
    * @param tag     Log or request tag
    */
   public <T> void addRequestWithAltRetry(Request<T> request, String tag) {
      // set the default tag if tag is empty
      request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
      request.setShouldCache(false);
      // Uses the alternate one-minute retry policy.
      request.setRetryPolicy(new RetryPolicyOneMinuteAlt(this));
      // add the request object to the queue to be executed
      getRequestQueue().add(request);
   }

}
