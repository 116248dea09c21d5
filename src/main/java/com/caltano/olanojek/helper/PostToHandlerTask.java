package com.caltano.olanojek.helper;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs the task on the handler's thread each time the timer fires, since the timer's own thread
 * may not touch views.
 */
final class PostToHandlerTask extends TimerTask {

   final Handler handler;
   final Runnable runnable;

   PostToHandlerTask(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
   }

   @Override
   public void run() {
      handler.post(runnable);
   }

}
