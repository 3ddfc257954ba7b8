package com.belsatec.mobileCore;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * File over an asset stream. Seeking resets to the mark set at position 0 and then skips forward,
 * for a relative seek too.
 */
public class AssetsFile extends File
{
	private InputStream _is;

	protected long _offset;

	public int fopen(AssetManager am,String filename)
	{

		int result = 0;
		try
		{
			_is = am.open(filename);
			_offset = 0;
			_is.mark(0);
			result = 1;
		}
		catch (IOException e)
		{
			result = 0;
		}
		return result;
	}

	@Override
	public int fread(byte[] buff, int len)
	{
		int size = 0;
		if (buff != null)
		{
			try
			{
				size = _is.read(buff, 0, len);
				// read() gives -1 at end of stream, which does not move the offset.
				if (size > 0)
					_offset+=size;
			}
			catch (IOException e)
			{
				size = 0;
			}
			
		}
		return size;
	}

	@Override
	public int fgets(byte[] buff, int length)
	{
		int result = 0;
		if (buff != null)
		{
			try
			{
				// The line ends at the first newline, which is overwritten with 0. The stream then
				// seeks to just past it, so the next call starts on the next line. Example: offset
				// 10 with the newline at index 4 gives offset 15.
				int size = _is.read(buff, 0, length);
				if (size > 0)
				{
					int index = 0;
					while (index < size)
					{
						if (buff[index] == '\n'){
							buff[index] = 0;
							_offset += (index+1);
							fseek(_offset, 0);
							break;
						}
						index++;
					}
					// With no newline in the bytes read, the whole chunk is consumed.
					if (index == size) {
						_offset += size;
					}
					result = 1;
				}
			}
			catch (IOException e)
			{
				Log.i("mobileCore", e.toString());
			}
		}
		return result;
	}

	@Override
	public int fseek(long offset, int where)
	{
		int result = -1;
		try
		{
			if (where == 0)
			{
				_is.reset();
				_offset = _is.skip(offset);
			}
			else if (where == 1)
			{
				// skip cannot go back, so the stream restarts at the mark and skips to the target.
				_is.reset();
				_offset = _is.skip(_offset + offset);
			}
			else if (where == 2)
            {
                // A positive offset counts back from the end and is clamped at 0. Example: _offset
                // 100, available 50, offset 20 gives pos 130.
                long rest = _is.available();
                long length= _offset + rest;
                long pos= length- offset;
                if(pos<0)
                {
                    pos=0;
                }
                _is.reset();
                _offset = _is.skip(pos);
            }
			result = 0;
		}
		catch (IOException e)
		{
		}
		return result;
	}

	@Override
	public long ftell()
	{
		return _offset;
	}

	@Override
	public boolean feof()
	{
		try
		{
			// End is reached when available() reports nothing left.
			if (_is.available() <= 0)
				return true;
		}
		catch (IOException e)
		{
		}
		return false;
	}

	@Override
	public void fclose()
	{
		try {
			_is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
