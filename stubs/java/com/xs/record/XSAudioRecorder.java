// Stand-in for the speech-evaluation SDK's recorder: records 16 kHz 16-bit mono through Android's AudioRecord into a wav/pcm file and hands each chunk to the callback.
package com.xs.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class XSAudioRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    // 每次读取 40ms 的数据
    private static final int CHUNK_BYTES = BYTES_PER_SECOND / 25;
    private static final long JOIN_TIMEOUT = 3000;

    private static final int END_NONE = 0;
    private static final int END_STOP = 1;
    private static final int END_CANCEL = 2;
    private static final int END_QUIET = 3;

    public static final int ERROR_INIT = 1;
    public static final int ERROR_START = 2;
    public static final int ERROR_READ = 3;
    public static final int ERROR_FILE = 4;

    private static XSAudioRecorder sInstance;

    private Session mSession;

    public interface OnAudioDataCallback {
        void onBeginRecorder();

        void onRecordStop();

        void onCancel();

        void onCancelQuiet();

        void onAudioData(byte[] data, int length);

        void onError(int type, String errorMessage);
    }

    public static synchronized XSAudioRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new XSAudioRecorder();
        }
        return sInstance;
    }

    /**
     * @param filePathId 录音文件路径（不带后缀时按 audioType 加 .pcm / .wav）
     * @param audioType  0：PCM，1：WAV
     */
    public boolean start(String filePathId, int audioType, OnAudioDataCallback callback) {
        Session last;
        synchronized (this) {
            last = mSession;
        }
        if (last != null && last.isAlive()) {
            return false;
        }
        boolean wav = audioType == 1;
        String path = filePathId;
        if (!path.endsWith(".wav") && !path.endsWith(".pcm") && !path.endsWith(".m")) {
            path = path + (wav ? ".wav" : ".pcm");
        }
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, CHUNK_BYTES * 4));
        } catch (Exception e) {
            callback.onError(ERROR_INIT, "AudioRecord create fail : " + e.getMessage());
            return false;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            callback.onError(ERROR_INIT, "AudioRecord init fail");
            return false;
        }
        Session session = new Session(audioRecord, path, wav, callback);
        synchronized (this) {
            mSession = session;
        }
        session.start();
        return true;
    }

    /**
     * 停止录音，等录音线程收尾（回调 onRecordStop）后返回
     */
    public boolean stop() {
        return end(END_STOP);
    }

    /**
     * 取消录音并删除文件（回调 onCancel）；没有录音时也算成功
     */
    public boolean cancel() {
        return end(END_CANCEL);
    }

    /**
     * 静默结束录音（回调 onCancelQuiet）
     */
    public void deleteSafe() {
        Session session;
        synchronized (this) {
            session = mSession;
        }
        if (session != null) {
            session.finish(END_QUIET);
        }
    }

    public boolean isRecording() {
        Session session;
        synchronized (this) {
            session = mSession;
        }
        return session != null && session.isAlive();
    }

    private boolean end(int how) {
        Session session;
        synchronized (this) {
            session = mSession;
        }
        if (session == null || !session.isAlive()) {
            return true;
        }
        session.finish(how);
        // 等本次录音线程结束，避免它的回调落到下一次评测上
        if (Thread.currentThread() != session) {
            try {
                session.join(JOIN_TIMEOUT);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return !session.isAlive() || Thread.currentThread() == session;
    }

    private static class Session extends Thread {
        private final AudioRecord mAudioRecord;
        private final String mPath;
        private final boolean mWav;
        private final OnAudioDataCallback mCallback;
        private volatile int mEnd = END_NONE;

        Session(AudioRecord audioRecord, String path, boolean wav, OnAudioDataCallback callback) {
            super("XSAudioRecorder");
            mAudioRecord = audioRecord;
            mPath = path;
            mWav = wav;
            mCallback = callback;
        }

        void finish(int how) {
            if (mEnd == END_NONE) {
                mEnd = how;
            }
        }

        @Override
        public void run() {
            RandomAccessFile file = null;
            long dataBytes = 0;
            File outFile = new File(mPath);
            try {
                File parent = outFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file = new RandomAccessFile(outFile, "rw");
                file.setLength(0);
                if (mWav) {
                    file.write(wavHeader(0));
                }
            } catch (IOException e) {
                mAudioRecord.release();
                closeQuietly(file);
                mCallback.onError(ERROR_FILE, "record file open fail : " + e.getMessage());
                return;
            }

            try {
                mAudioRecord.startRecording();
            } catch (IllegalStateException e) {
                mAudioRecord.release();
                closeQuietly(file);
                outFile.delete();
                mCallback.onError(ERROR_START, "AudioRecord start fail : " + e.getMessage());
                return;
            }
            if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord.release();
                closeQuietly(file);
                outFile.delete();
                mCallback.onError(ERROR_START, "AudioRecord is not recording");
                return;
            }

            mCallback.onBeginRecorder();
            long beginTime = System.currentTimeMillis();
            byte[] buffer = new byte[CHUNK_BYTES];
            boolean failed = false;
            while (mEnd == END_NONE) {
                int n = mAudioRecord.read(buffer, 0, buffer.length);
                if (n < 0) {
                    failed = true;
                    mCallback.onError(ERROR_READ, "AudioRecord read fail : " + n);
                    break;
                }
                if (n == 0) {
                    continue;
                }
                try {
                    file.write(buffer, 0, n);
                } catch (IOException e) {
                    failed = true;
                    mCallback.onError(ERROR_FILE, "record file write fail : " + e.getMessage());
                    break;
                }
                dataBytes += n;
                byte[] data = new byte[n];
                System.arraycopy(buffer, 0, data, 0, n);
                mCallback.onAudioData(data, n);
                // 读取比实时快时（例如没有真实麦克风），按音频时长等待
                long due = beginTime + dataBytes * 1000 / BYTES_PER_SECOND;
                long wait = due - System.currentTimeMillis();
                if (wait > 0 && mEnd == END_NONE) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }

            try {
                mAudioRecord.stop();
            } catch (IllegalStateException e) {
                // ignore
            }
            mAudioRecord.release();
            try {
                if (mWav) {
                    file.seek(0);
                    file.write(wavHeader(dataBytes));
                }
            } catch (IOException e) {
                // ignore
            }
            closeQuietly(file);

            if (failed) {
                return;
            }
            if (mEnd == END_CANCEL) {
                outFile.delete();
                mCallback.onCancel();
            } else if (mEnd == END_QUIET) {
                outFile.delete();
                mCallback.onCancelQuiet();
            } else {
                mCallback.onRecordStop();
            }
        }
    }

    private static void closeQuietly(RandomAccessFile file) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private static byte[] wavHeader(long dataBytes) {
        byte[] h = new byte[44];
        putString(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataBytes));
        putString(h, 8, "WAVE");
        putString(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, 1);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, BYTES_PER_SECOND);
        putShort(h, 32, 2);
        putShort(h, 34, 16);
        putString(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void putString(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
