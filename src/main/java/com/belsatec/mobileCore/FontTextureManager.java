/*
 * A factory that native code receives through CoreInitFontTexture. Each createFont call returns a
 * new FontTexture.
 */
package com.belsatec.mobileCore;

public class FontTextureManager {

	public FontTexture createFont(String name,int size)
	{
		return new FontTexture(name,size);
	}
	
	
}
