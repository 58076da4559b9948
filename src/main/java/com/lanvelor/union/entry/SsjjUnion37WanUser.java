/*
 * SsjjUser subclass that carries one sign-in's uid, name, session id and time.
 */
package com.lanvelor.union.entry;

public class SsjjUnion37WanUser extends SsjjUser
{
	public String uid;
	public String userName;
	public String sessionId;
	public String UnixTime;
}
