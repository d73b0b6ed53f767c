// Stand-in for the speech-evaluation SDK's offline resource language enum (English, Chinese or both).
package com.constraint;

public enum OffLineSourceEnum {
    SOURCE_EN("en"), SOURCE_CH("cn"), SOURCE_BOTN("both");

    private final String value;

    OffLineSourceEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
