// Stand-in for the speech-evaluation SDK's recording format enum; the value is the file extension.
package com.constraint;

public enum AudioTypeEnum {
    WAV("wav"), PCM("pcm");

    private final String value;

    AudioTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
