/*
 * Shows a portrait screen from a layout and closes itself half a second later through a one-shot
 * Timer.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class SavingConfigActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.layout_upload_file_activity);


		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
		  public void run() {
		   // Cancelling first ends the Timer's thread after this single run; if finish throws, it
		   // waits another 500 ms and tries once more.
		   timer.cancel();
		   try{
		     SavingConfigActivity.this.finish();
		   }catch (Exception e) {
		    try {
		     Thread.sleep(500);
		     SavingConfigActivity.this.finish();
		    } catch (InterruptedException e1) {
		     e1.printStackTrace();
		    }
		    e.printStackTrace();
		   }
		  }
		}, 500);
	}


}
