package com.ibm.appsecure.temp;

/**
 * Details of an authenticated user, filled from the columns of the authenticate query.
 */
public class UserDTO
{
	/**
	 * Set through setters by property name, so renaming a property breaks filling from the query.
	 */
	private String loginName;
	private String roleId;

	public String getLoginName()
	{
		return loginName;
	}

	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	public String getRoleId()
	{
		return roleId;
	}

	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}
}
