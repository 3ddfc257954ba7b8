/*
 * Checks SoundManager's loading and playing. Ogg files load into SoundPool, seen through
 * RecordingSoundPool, and mp3 files into a MediaPlayer, seen as created players; handles count
 * from 0 across both kinds. playSound allows at most two plays in 100 ms, which tests step past
 * with later().
 */
package com.belsatec.mobileCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingSoundPool.class)
public class SoundManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private SoundManager sound;

	@Before
	public void setUp() {
		RecordingSoundPool.calls.clear();
		// Gives every source 1000 ms of media info and keeps each created player, in creation
		// order.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// canPlaySound is static on coreActivity and addSound returns -1 while it is false, so it
		// is set back to true for each test.
		coreActivity.canPlaySound = true;
		// The data type is set through a fresh reader and SoundManager sees it, so the setting is
		// shared rather than per reader.
		new FileReader(context).setDataType(FileReader.USE_ASSETS_DATA);
		sound = new SoundManager(context);
	}

	/** Past the 100 ms window in which playSound allows two plays. */
	private static void later() throws InterruptedException {
		Thread.sleep(101);
	}

	@Test
	public void addSoundGivesAHandleForEachLoadedSound() throws Exception {
		assertEquals(0, sound.addSound("/a.ogg", false));
		assertEquals(1, sound.addSound("b.mp3", false));
		// A .jet file and a missing file both give -1.
		assertEquals(-1, sound.addSound("c.jet", false));
		assertEquals(-1, sound.addSound("missing.ogg", false));
		// Only a.ogg went to SoundPool, loaded at its asset offset with length 1, and only b.mp3
		// created a player.
		assertEquals(List.of("load " + context.getAssets().openFd("a.ogg").getStartOffset() + " 1"), RecordingSoundPool.calls);
		assertEquals(1, players.size());

		coreActivity.canPlaySound = false;
		assertEquals(-1, sound.addSound("a.ogg", false));
	}

	@Test
	public void playSoundPlaysEffectsAndMediaAtMostTwiceIn100ms() throws Exception {
		int effect = sound.addSound("a.ogg", false);
		int media = sound.addSound("b.mp3", false);
		RecordingSoundPool.calls.clear();
		later();

		assertEquals(1001, sound.playSound(effect, 0.5f, false));
		// A media play returns 0, starts the player and loops it when asked.
		assertEquals(0, sound.playSound(media, 1.0f, true));
		MediaPlayer player = players.get(0);
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		// The third play within 100 ms, media included, is refused with -1 and nothing is
		// recorded.
		assertEquals(-1, sound.playSound(effect, 0.5f, false));
		assertEquals(List.of("play 1 0"), RecordingSoundPool.calls);

		later();
		// After the window, the next stream id, 1002, comes back.
		assertEquals(1002, sound.playSound(effect, 0.5f, false));
	}

	@Test
	public void stopAndVolumeReachThePlayingSounds() throws Exception {
		int effect = sound.addSound("a.ogg", false);
		int media = sound.addSound("b.mp3", false);
		int first = sound.playSound(effect, 1.0f, false);
		int second = sound.playSound(effect, 1.0f, false);
		RecordingSoundPool.calls.clear();

		// Stopping the first stream removes it, so the volume change that follows reaches only the
		// second.
		sound.stopSound(effect, first);
		sound.setVolume(effect, 0.5f);
		assertEquals(List.of("stop " + first, "volume " + second + " 0.5"), RecordingSoundPool.calls);

		later();
		sound.playSound(media, 1.0f, false);
		// Stopping media pauses its player.
		sound.stopSound(media, 0);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(0)).getState());
		sound.setVolume(media, 0.3f);
		assertEquals(0.3f, shadowOf(players.get(0)).getLeftVolume(), 0);
		// An unknown handle, 5, changes nothing.
		sound.setVolume(5, 0.1f);
		assertEquals(0.3f, shadowOf(players.get(0)).getLeftVolume(), 0);

		sound.playSound(media, 1.0f, false);
		RecordingSoundPool.calls.clear();
		// The first stopAllSound silences and stops the remaining stream, and the second finds
		// nothing left; media ends paused.
		sound.stopAllSound();
		sound.stopAllSound();
		assertEquals(List.of("volume " + second + " 0.0", "stop " + second), RecordingSoundPool.calls);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(0)).getState());
	}

	@Test
	public void soundsLoadAndPlayFromExternalData() throws Exception {
		Files.write(Game.external("x.ogg").toPath(), new byte[] { 1, 2, 3 });
		new FileReader(context).setDataType(FileReader.USE_EXTERNAL_DATA);
		try {
			// From external data the file itself is loaded: offset 0 and its full 3 bytes.
			int effect = sound.addSound("/x.ogg", false);
			assertEquals(0, effect);
			sound.playSound(effect, 1.0f, false);
			assertEquals(List.of("load 0 3", "play 1 0"), RecordingSoundPool.calls);
		} finally {
			// Set back because the data type outlives the test.
			new FileReader(context).setDataType(FileReader.USE_ASSETS_DATA);
		}
	}

	@Test
	public void loopedAndPackSoundsPlay() throws Exception {
		int effect = sound.addSound("a.ogg", false);
		// playLoopedSound plays with loop -1.
		sound.playLoopedSound(effect);
		long a = context.getAssets().openFd("a.ogg").getStartOffset();
		long start = context.getAssets().openFd("pack.ogg").getStartOffset();
		// The pack entry is loaded 4 bytes into pack.ogg with length 6; its handle is 1 and its
		// sample id 2.
		int pack = sound.addPackSound("pack.ogg", 4, 6);
		assertEquals(1, pack);
		// A pack file that is not there gives -1.
		assertEquals(-1, sound.addPackSound("nopack.ogg", 0, 1));
		sound.playSound(pack, 1.0f, false);
		assertEquals(List.of("load " + a + " 1", "play 1 -1", "load " + (start + 4) + " 6", "play 2 0"), RecordingSoundPool.calls);
	}
}
