/*
 * Extends SsjjUser with three public, unvalidated string fields for a user id, name and session
 * id.
 */
package com.lanvelor.union.entry;

public class SsjjUnionPptvUser extends SsjjUser
{
	public String uid;
	public String userName;
	public String sessionId;
}
