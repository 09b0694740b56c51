/*
 * Static helpers that finish the given activity or start an intent from a context, each then
 * calling activityZoomAnimation with the same context.
 */
package com.bm.hsht.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AnimationUtil {

	/**
	 * The context must be an Activity, or the cast throws ClassCastException before anything else
	 * runs.
	 */
	public static void finishActivityAnimation(Context context){
		((Activity) context).finish();
		activityZoomAnimation(context);

	}
	public static void startActivityAnimation(Context context,Intent intent){

		context.startActivity(intent);
		activityZoomAnimation(context);
	}
	public static void activityZoomAnimation(Context context){
	}

}
