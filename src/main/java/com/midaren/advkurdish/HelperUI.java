/*
 * Static helper shared by the keyboard's screens. It saves two integer settings, input type and
 * theme, each in its own SharedPreferences file. It holds process-wide state in static fields: a
 * key, a target intent, a target package and class pair, a send-action flag, a context and an icon
 * size. It also wraps system calls that check whether the keyboard is enabled or selected, open
 * the input-method settings or picker, start activities and show toasts. Each static field keeps
 * the last value set, so a getter returns null, false or 0 until its setter has run.
 */
package com.midaren.advkurdish;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class HelperUI
{
	
	/**
	 * Name of the preferences file that holds the "type" key used by SaveInputType and
	 * GetInputType.
	 */
	final static String IME_TYPE= "inputtype";
	final static String MESSAGING_INTENT = "SienMessaging";
	public static String msgLink = "sent via:\nhttp://link.example/keyboard";
	final static String THEME_TYPE = "themetype";
	public static IBinder _token = null;
	static Intent _TargetIntent = null;
	static String _TargetPackage;
	static String _Cls;
	static boolean _bSupported = false;
	/**
	 * SelectInput.onCreate replaces this with the package name, and IsSienKeyboardSelected matches
	 * it as a substring of the default input method id.
	 */
	public static String SIEN_IME_NAME = "com.midaren/.SoftKeyboard"; 
	/**
	 * Compared exactly against InputMethodInfo.getServiceName() in IsSienKeyboardEnabled.
	 */
	public static String SIEN_IME_SERVICE = "com.midaren.advkurdish.SoftKeyboard";
	static Context _context = null;
	
	static Keyboard.Key _key = null;
	
	
	/**
	 * Mode 0 is MODE_PRIVATE. commit() writes synchronously, and any exception is swallowed, so a
	 * failed save is silent.
	 */
	public static void SaveInputType(Context context, int nType)
	{
		try 
		{
			SharedPreferences settings = context.getSharedPreferences(HelperUI.IME_TYPE, 0);
	        SharedPreferences.Editor editor = settings.edit();
	       
	        editor.putInt("type", nType); 
	        editor.commit();
		}
		catch(Exception e)
		{}
		
	}

	public static int GetInputType(Context context)
	{
		int nType = 1;
		
		try 
		{
	        SharedPreferences settings = context.getSharedPreferences(HelperUI.IME_TYPE, 0);
	        // A missing key yields 0, so the initial 1 is returned only when reading throws.
	        nType = settings.getInt("type", 0);   
		}
		catch(Exception e)
		{}
		
		return nType;
	}

	
	public static void SaveTheme(Context context, int nTheme)
	{
		try 
		{
			SharedPreferences settings = context.getSharedPreferences(HelperUI.THEME_TYPE, 0);
	        SharedPreferences.Editor editor = settings.edit();
	       
	        editor.putInt("ntheme", nTheme); 
	        editor.commit();
		}
		catch(Exception e)
		{}
		
	}
	
	public static int GetTheme(Context context)
	{
		int nTheme = 8;
		
		try 
		{
	        SharedPreferences settings = context.getSharedPreferences(HelperUI.THEME_TYPE, 0);
	        // As in GetInputType, a missing key yields 0, and the initial 8 is returned only if
	        // reading throws.
	        nTheme = settings.getInt("ntheme", 0);   
		}
		catch(Exception e)
		{}
		
		return nTheme;
	}
		
	
	/**
	 * One shared slot: each call replaces the previous key.
	 */
	public static void SetAnimatedKey(Keyboard.Key key)
	{
		_key = key;
	}
	
	public static Keyboard.Key GetAnimatedKey()
	{
		return _key;
	}
	
	/**
	 * Scans the enabled input methods for an exact service-name match; any failure, such as a
	 * missing system service, yields false.
	 */
	public static boolean IsSienKeyboardEnabled(Context context, String keyboard_name)
	{
		boolean res = false;
		
		try
		{
		    InputMethodManager imeManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    List<InputMethodInfo> imeList = imeManager.getEnabledInputMethodList();
		    
		    for(InputMethodInfo ime:imeList)
		    { 
		    	if(keyboard_name.equals(ime.getServiceName()))
			    {
		    		res = true;
			    	break;
			    }
		    }
		}
		catch (Exception e)
		{ }
		
		return res;
	}
	
	public static boolean IsSienKeyboardSelected(Context context, String IME_NAME) 
	{
		boolean res = false;
		
		try
		{
			// The setting holds the current IME component id in "package/.Service" form, so a
			// package name matches by substring. If the setting is null, contains throws, and the
			// result stays false.
			String default_ime = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);
			res = default_ime.contains(IME_NAME);
		}
		catch (Exception e)
		{ }
		
	    return res;
	}

	public static void SetSupportedSendAction(boolean bSupported)
	{
		_bSupported = bSupported;
	}

	public static boolean IsSupportedSendAction()
	{
		return _bSupported;
	}

	public static Intent GetTargetIntent()
	{
		return _TargetIntent;
	}
	
	public static void SetTargetIntent(Intent intent)
	{
		_TargetIntent = intent;
	}
	
	public static void SetContext(Context context)
	{
		_context = context;
	}
	
	public static Context GetContext()
	{
		return _context;
	}
	public static void CleanImageFiles(Uri uri)
	{
		// Null is a no-op; the result of delete() is ignored, so a file that cannot be removed
		// goes unreported.
		if(uri!=null)
		{
			File f = new File(uri.getPath());
			f.delete();
		}
	}
	
	public static void StartPage(Context context, String action, Class<?> theClass)
	{
		Intent myIntent = new Intent(context, theClass);
		myIntent.setAction(action);
		// NEW_TASK lets this start from a non-Activity context, such as the input method service.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(myIntent);
	}
		
	public static void showInputMethodPicker (Context context)
	{
		 InputMethodManager imeManager = null;
		    
		  imeManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		        
		  if (imeManager != null)
			  imeManager.showInputMethodPicker();
	}
	
    public static void SetMyInput(Context context) 
    {
        try 
        {
            // Opens the system input-method settings screen only; the user enables the keyboard
            // there.
            Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
            context.startActivity(intent);
        }
        catch (Throwable t)
        {
            Log.e("bug:", "cannot set the previous input method:");
            t.printStackTrace();
        }
    }	

    public static void EnableMyInput(Context context) 
    {
    }   
	
	static int  _ScreenIconPix48 = 0;
	
	public static void SetAppIconSize48(Context context, int whDP)
	{
		// Caches the pixel size so later reads need no Context.
		_ScreenIconPix48 = GetPixelFromDP(context, whDP);
	}
	
	public static int GetAppIconSize48()
	{
		return _ScreenIconPix48;
	}
	
	// convert DP to Pixel
	public static int GetPixelFromDP(Context context, int dps)
	{
		Resources r = context.getResources();
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 48 dp at density
		// 1.33 gives 63.84 + 0.5 = 64.34, which becomes 64.
		return (int) (dps * r.getDisplayMetrics().density + 0.5f);
		
	}
	
	
	public static void SelectTargetAction(String targetpackage, String cls)
	{
		_TargetPackage = targetpackage;
		_Cls = cls;
	}
	
	
	public static String GetTargetAction()
	{
		return _TargetPackage;
	}

	public static String GetTargetClass()
	{
		return _Cls;
	}	
	
	
	public static void MessageBox(Context context,String message)
	{
		Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
	}
	
	
	public static String GetForgroundActivity(Context context)
	{
		String packageName = null;
	    ActivityManager mngr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // With a limit of 1, only the most recent task is returned; the package of its top
	    // activity is reported, or null if it has none.
	    List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
	    
	    ComponentName cn = taskList.get(0).topActivity;
	    if(cn!=null)
	    {
	    	packageName = cn.getPackageName();
	    }

		return packageName;
	}
	
}
