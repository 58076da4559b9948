/*
 * Lazily created process-wide holder for the logged-in user's fields, filled by the login listener
 * and emptied by the logout listener; all fields start as empty strings.
 */
package com.elnerex.sy4399;

//用户信息，包括用户id，用户名，accessToken, unixTime
class UserInfo {
	private static UserInfo uniqueInstance = null; 
	public String UserId;
	public String UserName;
	public String AccessToken;
	public String UnixTime;
	
	public UserInfo() 
	{
		UserId = "";
		UserName = "";
		AccessToken = "";
		UnixTime = "";
	}
	public static UserInfo getInstance()
	{
		if(uniqueInstance == null)
			uniqueInstance = new UserInfo();
		return uniqueInstance;
	}
    
}
