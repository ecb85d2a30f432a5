/*
 * Activity that guides the user through turning on this keyboard. If the system's default input
 * method already comes from this package, it shows a done screen with a support link, a close
 * button and a share button. Otherwise it shows two steps: step 1 opens the input-method settings
 * to enable the keyboard, and step 2 opens the IME picker to select it. Each step sets a flag
 * before leaving; when focus returns, onWindowFocusChanged reads that flag, re-checks the system
 * state, then updates the checkmark and step text or finishes once the keyboard is selected.
 */
package com.midaren.advkurdish;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotra.android.kurdishkeyboard.R;

import java.util.List;

public class SelectInput extends Activity
{
    /**
     * Request code that onActivityResult must see before it acts.
     */
    int SELECT_IME	= 888;
	Context context = null;

	/**
	 * Static, so it outlives a single instance; only onActivityResult clears it.
	 */
	static boolean _bIMESettingStarted = false;
	/**
	 * Set by showInputPicker and cleared on the next focus gain, telling onWindowFocusChanged that
	 * the picker just closed.
	 */
	boolean	_bPickerFocus = false;
	/**
	 * Set by EnableMyInput and cleared on the next focus gain, marking a return from the settings
	 * screen.
	 */
	boolean	_bInputSettingFocus = false;

	View btn1 = null;
	View btn2 = null;
	
	View layout1 = null;
	View layout2 = null;
	
	ImageView image1 = null;
	ImageView image2 = null;
	
	TextView txt1layout1;
	TextView txt1layout2 ;
	TextView txt2layout1;
	TextView txt2layout2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
	     
        overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
    
        // Makes the selected check match on the installed package name rather than the fixed
        // default.
        HelperUI.SIEN_IME_NAME = getPackageName();
        boolean bSienKeybdSelected = HelperUI.IsSienKeyboardSelected(this, HelperUI.SIEN_IME_NAME);
  	
        if(bSienKeybdSelected)
        {
        	// requestWindowFeature must run before setContentView, or the framework throws.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.enable_ime_done);
            
	        try
	        {
		        // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod makes it
		        // tappable; the try keeps a missing view from aborting onCreate.
		        TextView FeedBack = findViewById(R.id.TextViewSendFeedback);
		        FeedBack.setText(Html.fromHtml("<a href=\"mailto:support@mail.example\">Technical support</a>"));

		        FeedBack.setMovementMethod(LinkMovementMethod.getInstance());
	        } 
	        catch (Exception e)
	        {}	        
	        
	        
			View btnSour = findViewById(R.id.btnClose);
			if(btnSour!=null)
			{
				btnSour.setOnClickListener(onClickClose);
			}		

			
			
			btnSour = findViewById(R.id.btnShare);
			if(btnSour!=null)
			{
				btnSour.setOnClickListener(onClickShare);
			}		
			
        }
        
        if(bSienKeybdSelected == false)
        {
	         // setTheme must run before setContentView to apply to the inflated layout.
	         setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	
	         boolean bSienKeybdEnabled = HelperUI.IsSienKeyboardEnabled(this, HelperUI.SIEN_IME_SERVICE);
	
	         setContentView(R.layout.enable_ime);
	         // Kept for onActivityResult, which looks up the input method service through it.
	         context = this;
	         
	         
	         layout1 = findViewById(R.id.layout1);
	         layout2 = findViewById(R.id.layout2);
	         
	         
	         image1 = findViewById(R.id.image1);
	         image2 = findViewById(R.id.image2);
	         
	         txt1layout1 = findViewById(R.id.txt1layout1);
	         txt2layout1 = findViewById(R.id.txt2layout1);
	         txt1layout2 = findViewById(R.id.txt1layout2);
	         txt2layout2 = findViewById(R.id.txt2layout2);
	         
	        
	         
				View btnSour = findViewById(R.id.btnClose);
				if(btnSour!=null)
				{
					btnSour.setOnClickListener(onClickClose);
				}		
				
				
				
				btnSour = findViewById(R.id.btnStep1);
				btn1 = btnSour;
				if(btnSour!=null)
				{
					btnSour.setOnClickListener(onClickStep1);
				}		
				
				
				btnSour = findViewById(R.id.btnStep2);
				btn2 = btnSour;
				if(btnSour!=null)
				{
					btnSour.setOnClickListener(onClickStep2);
				}		
				
			
				
				// If the keyboard is already enabled, step 1 is hidden and step 2 switches to its
				// single-step wording.
				if(layout1!=null)
				{
					if(bSienKeybdEnabled)
						ShowEnableLayout(View.GONE);
					else
						ShowEnableLayout(View.VISIBLE);
				}
        }	
    }
	
	
	/**
	 * View.GONE hides step 1 and loads the single-step strings for step 2; any other value shows
	 * step 1 with the two-step strings.
	 */
	private void ShowEnableLayout(int iShow)
	{
		txt1layout1.setVisibility(iShow);
		txt2layout1.setVisibility(iShow);
		layout1.setVisibility(iShow);
				    
        // Step2
		if(iShow == View.GONE)
		{	        			 
			 String txt1 = this.getResources().getString(R.string.step2_single);
			 String txt2 = this.getResources().getString(R.string.farsi_step2_single);
			 
			 txt1layout2.setText(txt1);
			 txt2layout2.setText(txt2);
		}
		else // view visible
		{
			 String txt1 = this.getResources().getString(R.string.step2);
			 String txt2 = this.getResources().getString(R.string.farsi_step2);
			 
			 txt1layout2.setText(txt1);
			 txt2layout2.setText(txt2);
		}
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		// The picker flag is tested first, so if both flags are set, only the picker return is
		// handled on this focus gain.
		if(_bPickerFocus)
		{
			if(hasFocus)
			{
				_bPickerFocus = false;
				boolean bSienKeybdSelected = HelperUI.IsSienKeyboardSelected(this, HelperUI.SIEN_IME_NAME);
				
				if(bSienKeybdSelected)
					finish();
				else
				{
					// not selected, back from Picker
					
					 boolean bSienKeybdEnabled = HelperUI.IsSienKeyboardEnabled(this, HelperUI.SIEN_IME_SERVICE);
					 if(bSienKeybdEnabled)
					 {
						 // Enabled but not selected: the mark stays unchecked while the step 1
						 // button is still active, and shows checked once that button has been
						 // disabled.
						 if(btn1.isEnabled())
						 {
							image1.setImageResource(R.drawable.chkmark);
						 }
						 else
						 {
							 image1.setImageResource(R.drawable.chkmark_checked);
						 }
					 }
					 else
					 {   // restore to show step1 enabled 
						 
						 // The keyboard was disabled meanwhile, so step 1 is shown and made
						 // tappable again.
						 image1.setImageResource(R.drawable.chkmark);
						 ShowEnableLayout(View.VISIBLE);
					 	 btn1.setEnabled(true);
					 }
				}
			}
		}
		else if(_bInputSettingFocus)
		{
			// from setting back
			if(hasFocus)
			{
				 _bInputSettingFocus = false;
				 boolean bSienKeybdEnabled = HelperUI.IsSienKeyboardEnabled(this, HelperUI.SIEN_IME_SERVICE);
				 // Enabled in settings: step 1 is marked done, its button is disabled and its
				 // layout is hidden, leaving only the picker step.
				 if(bSienKeybdEnabled)
				 {
					 image1.setImageResource(R.drawable.chkmark_checked);
					 btn1.setEnabled(false);
					 ShowEnableLayout(View.GONE);
				 }	
				 else
				 {
					image1.setImageResource(R.drawable.chkmark);
					btn1.setEnabled(true);
					 
				 }
				 
			}
		}
	}
	
	/**show the settings page*/
	void EnableMyInput(Context context) 
    {
        // The flag is set right after launching, so the focus gain on return runs the settings
        // branch of onWindowFocusChanged.
        Intent localIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        startActivity(localIntent);
        
        _bInputSettingFocus = true;
    }    

	/**
	 * Launch the IME picker */
	void showInputPicker()
	{
	 	// The picker flag is set only when the manager exists, so a missing service leaves focus
	 	// handling unchanged.
	 	InputMethodManager imeManager = (InputMethodManager) getBaseContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
	            		           
		if (imeManager != null)
		{
	        imeManager.showInputMethodPicker();
	        
	        _bPickerFocus = true;
	    }
    } 	   
    
	 /**
	  * Any message opens the picker; the message content is ignored.
	  */
	 private Handler mHandler = new Handler() 
	 {
	    public void handleMessage(Message m) 
	    {	
	    	showInputPicker();
	    }
	};    
    
	
	 private OnClickListener onClickClose = new OnClickListener() 
     {
        public void onClick(View v) 
        {
        	SelectInput.this.finish();
        }
     };

	 private OnClickListener onClickShare = new OnClickListener() 
     {
        public void onClick(View v) 
        {
        	try
        	{
	        	ShareViaFaceBook(v);
        	}
        	catch(Exception e)
        	{
        		
        	}
        }
     };     
     
	 private OnClickListener onClickStep1 = new OnClickListener() 
     {
        public void onClick(View v) 
        {
        	EnableMyInput(v.getContext());
        }
     };     

	 private OnClickListener onClickStep2 = new OnClickListener() 
     {
        public void onClick(View v) 
        {
        	showInputPicker();
        }
     };         
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// SIEN IME: selected
	    if((requestCode == SELECT_IME) && (_bIMESettingStarted))
	    {
		    // Looks for any enabled input method from this package to confirm the keyboard was
		    // enabled.
		    InputMethodManager imeManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    List<InputMethodInfo> imeList = imeManager.getEnabledInputMethodList();
		    
		    for(InputMethodInfo ime:imeList)
		    {
		    	if(ime.getPackageName().equals(getPackageName()))
		    	{
		    		_bIMESettingStarted = false;
		    		// Clearing the flag suppresses the toast below. The picker is posted 200 ms
		    		// later, and the activity finishes; the loop still checks any remaining
		    		// entries.
		    		mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 200);
		    		
		    		finish();
		    	}
		    }
		    
		    // Still set only when no enabled input method came from this package.
		    if(_bIMESettingStarted) //error: package name not found
		    {
				HelperUI.MessageBox(this,"Sien Keyboard is not selected!");
		    }	    
		    return;
	    }	
	    
	}		

	 @Override
	 protected void onResume()
	 {
		 super.onResume();
	 }	    

	 void ShareVia()
	 {
	    // Generic plain-text share of the store link through the system chooser.
	    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
	    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, SHARE_SUBJECT);
	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, URL_MARKET_KURDISHKEYBOARD);
		
	    startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
    String URL_MARKET_FARSIKEYBOARD = "http://play.google.com/store/apps/details?id=com.example.android.farsikeyboard";
    String URL_MARKET_KURDISHKEYBOARD = "http://play.google.com/store/apps/details?id=com.example.android.kurdishkeyboard";
    String SHARE_SUBJECT = "Kurdish Keyboard for Android:";
    
    
	 
	 void ShareViaFaceBook(View view)
	 {
		 boolean bFindFBApp = false;
		 
		 Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		 shareIntent.setType("text/plain");
		 shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, SHARE_SUBJECT);
		 shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, URL_MARKET_KURDISHKEYBOARD);
		 
		    try
		    {
			    // Lists every activity that accepts a plain-text ACTION_SEND. The first one from
			    // the package matched below gets the intent as an explicit component, in a new
			    // task.
			    List<ResolveInfo> activityList = view.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
		        for (final ResolveInfo app : activityList)
		        {
		            if ((app.activityInfo.applicationInfo.packageName).equals("com.facebook.katana")) 
		            {
		                final ActivityInfo activity = app.activityInfo;
		                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
		                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                shareIntent.setType("text/plain");
		                shareIntent.setComponent(name);
		                view.getContext().startActivity(shareIntent);
		                bFindFBApp = true;
		                break;
		           }
		       }
		    }
		    catch(Exception e)
		    {
		    	// Any failure during lookup or launch falls back to the generic chooser.
		    	ShareVia();
		    	return;
		    }
		    
	        // No activity matched the package, so the generic chooser is used instead.
	        if(!bFindFBApp)
	        {
	        	ShareVia();
	        }
	}	

}
