// Stand-in for the speech-evaluation SDK's older stream recorder; the engine only keeps a field of this type.
package com.xs.record;

public class StreamAudioRecorder {
}
