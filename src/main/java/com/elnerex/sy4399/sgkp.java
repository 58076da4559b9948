/*
 * Cocos2d-x activity that loads the native "game" library when the class loads, then in onCreate
 * syncs OpenUDID once and hands itself to the three helper classes. The lifecycle overrides mostly
 * log, and onResume and onPause also forward to UmengHelper.
 */
package com.elnerex.sy4399;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class sgkp extends Cocos2dxActivity{
       private  final  String  TAG = "SGKP";
       static {
           // This runs once at class load, before onCreate, so the game library is loaded by the
           // time the activity starts.
           System.loadLibrary("game");
       }

   	@Override
       protected void onCreate(Bundle icicle) {
           super.onCreate(icicle);
           setMultiTouchEnabled(false);
           
           // OpenUDID is synced only when it is not yet initialized, so re-creating the activity
           // skips it.
           if(!OpenUDID_manager.isInitialized())
           {  
        	   OpenUDID_manager.sync(this);  
        	   Log.d(TAG," INIT OPENUDID ...");
           }else
           {
        	   Log.d(TAG,"HAS INITED OPENUDID");
           }
           
           // platform37WanHelper stores this instance in its static field and dereferences it on
           // every call, so this line must come before any of its methods are used.
           platform37WanHelper.setActivity(this);
           DeviceHelper.setActivity(this);
           UmengHelper.setActivity(this);
       }
   	   
   	@Override
   	protected void onStart() {
   		super.onStart();
   		Log.i(TAG , "onStart()");
   	}
       
       @Override
       protected void onResume() {
       	super.onResume();
       	Log.i(TAG , "onResume()");
       	
       	UmengHelper.onResume();
       	
       }
       
       @Override
       protected void onRestart() {
       	super.onRestart();
       	Log.i(TAG , "onRestart()");
       }
   	
       @Override
       protected void onPause() {
       	super.onPause();
       	Log.i(TAG , "onPause()");
       	
       	UmengHelper.onPause();
       }
   	
       @Override
       protected void onStop() {
       	super.onStop();
       	Log.i(TAG , "onStop()");
       }
   	
       @Override
       protected void onDestroy() {
       	super.onDestroy();
       }
}
