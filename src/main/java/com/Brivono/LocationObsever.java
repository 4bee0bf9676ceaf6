/*
 * Abstract callback that receives a change as an integer type and a string.
 */
package com.Brivono;

public abstract class LocationObsever {
	abstract public void notifyChange(int iType, String strRec); 
}
