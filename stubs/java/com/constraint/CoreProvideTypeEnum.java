// Stand-in for the speech-evaluation SDK's provider enum: cloud, native or automatic evaluation.
package com.constraint;

public enum CoreProvideTypeEnum {
    CLOUD("cloud"), NATIVE("native"), AUTO("auto");

    private final String value;

    CoreProvideTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
