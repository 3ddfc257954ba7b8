/*
 * Gives native code a C-style file over a RandomAccessFile found below the external storage root.
 * fopen turns a C mode string into "r" or "rw" and then truncates the file or moves to its end.
 * After each call _offset copies the file pointer, so ftell returns it and feof compares it with
 * the file length. Calls return 1 or 0, or 0 or -1 for fseek.
 */
package com.belsatec.mobileCore;

import android.os.Environment;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ExternalFile extends File {

	private RandomAccessFile _file;

	protected long _offset;


	public int fopen(String path, String filename, String mode) {
		int result = 0;
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// No separator goes between path and filename, so path must end with "/", as the folder
		// from getExternalFileDir does.
		String newPath = root + "/" + path + filename;
		String openmode;
		// Only "r" and "rb" open read-only. Any other mode opens "rw", which also creates the file
		// if it is missing.
		if (mode.equals("r") || mode.equals("rb")) {
			openmode = "r";
		} else {
			openmode = "rw";
		}
		try {
			_file = new RandomAccessFile(newPath, openmode);
			// Modes without 'r' or 'a', such as "w" or "wb", truncate the file. "r+" keeps its
			// content, and "a" or "ab" keep it and start writing at its end.
			if (mode.contains("a")) {
				_file.seek(_file.length());
			} else if (mode.contains("r") == false) { //如果为写模式则清空原始文件
				if (openmode.equals("rw")) {
					_file.setLength(0);
					Log.i("file", "set file 0");
				}
			}
			_offset = _file.getFilePointer();
			result = 1;
		} catch (IOException e) {
			Log.i("error", e.toString());
			Log.i("mobileCore", "file " + newPath + " not exist");
			result = 0;
		}
		return result;
	}

	@Override
	public void fclose() {
		try {
			_file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean feof() {
		boolean eof = false;
		try {
			if (_offset >= _file.length()) {
				eof = true;
			}
		} catch (IOException e) {
		}
		return eof;
	}

	@Override
	public long ftell() {
		return _offset;
	}

	@Override
	public int fseek(long offset, int where) {
		int result = -1;
		try {
			if (where == 0) {
				_file.seek(offset);
				_offset = _file.getFilePointer();
			} else if (where == 1) {
				_file.seek(offset + _offset);
				_offset = _file.getFilePointer();
			} else if (where == 2) {
				// From the end only zero or negative offsets are allowed. A positive one returns
				// -1 and does not move. For example, -4 on a 100-byte file goes to position 96.
				if (offset > 0) {
					return result;
				}
				_file.seek(offset + _file.length());
				_offset = _file.getFilePointer();
			}

			result = 0;
		} catch (IOException e) {
		}
		return result;
	}

	@Override
	public int fgets(byte[] buff, int length) {
		int result = 0;
		if (buff != null) {
			try {
				// Example: reading "ab\ncd" into 16 bytes finds the newline at index 2, puts 0
				// there, adds 3 to _offset and seeks back, so the next read starts at "cd".
				int size = _file.read(buff, 0, length);
				if (size > 0) {
					int index = 0;
					while (index < size) {
						if (buff[index] == '\n') {
							buff[index] = 0;
							_offset += (index + 1);
							fseek(_offset, 0);
							break;
						}
						index++;
					}
					if (index == size) {
						_offset += size;
					}
					result = 1;
				}
			} catch (IOException e) {
				Log.i("mobileCore", e.toString());
			}
		}
		return result;
	}

	@Override
	public int fread(byte[] buff, int len) {
		int count = 0;
		if (buff != null) {
			try {
				// At end of file read gives -1, and fread passes that on to the caller.
				count = _file.read(buff, 0, len);
				_offset = _file.getFilePointer();
			} catch (IOException ioe) {
				Log.i("test", "write exception " + ioe.toString());
			}
		}
		return count;
	}

	@Override
	public int fwrite(byte[] buff, int length) {
		try {
			// Returns length when the write succeeds and 0 when it fails.
			_file.write(buff, 0, length);
			_offset = _file.getFilePointer();
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("mobileCore", "error:" + e.toString());
			Log.i("download", "can not write");
			return 0;
		}
		return length;
	}

}
