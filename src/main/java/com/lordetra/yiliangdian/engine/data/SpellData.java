/*
 * Reads a spelling file, from a path or an already open stream, into a name, an animation index
 * and a list of PerSpell entries, each holding PerUnit parts with their own audio index and
 * related strings. Only the two accepted data-type signatures are parsed; otherwise the name and
 * list stay null and the animation index stays 0. All strings are length-prefixed by a short and
 * decoded as GBK.
 */
package com.lordetra.yiliangdian.engine.data;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

public class SpellData extends BaseData {

    public static final int SPELL_TYPE_AME = 0;
    public static final int SPELL_TYPE_ENG = 1;
    public static final int SPELL_TYPE_CHA = 2;
    private String mSpellName;
    private int mAnimationIndex;
    private ArrayList<PerSpell> mSpellList;

    public SpellData(Context context, String filePathName, String decryptKey) {
        super(context, filePathName, decryptKey);
        // Parsing reads onward from the position the base class leaves after the header, so it
        // runs once here in the constructor.
        if (isRightSpellData()) {
            getData();
        }
    }

    public SpellData(Context context, InputStream inputStream) {
        super(context, inputStream);
        if (isRightSpellData()) {
            getData();
        }
    }

    private boolean isRightSpellData() {
        boolean isRightData = false;
        int signal = getDataType();
        if (0x20191022 == signal || 0x20191025 == signal) {
            isRightData = true;
        }
        return isRightData;
    }

    public String getSpellName() {
        return mSpellName;
    }

    public int getSpellAnimationIndex() {
        return mAnimationIndex;
    }

    public ArrayList<PerSpell> getSpellList() {
        return mSpellList;
    }

    private void getData() {
        boolean isChaType = false;
        int signal = getDataType();
        // The second signature marks every entry as SPELL_TYPE_CHA; the first makes raw entry 0
        // AME and the rest ENG.
        if (0x20191025 == signal) {
            isChaType = true;
        }
        short spellNameLen = readShort();
        mSpellName = readString(spellNameLen, "GBK");
        mAnimationIndex = readShort();
        short allSpell = readShort();
        mSpellList = new ArrayList<SpellData.PerSpell>();
        for (short index = 0; index < allSpell; index++) {
            PerSpell perSpell = getPerSpell();
            if (null != perSpell) {
                if (isChaType) {
                    perSpell.setSpellType(SPELL_TYPE_CHA);
                } else {
                    // index counts raw entries, including skipped ones, so if entry 0 has no info
                    // text no entry gets SPELL_TYPE_AME.
                    perSpell.setSpellType(0 == index ? SPELL_TYPE_AME : SPELL_TYPE_ENG);
                }
                perSpell.setSpellParent(this);
                mSpellList.add(perSpell);
            }
        }
    }

    private PerSpell getPerSpell() {
        PerSpell perSpell = null;
        // Entry layout: whole audio index, info length, info text, unit count, then per unit an
        // audio index, relative count and length-prefixed strings.
        short wholeIndex = readShort();
        short spellInfoLen = readShort();
        // With a length of zero or less, only the two shorts are consumed and null is returned, so
        // getData drops the entry.
        if (spellInfoLen > 0) {
            perSpell = new PerSpell();
            perSpell.setSpellInfo(readString(spellInfoLen, "GBK"));
            perSpell.setWholeAudioIndex(wholeIndex);
            short perSpellNum = readShort();
            if (perSpellNum > 0) {
                for (short index = 0; index < perSpellNum; index++) {
                    PerUnit perUnit = new PerUnit();
                    perUnit.setAudioIndex(readShort());
                    short relativeNum = readShort();
                    if (relativeNum > 0) {
                        for (short i = 0; i < relativeNum; i++) {
                            short strLen = readShort();
                            // Zero or negative lengths add nothing and read no string bytes.
                            if (strLen > 0) {
                                perUnit.addRelative(readString(strLen, "GBK"));
                            }
                        }
                    }
                    perUnit.setParent(perSpell);
                    perSpell.addPerUnit(perUnit);
                }
            }
        }
        return perSpell;
    }

    /**
     * Inner (non-static) class, so each instance also holds a reference to the enclosing
     * SpellData; getData stores that SpellData as mSpellParent.
     */
    public class PerSpell {
        private int mSpellType;
        private int mWholeAudioIndex;
        private String mSpellInfo;
        private Object mSpellParent;
        private Object mSpellParam;
        /**
         * Stays null until the first unit is added, so getUnitList returns null for an entry with
         * no units.
         */
        private ArrayList<PerUnit> mUnitList = null;

        public void setSpellType(int type) { mSpellType = type; }

        public void setWholeAudioIndex(int wholeAudioIndex) { mWholeAudioIndex = wholeAudioIndex; }

        public void setSpellInfo(String info) { mSpellInfo = info; }

        public void setSpellParent(Object parent) { mSpellParent = parent; }

        public void setSpellParam(Object param) { mSpellParam = param; }

        public void addPerUnit(PerUnit unit) {
            if (null == mUnitList) {
                mUnitList = new ArrayList<SpellData.PerUnit>();
            }
            mUnitList.add(unit);
        }

        public int getSpellType() { return mSpellType; }

        public int getWholeAudioIndex() { return mWholeAudioIndex; }

        public String getSpellInfo() { return mSpellInfo; }

        public ArrayList<PerUnit> getUnitList() { return mUnitList; }

        public Object getSpellParent() { return mSpellParent; }

        public Object getSpellParam() { return mSpellParam; }

        @Override
        public String toString() {
            return "wholeIndex : " + mWholeAudioIndex + ", spellType : " + mSpellType  + ", spellInfo : " + mSpellInfo + ", unitList : " + mUnitList;
        }
    }

    public class PerUnit {
        private int mSpellAudioIndex;
        private Object mUnitParent;
        private Object mUnitParam;
        /**
         * Stays null when a unit has no non-empty related strings.
         */
        private ArrayList<String> mRelativeList = null;

        public void setAudioIndex(int index) { mSpellAudioIndex = index; }

        public void setParent(Object parent) { mUnitParent = parent; }

        public void setParam(Object param) { mUnitParam = param; }

        public void addRelative(String infoString) {
            if (null == mRelativeList) {
                mRelativeList = new ArrayList<String>();
            }
            mRelativeList.add(infoString);
        }

        public int getSpellAudioIndex() { return mSpellAudioIndex; }

        public ArrayList<String> getRelativeList() { return mRelativeList; }

        public Object getParent() { return mUnitParent; }

        public Object getParam() { return mUnitParam; }

        @Override
        public String toString() {
            return "audioIndex : " + mSpellAudioIndex + ", relativeList : " + mRelativeList;
        }
    }

}
