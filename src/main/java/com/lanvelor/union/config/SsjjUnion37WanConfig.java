/*
 * Holds mutable public static settings, an app key string and an integer screen orientation code,
 * shared process-wide.
 */
package com.lanvelor.union.config;

public class SsjjUnion37WanConfig
{
	public static String appKey = "YOUR_APP_KEY";
	
	public static int SCREEN_ORIENTATION = 2;
}
