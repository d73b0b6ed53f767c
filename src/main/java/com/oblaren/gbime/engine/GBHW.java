/*
 * Java bridge to a native handwriting recognizer. A static block loads the shared library from a
 * fixed absolute path. Constants give the error codes, the candidate-range bit flags and an option
 * index, while the native methods initialise the engine, recognise stroke buffers into character
 * buffers and set options.
 */
package com.oblaren.gbime.engine;

/**
 * Class for communicating between the Java and native layer for handwriting
 * recognition.
 */
public class GBHW {

    static {
        try {
            // Load failures are caught and printed, so the class still loads, but any later native
            // call throws UnsatisfiedLinkError.
            System.load("/data/data/com.malataedu.studentpad.examination/lib/libhandwriting.so");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("UnsatisfiedLinkError : " + e.getMessage());
        } catch (Exception e) {
            System.out.println("Load file failed : " + e.getMessage());
        }
    }

    /**
     * Error codes count up from -1000, so ErrNotInit is -999 and ErrOptionInvalidIndex is -993,
     * all below OK at 0.
     */
    public static final int ErrBegin = -1000;
    public static final int ErrNotInit = ErrBegin + 1;
    public static final int ErrInitNullData = ErrBegin + 2;
    public static final int ErrInitInvalidData = ErrBegin + 3;
    public static final int ErrRecgInvalidResultLen = ErrBegin + 4;
    public static final int ErrInitInvalidDim = ErrBegin + 5;
    public static final int ErrOptionInvalidSpeed = ErrBegin + 6;
    public static final int ErrOptionInvalidIndex = ErrBegin + 7;

    public static final int OK = 0;

    /**
     * Each range flag is one bit, and flags are ORed together to form the cand_range argument.
     */
    public static final int RANGE_NUMBER = (0x01);
    public static final int RANGE_LOWER_CHAR = (0x01 << 1);
    public static final int RANGE_UPPER_CHAR = (0x01 << 2);
    public static final int RANGE_ASC_PUNCTUATION = (0x01 << 3);
    /**
     * Bits 11 and 3 give 0x808, covering both the ASCII and the Chinese punctuation flags.
     */
    public static final int RANGE_PUNCTUATION = (0x01 << 11) | (0x01 << 3);
    public static final int RANGE_CHN_PUNCTUATION = (0x01 << 11);
    public static final int RANGE_BIG5 = (0x01 << 9);
    public static final int RANGE_GBK = (0x01 << 10);
    public static final int RANGE_GB18030 = (0x01 << 12);
    public static final int RANGE_CONTROL_CHAR = (0x01 << 13);
    public static final int RANGE_GB2312 = (0x01 << 15);
    /**
     * 0x1 | 0x2 | 0x4 | 0x8 gives 0xF.
     */
    public static final int RANGE_ASCII = RANGE_NUMBER | RANGE_LOWER_CHAR | RANGE_UPPER_CHAR
            | RANGE_ASC_PUNCTUATION;
    /**
     * 0xF | 0x808 | 0x8000 gives 0x880F: ASCII letters, digits and punctuation, Chinese
     * punctuation and GB2312.
     */
    public static final int RANGE_DEFAULT = RANGE_NUMBER | RANGE_LOWER_CHAR | RANGE_UPPER_CHAR
            | RANGE_PUNCTUATION | RANGE_GB2312;

    /**
     * Index passed to setOption together with a speed value.
     */
    public static final int OptionIndexSetSpeed = 1;

    public static native int init(byte[] buffer, int dimension);

    public static native int recognize(short buffer[], char result_buff[], int buff_len,
            int cand_range);

    public static native int recognizeEx(short buffer[], char result_buff[], int buff_len,
            int cand_range, int result_count[]);

    public static native int setOption(int index, int value);

}
