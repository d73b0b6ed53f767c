// Stand-in for the speech-evaluation SDK's playback of a recording: streams the wav/pcm file to Android's AudioTrack, then reports completion.
package com.xs.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;

public class StreamAudioPlayer {
    private static final int SAMPLE_RATE = 16000;

    private static StreamAudioPlayer sInstance;

    private PlayThread mPlayThread;

    public interface AudioPlayCompeletedCallback {
        void onAudioPlayCompeleted();
    }

    public static synchronized StreamAudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new StreamAudioPlayer();
        }
        return sInstance;
    }

    /**
     * 播放录音；正在播放时忽略
     */
    public synchronized void play(String path, AudioPlayCompeletedCallback callback) {
        if (mPlayThread != null && mPlayThread.isAlive()) {
            return;
        }
        mPlayThread = new PlayThread(path, callback);
        mPlayThread.start();
    }

    /**
     * 打断当前播放后播放录音
     */
    public synchronized void playWithInterrupt(String path, AudioPlayCompeletedCallback callback) {
        stopPlay();
        mPlayThread = new PlayThread(path, callback);
        mPlayThread.start();
    }

    public synchronized void stopPlay() {
        if (mPlayThread != null) {
            mPlayThread.mStopped = true;
            mPlayThread = null;
        }
    }

    private static class PlayThread extends Thread {
        private final String mPath;
        private final AudioPlayCompeletedCallback mCallback;
        private volatile boolean mStopped = false;

        PlayThread(String path, AudioPlayCompeletedCallback callback) {
            super("StreamAudioPlayer");
            mPath = path;
            mCallback = callback;
        }

        @Override
        public void run() {
            int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = null;
            FileInputStream in = null;
            try {
                in = new FileInputStream(mPath);
                if (mPath.endsWith(".wav")) {
                    // 跳过 wav 文件头
                    long skipped = in.skip(44);
                    if (skipped < 44) {
                        return;
                    }
                }
                track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096), AudioTrack.MODE_STREAM);
                track.play();
                byte[] buffer = new byte[4096];
                int n;
                while (!mStopped && (n = in.read(buffer)) > 0) {
                    track.write(buffer, 0, n);
                }
                track.stop();
            } catch (IOException | IllegalStateException e) {
                // 文件不可读或播放失败时直接结束
            } finally {
                if (track != null) {
                    track.release();
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
            if (!mStopped && mCallback != null) {
                mCallback.onAudioPlayCompeleted();
            }
        }
    }
}
