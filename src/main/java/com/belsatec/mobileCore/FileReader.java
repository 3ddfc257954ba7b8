/*
 * Opens files for native code by name, taking them from the external data folder, from the app
 * assets, or trying the folder first and then the assets, as set by the static mode in
 * setDataType. One leading slash or backslash is removed from the name first. SavefileOpen does
 * the same for save files through SaveFile.
 */
package com.belsatec.mobileCore;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

public class FileReader
{
	public static final int USE_ASSETS_DATA = 0;
	
	public static final int USE_EXTERNAL_DATA = 1;
	
	public static final int USE_BLEND_DATA = 2;
	
	/**
	 * This mode is static, so one setDataType call affects every FileReader, and the static
	 * isUseExternalData can read it.
	 */
	private static int currentDataState = USE_ASSETS_DATA;
	
	private AssetManager _am;
	
	private Context mContext;
    public FileReader(Context context)
    {
    	mContext = context;
        _am = mContext.getAssets();
    }

    public File fopen(String filename,String mode)
    {	    	
    	// The name must not be empty, or charAt(0) throws.
    	char head = filename.charAt(0);

    	if ((head == '/') || (head == '\\'))
    	{
    		filename = filename.substring(1);
    	}
    	// USE_BLEND_DATA reads from the external data folder where the file is there, else from
    	// the assets. fopen returns null when opening fails.
    	if (currentDataState != USE_ASSETS_DATA) {
    		ExternalFile file = new ExternalFile();
    		
    		if (file.fopen(getExternalFileDir(),filename,mode) == 1){
    			return file;
    		}
    	}
    	if (currentDataState != USE_EXTERNAL_DATA) {
	    	AssetsFile file = new AssetsFile();
	    	if (file.fopen(_am, filename) == 1)
	    	{
	    		return file;
	    	}
    	}
    	return null;
    }
    
    /**
     * Returns null unless SaveFile.fopen returns 1.
     */
    public SaveFile SavefileOpen(String filename,boolean isread)
    {	    	
    	char head = filename.charAt(0);
    	if ((head == '/') || (head == '\\'))
    	{
    		filename = filename.substring(1);
    	}
    	Log.i("mobileCore","in Java:loading file:"+filename);            	  
    	
    	SaveFile fp = new SaveFile(mContext);
    	
    	if(fp.fopen(_am, filename,isread)!=1){
    		fp=null;
    	}
    	return fp;
    }
    public void setDataType(int type) {
    	currentDataState = type;
    }
    
    public static boolean isUseExternalData() {
    	return currentDataState == USE_EXTERNAL_DATA;
    }
    
    /**
     * Gives the relative folder "belsatec/seerMW/". ExternalFile.fopen joins it to the external
     * storage root, and the ending slash separates it from the file name.
     */
    public static String getExternalFileDir() {
      	String surName = "belsatec";
    	String projectName = "seerMW";
    	return surName + "/" + projectName + "/";
    }
    
}
