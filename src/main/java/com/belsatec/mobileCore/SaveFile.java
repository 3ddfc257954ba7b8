package com.belsatec.mobileCore;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wraps one app-private file as a C-style stream. fopen opens either a reader (_is) or a writer
 * (_os). Reads go through the 1024-byte m_buffer.
 */
public class SaveFile {
	private long _offset;
	private byte[] m_buffer = new byte[1024];
	private boolean readEnd = false;
	private int bufferLength = 0;
	private int bufferOffset = 0;
	private long fileOffSet = 0;
	private FileInputStream _is = null;
	private FileOutputStream _os = null;
	private Context mContext;

	public SaveFile(Context theContext) {
		mContext = theContext;
	}

	/**
	 * isread=true opens for reading; false opens for writing in private mode, which replaces any
	 * old content. Returns 1 on success and 0 on failure.
	 */
	public int fopen(AssetManager am, String filePath, boolean isread) {
		int result = 0;
		try {
			if (isread)
				_is = mContext.openFileInput(filePath);
			else
				_os = mContext.openFileOutput(filePath, Context.MODE_PRIVATE);
			_offset = 0;
			result = 1;
		} catch (IOException e) {
			Log.i("test", "file not exist " + filePath + ", " + isread + ", " + e.toString());
		}
		return result;
	}

	/**
	 * Returns the number of bytes written, or 0 if the write throws.
	 */
	public int fwrite(byte[] buff, int len) {
		try {
			_os.write(buff, 0, len);
		} catch (IOException e) {
			len = 0;
			e.printStackTrace();
			Log.i("mobileCore", "error:" + e.toString());
		}
		return len;
	}

	public void resetBuffer() {
		bufferLength = 0;
		bufferOffset = 0;
	}

	/**
	 * A short read (fewer than 1024 bytes) or a read error sets readEnd, and after that getBuffer
	 * no longer refills. Always returns true.
	 */
	public boolean readBuffer() {
		try {
			bufferLength = _is.read(m_buffer, 0, 1024);
			// read() gives -1 at end of stream
			if (bufferLength < 0)
				bufferLength = 0;
			fileOffSet += bufferLength;
			bufferOffset = 0;
			if (bufferLength < 1024)
				readEnd = true;
		} catch (IOException e) {
			e.printStackTrace();
			readEnd = true;
		}

		return true;
	}

	/**
	 * Copies up to len bytes, refilling and recursing for the part the current buffer cannot
	 * supply. With bufferLength 1024, bufferOffset 1000 and len 50, it copies 24 bytes, refills,
	 * then copies 26.
	 */
	public int getBuffer(byte[] buff, int off, int len) {
		int restLen = 0;
		if (bufferOffset + len > bufferLength) {
			restLen = len - bufferLength + bufferOffset;
			len = bufferLength - bufferOffset;
		}
		if (len > 0) {
			System.arraycopy(m_buffer, bufferOffset, buff, off, len);
			bufferOffset += len;
			_offset += len;
		}
		// Once readEnd is set, the shortfall is dropped and the return value is less than
		// requested.
		if (restLen > 0 && !readEnd) {
			readBuffer();
			len += getBuffer(buff, off + len, restLen);
		}
		return len;

	}

	public int fread(byte[] buff, int len) {
		if (buff != null)
			return getBuffer(buff, 0, len);
		return 0;
	}

	/**
	 * Reads byte by byte until it has len bytes, hits end of data, or reads a newline. A newline
	 * is stored as 0. Returns 1 when a line was read and 0 at the end of the data.
	 */
	public int fgets(byte[] buff, int len) {
		if (buff != null) {
			int i = 0;
			byte[] one = new byte[1];
			for (i = 0; i < len; ++i) {
				if (getBuffer(one, 0, 1) == 0) {
					if (i == 0)
						return 0;
					break;
				}
				buff[i] = one[0];
				if (one[0] == '\n') {
					buff[i] = 0;
					break;
				}
			}
			return 1;

		}
		return 0;
	}

	public int fseek(long offset, int whence) {
		// The buffered bytes are dropped so the next read refills from the new position.
		resetBuffer();
		readEnd = false;
		try {
			if (whence == 0) // begin
			{
				_offset = offset;
			} else if (whence == 1) // current
			{
				_offset += offset;
			} else if (whence == 2) // end
			{
				// For whence 2, offset counts back from the end. With a length of 500 and offset
				// 50, the target is 450. A negative result is clamped to 0.
				long off = _is.getChannel().size();
				off -= offset;
				if(off<0)
					off=0;
				_offset = off;
			}
			_is.getChannel().position(_offset);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	public long ftell() {
		return _offset;
	}

	public boolean feof() {
		try {
			// End of file only when the stream reports nothing left and the buffer is drained.
			if (_is.available() <= 0 && bufferOffset >= bufferLength)
				return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void fclose() {
		Log.i("mobileCore","in java::::close");
		// Each close has its own try, so a failing close of one stream still lets the other close.
		try {
			if (_is != null)
			_is.close();
		} catch (IOException e) {
			Log.i("mobileCore",e.toString());
			e.printStackTrace();
		}
		try {
			if (_os != null)
			_os.close();
		} catch (IOException e) {
			Log.i("mobileCore",e.toString());
			e.printStackTrace();
		}
	}
}
