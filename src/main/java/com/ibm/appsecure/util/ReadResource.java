package com.ibm.appsecure.util;

import java.util.HashMap;
import java.util.ResourceBundle;

/**
 * This class provides read only methods to access resource bundle property files to provide necessary
 * properties.
 */
public class ReadResource 
{
	/**
	 * This method returns the value for a given key from the resource bundle property file name propFile
	 * @param propFile - Property file name to search value
	 * @param key - Resource bundle key name
	 * @return String - value of the key in the property file
	 */
	public static String getValue(String propFile,String key)
	{
		String 		ret = "";
		ResourceBundle  rb;
		rb = ResourceBundle.getBundle(propFile);
		if (rb != null)
		{
			// getString throws MissingResourceException for a missing key, so the "" default is
			// returned only when rb is null.
			ret = rb.getString(key);
		}
		rb = null;
		return ret;
	}
	
	/**
	 * This method returns the set of values for a given set of keys from the resource property file name propFile
	 * as a HashMap.
	 * @param propFile - Property file name to search value
	 * @param keys - String array of keys to search for values
	 * @return HashMap - keys mapped to their values in the property file
	 */
	public static HashMap getValues(String propFile,String[] keys)
	{
		// A single missing key throws and discards all the values collected so far.
		HashMap 	ret = new HashMap();
		ResourceBundle  rb;
		rb = ResourceBundle.getBundle(propFile);
		if (rb != null)
		{
			for (int i=0;i<keys.length;i++)
			{
				ret.put(keys[i],rb.getString(keys[i]));
			}
		}
		rb = null;
		return ret;
	}
}
