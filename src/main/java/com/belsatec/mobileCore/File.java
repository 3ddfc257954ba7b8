/*
 * Base of the C-style file API that FileReader returns. Each method is a default that a subclass
 * overrides: fread gives 0, fgets and fwrite give 1, fseek and ftell give 0, and feof gives false.
 */
package com.belsatec.mobileCore;

public class File
{
	public int fread(byte[] buff, int len)
	{
		return 0;
	}

	public int fgets(byte[] buff, int length)
	{
		return 1;
	}

	public int fwrite(byte[] buff,int length)
	{
		return 1;
	}
	
	public int fseek(long pos, int whence)
	{
		return 0;
	}

	public long ftell()
	{
		return 0;
	}

	public boolean feof()
	{
		return false;
	}

	public void fclose()
	{
	}
}
