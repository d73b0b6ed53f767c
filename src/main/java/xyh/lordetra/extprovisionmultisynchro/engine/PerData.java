/*
 * Describes one stored media entry by name, start address and length, as used by
 * MultisynInputStream. Setting the name also stores its String hash, so the hash follows the name
 * unless setNameHash is called afterwards.
 */
package xyh.lordetra.extprovisionmultisynchro.engine;

/**
 * 定义教学光盘多媒体数据结构
 */
public class PerData {
    private String mDataName;
    private int mDataAddr;
    private int mDataLen;
    private int mNameHash;

    public void setDataName(String name) {
        mDataName = name;
        // The name must not be null, since hashCode is called on it directly.
        setNameHash(mDataName.hashCode());
    }

    public void setDataAddr(int addr) {
        mDataAddr = addr;
    }

    public void setDataLen(int len) {
        mDataLen = len;
    }

    public void setNameHash(int nameHash) {
        mNameHash = nameHash;
    }

    public String getDataName() {
        return mDataName;
    }

    public int getDataAddr() {
        return mDataAddr;
    }

    public int getDataLen() {
        return mDataLen;
    }

    public int getNameHash() {
        return mNameHash;
    }
}
