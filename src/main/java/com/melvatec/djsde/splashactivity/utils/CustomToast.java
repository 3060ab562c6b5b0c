/*
 * Keeps one app-wide Toast that uses the custom_toast TextView layout. init builds it once from
 * the first context it receives and ignores later calls. show sets the text and shows the toast,
 * and does nothing if init has not run.
 */
package com.melvatec.djsde.splashactivity.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatec.djsde.splashactivity.R;

public class CustomToast {
	
	private static final CustomToast instance = new CustomToast();
	
	/**
	 * Returns the context passed to init, or null before init.
	 */
	public static Context get(){
		return getInstance().getContext();
	}
	
	public static synchronized CustomToast getInstance(){
		return instance;
	}
	
	private Context mContext;
    private TextView tvToast;
    private Toast toast;

    public void init(Context context) {
    	// Only the first context is kept, so the toast view stays bound to that context.
    	if(null==mContext){
	    	this.mContext = context;
	    	tvToast = (TextView) LayoutInflater.from(mContext).inflate(R.layout.custom_toast, null,
	                false);
	
	        toast = new Toast(mContext);
	        
	        toast.setDuration(Toast.LENGTH_LONG);
	        toast.setView(tvToast);
    	}
    }
    
    public void show(String text){
    	// Before init there is no view, so the call returns silently instead of failing.
    	if(null==tvToast) {
            return;
        } 
    	tvToast.setText(text);
        toast.show();
    }

	private Context getContext() {
		return mContext;
	}
}
