// Stand-in for the speech-evaluation SDK's native resource names: the asset name of the silence-detection resource.
package com.xs.res;

public class NativeResource {
    public static String vadResourceName = "vad.0.1.bin";
}
