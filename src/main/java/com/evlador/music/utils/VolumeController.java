/*
 * Reads and sets the media stream volume through AudioManager, either as raw steps or as a
 * percentage of the stream maximum. Reading the percentage also rewrites the shared
 * AudioSettings.voiceBackgroundWeight, so setVolumePercent updates that weight as well.
 */
package com.evlador.music.utils;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.evlador.music.config.AudioSettings;

//音量控制类
public class VolumeController{
	private AudioManager mAudioManager;//音量管理器
	/**
	 * Scale applied to the volume ratio when AudioSettings.voiceBackgroundWeight is written.
	 */
	private float VoiceBackgroundWeight=0.6f;
	public VolumeController(Context context){
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);//获取AudioManager对象
	}
	public int getMaxVolume(){//获得最大音量
		return (int)Math.ceil(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	}
	public int getCurrentVolume(){//获得当前音量，若音量值小于0，则返回0，若大于系统最大音量，则返回getMaxVolume()所确定的音量
		int currentVolume=(int)Math.ceil(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		if(currentVolume<0) currentVolume=0;
		if(currentVolume>getMaxVolume()) currentVolume=getMaxVolume();
		return currentVolume;
	}

	public int getVolumePercent(){//获得当前占比:音量值/音量最大值
		float currentVolume = (float) getCurrentVolume();
		float maxVolume = (float) getMaxVolume();
		Log.i("recitaitonVolum","当前的音量值 == "+currentVolume);
		Log.i("recitaitonVolum","最大的音量值 == "+maxVolume);
		// For example, 9 of 15 steps gives a ratio of 0.6, a weight of 0.36 and, by integer
		// division, a returned percent of 60.
		float ratio = currentVolume / maxVolume;
		Log.i("recitaitonVolum","比例 == "+ratio);
		AudioSettings.voiceBackgroundWeight = ratio * VoiceBackgroundWeight;
		Log.i("recitaitonVolum","VoiceBackgroundWeight == "+AudioSettings.voiceBackgroundWeight);
		Log.i("recitaitonVolum","get100CurrentVolume == "+getCurrentVolume() * 100 / getMaxVolume());
		return getCurrentVolume() * 100 / getMaxVolume();
	}
	public int setVolumePercent(int percent){//设置音量占比：percent=0时，音量设为最小值：0；percent=100时，音量设为最大值：getMaxVolume()
		// The percent maps to steps rounded up: 50 percent of 15 steps gives ceil(7.5) = 8. Flag 0
		// sets the volume without showing volume UI. The return value is recomputed from the new
		// level: 8 * 100 / 15 = 53.
		int NewVolume=(int)Math.ceil(percent * getMaxVolume() * 0.01);
		if(NewVolume <=0) NewVolume = 0;
		if(NewVolume >=100) NewVolume = 100;
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,NewVolume,0);
		return getVolumePercent();
	}

	/**
	 * 增大媒体音量并播放提示音
	 */
	public void increaseVolume() {
		if (mAudioManager != null) {
			// Moves the stream by one step and plays the system adjust sound.
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
		}
	}

	/**
	 * 减小
	 */
	public void decreaseVolume() {
		if (mAudioManager != null) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
		}
	}
}
