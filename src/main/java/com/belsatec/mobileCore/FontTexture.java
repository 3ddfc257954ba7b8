/*
 * Builds a glyph atlas of white text on a transparent background for native code. addString
 * collects the characters once each, in first-seen order. calSize measures the atlas height for a
 * width of 512. getFontTexture draws every glyph into an ARGB bitmap, copies the pixels into the
 * caller's array and records 9 ints for each glyph. getGlyphNum and getGlyphData then give those
 * records back. The usual order is addString, calSize, getFontTexture with getTexWidth and
 * getTexHeight, then getGlyphData.
 */
package com.belsatec.mobileCore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FontTexture {

	private int texWidth;  
	private int texHeight;  
	private Bitmap mBitmap = null;  
	Canvas mCanvas;
	private List<Character> charList = new ArrayList<Character>();
	private String mFontName;  
	private int[] GlyphData;  
	private int mFontSize;
	
	public FontTexture(String fontName, int fontSize) {
		super();
		mFontName = fontName;
		// The text size is the requested size plus 6, so size 16 draws at 22 pixels.
		mFontSize = fontSize + 6;
	}

	public int getTexWidth() {
		return texWidth;
	}

	public int getTexHeight() {
		return texHeight;
	}  
	 
	public void addString(String str)
	{
		for(int i=0;i<str.length();i++)
		{
			Character c = str.charAt(i);
			if(c=='\r' || c=='\n') continue;//unuse char
			// Duplicates are skipped, and the order of first appearance sets the order of the
			// glyphs in the atlas.
			if(charList.contains(c) == false)
			{
				charList.add(c);
			}	
		}
	}
	
	public void addString(String str,String encoding)
	{
		try {  
            // getBytes uses the platform default charset, and those bytes are then decoded in the
            // named encoding. An unknown encoding throws, which is caught, and no characters are
            // added.
            byte[] bytes = str.getBytes();  
            String newStr = new String(bytes, encoding);  
            addString(newStr);  
        } catch (Exception e) {  
        	System.out.println("No supported encoding");  
        }
	}
	
	/**
	 * Width is fixed at 512, and height is the sum of row heights, measured as getFontTexture
	 * lays the glyphs out: the same text size, a 1 px gap after each and the same row break.
	 */
	public void calSize() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(mFontSize);
		int x = 0;
		int y = 0;
		int mh = 0;
		texWidth = 512;
		
		char[] c = new char[1];
		for (int i = 0; i < charList.size(); i++) {
			c[0] = charList.get(i);
			Rect bounds = new Rect();

			paint.getTextBounds(c, 0, 1, bounds);
			// Example: at x = 500, a glyph 14 wide needs 500 + 14 + 1 = 515 > 512, so it starts a
			// new row at y plus the tallest height in the row.
			if (x + bounds.width() + 1 > texWidth) {
				x = 0;
				y += mh;
				mh = 0;
			}

			if (bounds.height() > mh) {
				mh = bounds.height();
			}
			x += bounds.width() + 1;
		}
		
		texHeight = y + mh;

	}
	

	/**
	 * release(false) keeps the character list so the atlas can be built again. release(true)
	 * clears the list too.
	 */
	public void release(boolean releaseAll)
	{
		if(releaseAll)
		{
			charList.clear();
		}
		if(mBitmap!=null)
			mBitmap.recycle();
		mBitmap = null;
		mCanvas = null;
	}
	
	/**
	 * GlyphData stays null until getFontTexture runs, and len must be no more than 9 times the
	 * glyph count.
	 */
	public void getGlyphData(int[] buffer,int len) {
		System.arraycopy(GlyphData,0,buffer,0,len);
    }
	
	public int getGlyphNum()
	{
		return charList.size();
	}
	
	public void getFontTexture(int[] data,int width,int height) {
		
		Log.i("createFont", "font texture size:"+width+","+height);
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		mBitmap = Bitmap.createBitmap(width, height, config);
		mCanvas = new Canvas(mBitmap); 
		mBitmap.eraseColor(Color.TRANSPARENT);
		Paint paint = new Paint();  
		paint.setAntiAlias(true);
		paint.setTextSize(mFontSize);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		int x = 0;
		int y = 0;
		int maxheight = 0;
		GlyphData = new int[9*charList.size()];
		char[] c = new char[1];
		for(int i=0;i<charList.size();i++)
		{
			c[0] = charList.get(i);
			Rect box = new Rect();
			paint.getTextBounds(c, 0, 1, box);
			
			// The rows break at the given width, so the layout matches calSize only when width is
			// 512.
			if(x + box.width()+1 > width)
			{
				x = 0;
				y = y + maxheight;
				maxheight = 0;
			}
			if(maxheight<box.height())
				maxheight = box.height();
			// 9 ints per glyph: char, x, y, width, height, left, -top, right, 0
			GlyphData[i*9+0] = c[0];
			GlyphData[i*9+1] = x;
			GlyphData[i*9+2] = y;
			GlyphData[i*9+3] = box.width();
			GlyphData[i*9+4] = box.height();
			GlyphData[i*9+5] = box.left;
			GlyphData[i*9+6] = -box.top;
			GlyphData[i*9+7] = box.right;
			GlyphData[i*9+8] = 0;

			// Drawing at x - left and y - top puts the glyph's box corner at (x, y). For example,
			// with top = -15 and left = 1, the baseline lands at y + 15 and the pen at x - 1.
			mCanvas.drawText(c, 0, 1, x -box.left, y-box.top, paint);
			
			x = x + box.width()+1;
		}
		
		// data must hold at least width times height ints, one row after another with a stride of
		// width.
		mBitmap.getPixels(data, 0, width, 0, 0, width, height);
		
		if(mBitmap!=null)
			mBitmap.recycle();
		mBitmap = null;
		mCanvas = null;
    }
}
