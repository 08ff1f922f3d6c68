/*
 * Stand-in for the Nokia UI API's Sound, the phone's tone player, a device API that no
 * registry serves: it keeps its tune and whether it is playing, and makes no sound.
 */
package com.nokia.mid.sound;

public class Sound {

	public byte[] data;
	public boolean playing;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public void play(int loop) {
		playing = true;
	}

	public void stop() {
		playing = false;
	}
}
