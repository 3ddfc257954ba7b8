/*
 * Loads sounds from the app's assets or, when FileReader.isUseExternalData() is true, from files
 * under external storage, and plays them through one of three backends chosen per file: SoundPool
 * for names containing ".ogg", the JetPlayer for ".jet", and one MediaPlayer per file otherwise.
 * addSound and addPackSound return a handle into mSoundList, whose SoundIndex pairs the backend
 * type with an index into that backend. playSound, stopSound and setVolume dispatch on that pair.
 * Effect stream IDs started by play are kept in mSoundPoolList so stopEffectSound and stopAllSound
 * can stop them. Both add methods return -1 while coreActivity.canPlaySound is false.
 */
package com.belsatec.mobileCore;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.JetPlayer;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SoundManager {
	/**
	 * For SOUND_EFFECT, index is the SoundPool sample ID returned by load. For jet and media
	 * sounds, it is the position in mSoundMidiList or mSoundMediaList.
	 */
	class SoundIndex {
		public static final int SOUND_JET = 0;
		public static final int SOUND_EFFECT = 1;
		public static final int SOUND_MEDIA = 2;
		public int type;
		public int index;
		// The stream an effect last played on, whose volume setVolume changes.
		public int streamID;

		public SoundIndex(int t, int i) {
			type = t;
			index = i;
		}
	}

	/**
	 * Holds stream IDs returned by SoundPool.play, not the sample IDs stored in SoundIndex.
	 */
	private List<Integer> mSoundPoolList;
	private SoundPool mSoundPool;
	private AudioManager mAudioManager;
	private Context mContext;
	private Vector<SoundIndex> mSoundList;
	private Vector<JetPlayer> mSoundMidiList;
	private Vector<MediaPlayer> mSoundMediaList;
	private AssetManager mAssetManager;

	public SoundManager(Context theContext) {
		initSounds(theContext);
	}

	public void initSounds(Context theContext) {
		mContext = theContext;
		// Allows up to 50 effect streams at once on the music stream; the last argument is the
		// sample-rate-converter quality.
		mSoundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolList = new ArrayList<Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mSoundList = new Vector<SoundIndex>();
		mSoundMidiList = new Vector<JetPlayer>();
		mSoundMediaList = new Vector<MediaPlayer>();
		mAssetManager = mContext.getAssets();
		// lastTime and soundCount drive the rate limit in playSound.
		lastTime = System.currentTimeMillis();
		soundCount = 0;
	}

	/**
	 * Uses contains rather than a suffix test, and ".jet" is tested first, so a name holding both
	 * ".jet" and ".ogg" is treated as jet.
	 */
	private int getSoundType(String fileName) {
		if (fileName.contains(".jet"))
			return SoundIndex.SOUND_JET;
		if (fileName.contains(".ogg"))
			return SoundIndex.SOUND_EFFECT;
		return SoundIndex.SOUND_MEDIA;
	}
	/**
	 * Loads the len bytes at offset inside fileName as one effect. Returns a handle, or -1 when
	 * sound is disabled or the file cannot be opened.
	 */
	public int addPackSound(String fileName, long offset, long len){
		int id;
		if (!coreActivity.canPlaySound)
			return -1;
		try {
			if(FileReader.isUseExternalData()){
				RandomAccessFile raf = openExternalFile(fileName);
				id = mSoundPool.load(raf.getFD(), offset, len, 1);
				raf.close();
			}
			else
			{
				AssetFileDescriptor ad = mAssetManager.openFd(fileName);
				// Asset offsets are relative to the packed asset, so its start offset inside the
				// package is added. The external branch uses offset directly because the file is
				// opened on its own.
				id = mSoundPool.load(ad.getFileDescriptor(), ad.getStartOffset() + offset, len, 1);
				ad.close();
			}
		} catch (IOException e) {
			Log.i("mobileCore", "create sound error!" + e.toString());
			return -1;
		}
		mSoundList.add(new SoundIndex(SoundIndex.SOUND_EFFECT, id));
		return mSoundList.size() - 1;
	}

	/**
	 * The file in the external data folder that ExternalFile.fopen opens for this name.
	 */
	private RandomAccessFile openExternalFile(String fileName) throws IOException {
		return new RandomAccessFile(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/" + FileReader.getExternalFileDir() + fileName, "r");
	}
	public int addSound(String fileName, boolean local) {
		int origIndex = -1;
		int finalIndex = -1;
		if (coreActivity.canPlaySound) {
			Log.i("mobileCore", "add sound :" + fileName);
			{
				// A leading '/' or '\' is dropped, so the name is relative to the assets root or
				// the external data folder.
				char head = fileName.charAt(0);
				if (head == '/' || head == '\\')
					fileName = fileName.substring(1);
			}
			int type = getSoundType(fileName);
			// local forces MediaPlayer whatever the extension.
			if (local)
				type = SoundIndex.SOUND_MEDIA;
			if (type == SoundIndex.SOUND_EFFECT) {
				origIndex = loadEffectSound(fileName);
			} else if (type == SoundIndex.SOUND_JET)
				origIndex = loadJetSound(fileName);
			else if (type == SoundIndex.SOUND_MEDIA)
				origIndex = loadMediaSound(fileName);
			// A failed load returns -1 and adds nothing, so handles are only positions of sounds
			// that loaded.
			if (origIndex >= 0) {
				mSoundList.add(new SoundIndex(type, origIndex));
				finalIndex = mSoundList.size() - 1;
			}
		}
		return finalIndex;
	}

	public int loadJetSound(String fileName) {
		AssetFileDescriptor descriptor;
		int index = -1;
		try {
			descriptor = mAssetManager.openFd(fileName);
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("sound", "create sound error!" + e.toString());
			return index;
		}
		// getJetPlayer returns one shared player, so every successful load appends that same
		// object to mSoundMidiList.
		JetPlayer jet = JetPlayer.getJetPlayer();
		// If the file fails to load, -1 is returned. The player is shared by every jet sound, so it
		// is released only while no jet sound added earlier uses it.
		if (!jet.loadJetFile(descriptor)) {
			if (mSoundMidiList.isEmpty())
				jet.release();
		} else {
			mSoundMidiList.add(jet);
			index = mSoundMidiList.size() - 1;
		}
		return index;
	}

	public int loadMediaSound(String fileName) {
		int id;
		MediaPlayer player;
		try {
			if(FileReader.isUseExternalData()){
				RandomAccessFile raf = openExternalFile(fileName);
				player  = new MediaPlayer();
				// The whole external file, from byte 0 to its length, is the source. prepare is
				// synchronous and blocks until the player is ready.
				player.setDataSource(raf.getFD(), 0, raf.length());
				player.prepare();
				raf.close();
			}
			else
			{
				AssetFileDescriptor ad = mAssetManager.openFd(fileName);
				FileDescriptor fd = ad.getFileDescriptor();
				player  = new MediaPlayer();
				
				player.setDataSource(fd, ad.getStartOffset(), ad.getLength());
				player.prepare();
				ad.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("mobileCore", "create sound error!" + e.toString());
			return -1;
		}
		mSoundMediaList.add(player);
		id = mSoundMediaList.size() - 1;
		Log.i("sound", ">>>>>>>>>>>>>>>>>>> load sound" + fileName
				+ "  id:" + id);
		return id;
	}

	public int loadEffectSound(String fileName) {
		int id;
		try {
			if(FileReader.isUseExternalData()){
				RandomAccessFile raf = openExternalFile(fileName);
				id = mSoundPool.load(raf.getFD(), 0, raf.length(), 1);
				raf.close();
			}
			else
			{
				AssetFileDescriptor ad = mAssetManager.openFd(fileName);
				// This overload takes the asset's own start offset and length from the descriptor.
				id = mSoundPool.load(ad, 1);
				ad.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("mobileCore", "create sound error!" + e.toString());
			return -1;
		}
		Log.i("sound", ">>>>>>>>>>>>>>>>>>> load sound" + fileName
				+ "  id:" + id);
		return id;
	}
	private long lastTime;
	private int soundCount;

	public int playSound(int index, float volume, boolean loop) {
		int soundID = -1;
		long currentTime = System.currentTimeMillis();
		// Rate limit: a window restarts only when more than 100 ms have passed since lastTime, and
		// only two plays pass per window. For calls at 0, 30 and 60 ms, the counts are 1, 2 and 3,
		// so the third returns -1 without playing. A call at 150 ms resets the count to 1 and
		// plays. Dropped calls still raise the count.
		if(currentTime - lastTime > 100){
			soundCount = 0;
			lastTime = currentTime;
		}
		soundCount++;
		if(soundCount <= 2){
			Log.i("sound", ">>>>>>>>>>>>>>>>>>> play sound:" + index);
			// There is no range check here, so an out-of-range handle makes Vector.get throw.
			SoundIndex sound = mSoundList.get(index);
			if (sound.type == SoundIndex.SOUND_EFFECT) {
				soundID = playEffectSound(sound.index, volume, loop);
				// Kept so setVolume can reach this stream later.
				sound.streamID = soundID;
			} else if (sound.type == SoundIndex.SOUND_JET) {
				// Jet and media plays return their list index rather than a stream ID, and that
				// value is what stopSound expects back as soundID.
				soundID = playJetSound(sound.index, volume, loop);
			} else if (sound.type == SoundIndex.SOUND_MEDIA) {
				soundID = playMediaSound(sound.index, volume, loop);
			}
		}
		return soundID;
	}

	public int playMediaSound(int index, float volume, boolean loop) {
		MediaPlayer mp;
		if (index >= 0 && index < mSoundMediaList.size()) {
			mp = mSoundMediaList.get(index);
			try {
				// seekTo(0) restarts from the beginning on every play. A player in the wrong state
				// throws IllegalStateException, which is printed, and the index is still returned.
				mp.setLooping(loop);
				mp.seekTo(0);
				mp.start();
				mp.setVolume(volume, volume);
			} catch (java.lang.IllegalStateException e) {
				e.printStackTrace();
			}
		} else
			index = -1;
		return index;
	}

	public int playJetSound(int index, float volume, boolean loop) {
		JetPlayer jet;
		if (index >= 0 && index < mSoundMidiList.size()) {
			jet = mSoundMidiList.get(index);
			jet.play();
		} else {
			index = -1;
		}
		return index;
	}

	public int playEffectSound(int index, float volume, boolean loop) {
		int soundID;
		if (!loop) {
			// A loop count of 0 plays once and -1 repeats until stopped. Priority is 1 and rate
			// 1.0. SoundPool returns 0 when play fails, and that 0 is recorded as well.
			soundID = mSoundPool.play(index, volume, volume, 1, 0, 1);
		} else {
			soundID = mSoundPool.play(index, volume, volume, 1, -1, 1);
		}
		// Records the stream ID that play returned, which stopEffectSound and stopAllSound stop.
		mSoundPoolList.add(soundID);
		return soundID;
	}

	/**
	 * soundID must be the value playSound returned for this handle: a stream ID for effects and a
	 * list index for jet and media.
	 */
	public void stopSound(int index, int soundID) {
		SoundIndex sound = mSoundList.get(index);
		if (sound.type == SoundIndex.SOUND_EFFECT) {
			stopEffectSound(soundID);
		} else if (sound.type == SoundIndex.SOUND_JET) {
			stopJetSound(soundID);
		} else if (sound.type == SoundIndex.SOUND_MEDIA) {
			stopMediaSound(soundID);
		}
	}

	public void stopMediaSound(int index) {
		MediaPlayer mp;
		if (index >= 0 && index < mSoundMediaList.size()) {
			mp = mSoundMediaList.get(index);
			// Pauses rather than stops, so a later playMediaSound can seekTo(0) and start again
			// without preparing.
			mp.pause();
		}
	}

	public void stopJetSound(int index) {
		JetPlayer jet;
		if (index >= 0 && index < mSoundMidiList.size()) {
			jet = mSoundMidiList.get(index);
			jet.pause();
		}
	}

	public void stopEffectSound(int streamID) {
		// Only the first matching entry is removed. SoundPool.stop is called even if the ID was
		// not in the list.
		for (int i = 0; i < mSoundPoolList.size(); i++) {
			int p = mSoundPoolList.get(i);
			if (p == streamID) {
				mSoundPoolList.remove(i);
				break;
			}
		}
		mSoundPool.stop(streamID);
	}

	public void playLoopedSound(int index) {
		playSound(index, 1.0f, true);
	}

	/**
	 * index is a handle into mSoundList. Out-of-range values are ignored, and jet sounds are left
	 * unchanged. An effect changes on the stream it last played on.
	 */
	public void setVolume(int index, float volume) {
		if (index < 0 || index >= mSoundList.size())
			return;
		Log.i("sound", "in java::set: " + index + " volume:"
				+ volume);
		SoundIndex sound = mSoundList.get(index);
		if (sound.type == SoundIndex.SOUND_EFFECT) {
			setEffectVolume(sound.streamID, volume);
		} else if (sound.type == SoundIndex.SOUND_MEDIA) {
			setMediaVolume(sound.index, volume);
		}
	}

	public void setMediaVolume(int index, float volume) {
		MediaPlayer mp;
		if (index >= 0 && index < mSoundMediaList.size()) {
			mp = mSoundMediaList.get(index);
			mp.setVolume(volume, volume);
		}
	}

	public void setEffectVolume(int streamID, float volume) {
		mSoundPool.setVolume(streamID, volume, volume);
	}

	public void stopAllSound() {
		Log.i("mobileCore", ">>>>>>>>>>>>>>>>>>> stop all sound");
		// Every effect stream played is muted and stopped, and the list is emptied. Media and jet
		// sounds pause, as stopSound pauses them.
		for (int i = 0; i < mSoundPoolList.size(); i++) {
			int id = mSoundPoolList.get(i);
			setEffectVolume(id, 0);
			mSoundPool.stop(id);
		}
		mSoundPoolList.clear();
		// Only players that are playing are paused. Every jet entry is paused, and because entries
		// share one player, that player is paused once per entry.
		for (MediaPlayer mp : mSoundMediaList)
			if (mp.isPlaying())
				mp.pause();
		for (JetPlayer jet : mSoundMidiList)
			jet.pause();
	}
}
