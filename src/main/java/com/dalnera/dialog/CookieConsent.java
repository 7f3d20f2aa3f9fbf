/*
 * Shows a one-time notice dialog with a tappable link and records in private preferences that the
 * user closed it. The constructor checks the flag, builds the dialog on the calling thread and
 * leaves creation and display to the UI thread.
 */
package com.dalnera.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dalnera.manager.GameContext;
import com.platform64.superCastle.R;

public final class CookieConsent {

	AlertDialog.Builder dialogBuilder;
	
	public CookieConsent(final Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences("cookie_google_play_policy", Activity.MODE_PRIVATE);
		// Defaults to true, so the notice returns on each construction until the close button
		// stores false.
		if (prefs.getBoolean("isFirstRun", true)) {
			Spanned message = Html.fromHtml(
					GameContext.getInstance().activity.getString(R.string.cookies_message1)
					+ "<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> " 
					+ GameContext.getInstance().activity.getString(R.string.cookies_message2)
					+ "</a>");

			dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder.setTitle(GameContext.getInstance().activity.getString(R.string.cookies_title));
			dialogBuilder.setMessage(message);
			// The back key cannot close it, so the neutral button is the only exit and the only
			// place the flag is cleared.
			dialogBuilder.setCancelable(false);
			dialogBuilder.setNeutralButton(GameContext.getInstance().activity.getString(R.string.cookies_close), new DialogInterface.OnClickListener() {
	            public final void onClick(DialogInterface dialog, int which)                                               
	            {
	            	 prefs.edit().putBoolean("isFirstRun", false).commit();
	            }                               
			});
			
	      activity.runOnUiThread(new Runnable()
	      {
	          @Override
	          public void run()
	          {
	      		AlertDialog dialog = dialogBuilder.create();		
	      		dialog.show();		
	      		// Looked up after show(), once the content view exists; the link movement method
	      		// lets the anchor in the message respond to taps.
	      		TextView textView = (TextView) dialog.findViewById(android.R.id.message);
	      		textView.setTextColor(activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));
	      		textView.setMovementMethod(LinkMovementMethod.getInstance());	
	          }
	      });
		};		
	}
	
}
