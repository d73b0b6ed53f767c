/*
 * Parses one page's data file: a header, a table of rectangular blocks with text and voice
 * indices, and an offset table of text strings. An optional extension section at the end of the
 * data adds extra rectangles and a second pair of text and voice indices per block. After parsing,
 * the constructor decides whether the page has a playable block in its English text and voice
 * fields, patching one block if needed. Callers then hit-test points, step through playable
 * blocks, or fetch strings by index; each text fetch seeks again, so stream position left by
 * earlier reads does not matter.
 */
package com.lordetra.yiliangdian.engine.data;

import android.content.Context;

public class InfoData extends BaseData {

    private int mBlockAddr = 0;
    private int mTextAddr = 0;
    private int mTextNum = 0;
    private int mTotalPage = 0;
    private int mFirstPage = 0;
    private int mPageNum = 0;
    /**
     * Page number read from the last short of the data; compared with mPageNum in getPageNum.
     */
    private int mCheckPageNum;
    private int mPagePos = 0;
    private int mImgWidth = 0;
    private int mImgHeight = 0;
    private int mBlockNum = 0;
    private int mLeadVoiceIndex = -1;
    private int mSpellTextIndex = -1;
    private BlockData[] mBlockData = null;
    /**
     * mOnlyExp makes getNextBlockData also return attr 2 explanation blocks; both flags are set
     * only by checkBlocksZhengDu.
     */
    private boolean mIncludeZhengDu, mOnlyExp;

    public InfoData(Context context, String filePathName, String decryptKey) {
        super(context, filePathName, decryptKey);

        // Header fields are read in this fixed order from the current position, so reordering
        // these reads changes every value after the change.
        mBlockAddr = readInt();
        mTextAddr = readInt();
        mTotalPage = readShort();
        mFirstPage = readShort();
        mPageNum = readShort();
        mPagePos = readShort();
        mImgWidth = readShort();
        mImgHeight = readShort();
        mBlockNum = readShort();
        mLeadVoiceIndex = readShort();
        mSpellTextIndex = readShort();

        if (mBlockNum > 0) {
            mBlockData = new BlockData[mBlockNum];
            // The block table can sit anywhere in the data, so we jump to mBlockAddr; each block
            // is twelve shorts read in setter order.
            dataSeek(mBlockAddr);
            for (int i = 0; i < mBlockNum; i++) {
                BlockData blockData = new BlockData();
                blockData.setCaseLeft(readShort());
                blockData.setCaseTop(readShort());
                blockData.setCaseRight(readShort());
                blockData.setCaseBottom(readShort());
                blockData.setBlockId(readShort());
                blockData.setBlockAttr(readShort());
                blockData.setEngTextIndex(readShort());
                blockData.setEngVoiceIndex(readShort());
                blockData.setChaTextIndex(readShort());
                blockData.setChaVoiceIndex(readShort());
                blockData.setExpTextIndex(readShort());
                blockData.setExpVoiceIndex(readShort());
                mBlockData[i] = blockData;
            }
        }

        // The text table starts with an int count; getInfoText skips these 4 bytes to reach the
        // offsets.
        dataSeek(mTextAddr);
        mTextNum = readInt();

        // Must run after the block table is built, because it writes into mBlockData[i] for i
        // below mBlockNum.
        getCheckPageNum();
        checkBlocksZhengDu();
    }

    /**
     * 检查整个INFO数据的正读标志
     */
    private void checkBlocksZhengDu() {
        if (null != mBlockData && mBlockData.length > 0) {
            int totalEngBlocks = 0, emptyIndex = -1, blockNum = mBlockData.length;
            boolean hasExpBlock = false;
            // Counts attr 0/1 blocks that have both an English voice and text, and remembers the
            // first one with voice but no text; attr 2 blocks only record whether any has both
            // explanation indices.
            for (int index = 0; index < blockNum; index++) {
                BlockData block = mBlockData[index];
                int attr = block.getBlockAttr();
                if (attr == 1 || attr == 0) {
                    int engVoiceIndex = block.getEngVoiceIndex();
                    if (-1 != engVoiceIndex) {  // 只需检查这些英文块
                        int engTextIndex = block.getEngTextIndex();
                        if (-1 == engTextIndex) {
                            if (-1 == emptyIndex) {
                                emptyIndex = index;
                            }
                        } else {
                            ++totalEngBlocks;
                        }
                    }
                } else if (2 == attr) {
                    if (-1 != block.getExpTextIndex() && -1 != block.getExpVoiceIndex()) {
                        hasExpBlock = true;
                    }
                }
            }

            // Example: one attr 0 block with eng voice 5, eng text -1, cha text 3, cha voice 7
            // gives totalEngBlocks 0 and emptyIndex 0, so its eng fields become 3 and 7 and the
            // flag is set.
            if (0 == totalEngBlocks) {
                if (-1 != emptyIndex) {
                    BlockData curBlock = mBlockData[emptyIndex];
                    mBlockData[emptyIndex].setEngTextIndex(curBlock.getChaTextIndex());
                    mBlockData[emptyIndex].setEngVoiceIndex(curBlock.getChaVoiceIndex());
                    mIncludeZhengDu = true;
                } else {    // 如果说这个INFO数据全是普通话，那么就直接按正读或反读处理吧
                    mOnlyExp = hasExpBlock;
                    if (true == hasExpBlock) {
                        mIncludeZhengDu = true;
                    }
                }
            } else {
                mIncludeZhengDu = true;
            }
        }
    }

    /**
     * 得到数据末端枚举的页码
     */
    private void getCheckPageNum() {
        int availableLen = getDataLen();
        if (availableLen > 0) {
            // The last 6 bytes hold an int marker followed by a short page number; the page number
            // is kept even when the marker does not match.
            dataSeek(availableLen - 6);
            int signal = readInt();
            mCheckPageNum = readShort();
            boolean flag = (0x00545845 == signal);
            if (flag) {
                // A second copy of the marker, 0x22 bytes before the end, is followed by two
                // addresses; -1 means that section is absent.
                int beginPos =  availableLen - 0x22;
                dataSeek(beginPos);
                signal = readInt();
                if (0x00545845 == signal) {
                    int oneCaseAddr = readInt();
                    int expTextAddr = readInt();
                    short totalInfoNum = 0;
                    if (-1 != oneCaseAddr) {
                        dataSeek(oneCaseAddr);
                        // Per block: a short count, then count groups of four shorts stored flat,
                        // so rectangle j occupies extCaseInfo[4j] to [4j+3]; blocks with count 0
                        // or less get no array.
                        for (int i = 0; i < mBlockNum; i++) {
                            totalInfoNum = readShort();
                            if (totalInfoNum > 0) {
                                int[] extCaseInfo = new int[totalInfoNum * 4];
                                for (int j = 0; j < totalInfoNum; j++) {
                                    int pos = j * 4;
                                    extCaseInfo[pos + 0] = readShort();
                                    extCaseInfo[pos + 1] = readShort();
                                    extCaseInfo[pos + 2] = readShort();
                                    extCaseInfo[pos + 3] = readShort();
                                }
                                mBlockData[i].setExtCaseInfo(extCaseInfo);
                            }
                        }
                    }
                    if (-1 != expTextAddr) {
                        dataSeek(expTextAddr);
                        for (int i = 0; i < mBlockNum; i++) {
                            int chaTextIndex = readShort();
                            int chaVoiceIndex = readShort();
                            mBlockData[i].setNExpTextIndex(chaTextIndex);
                            mBlockData[i].setNexpVoiceIndex(chaVoiceIndex);
                        }
                    }
                }
            }
        } else {
            // With no data length, the check value equals the header page, so getPageNum returns
            // mPageNum.
            mCheckPageNum = mPageNum;
        }
    }

    public BlockData getBlockData(float x, float y) {
        if (null == mBlockData) {
            return null;
        }
        // 注意：INFO数据的图片是经过缩放处理的
        int realX = (int) (x * mImgWidth), realY = (int) (y * mImgHeight);
        for (BlockData item : mBlockData) {
            if (item.isInBlock(realX, realY)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获得下一个BlockData对象
     */
    public BlockData getNextBlockData(BlockData curBlock) {
        if (null != mBlockData) {
            int blockNum = mBlockData.length;
            int index = 0;
            boolean findBlock = false;
            // A null curBlock matches index 0, so the search starts at the first block; a curBlock
            // not in the array leaves findBlock false and the method returns null.
            for (index = 0; index < blockNum; index++) {
                BlockData curData = mBlockData[index];
                if (null == curBlock || curBlock == curData) {
                    findBlock = true;
                    break;
                }
            }
            if (findBlock) {
                // Skips the current block itself, so the scan begins at the one after it.
                if (curBlock == mBlockData[index]) {
                    ++index;
                }
                for (; blockNum > index; index++) {
                    BlockData blockData = mBlockData[index];
                    int attr = blockData.getBlockAttr();
                    if ((attr == 1 || attr == 0)
                            && -1 != blockData.getEngVoiceIndex()) {
                        return blockData;
                    } else {
                        if (mOnlyExp && attr == 2 && -1 != blockData.getExpVoiceIndex()) {
                            // Copies the explanation indices into the English fields so callers
                            // can read every returned block the same way; this changes the stored
                            // block.
                            blockData.setEngTextIndex(blockData.getExpTextIndex());
                            blockData.setEngVoiceIndex(blockData.getExpVoiceIndex());
                            return blockData;
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getInfoText(int index, boolean isUTF8) {
        String infoTextValue = null;
        if (index >= 0 && mTextNum > index) {
            // Offsets are consecutive ints after the count; index 2 seeks to mTextAddr + 12 and
            // reads its start and the next entry as its end. An empty or reversed range returns
            // null.
            dataSeek(mTextAddr + 4 + index * 4);
            int startPos = readInt();
            int endPos = readInt();
            int validLen = (endPos - startPos);
            if (validLen > 0) {
                dataSeek(startPos);

                if (isUTF8) {
                    infoTextValue = readString(validLen, "UTF-8");
                } else {
                    infoTextValue = readString(validLen, "GBK");
                }
            }
        }
        return infoTextValue;
    }

    public int getPageNum() {
        // Returns -1 when the page number stored at the end of the data disagrees with the header.
        if (mCheckPageNum == mPageNum) {
            return mPageNum;
        } else {
            return -1;
        }
    }

    public int getPagePos() {
        return mPagePos;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public int getFirstPage() {
        return mFirstPage;
    }

    public int getLeadVoiceIndex() {
        return mLeadVoiceIndex;
    }

    public int getSpellTextIndex() {
        return mSpellTextIndex;
    }

    public boolean isIncludeZhengDu() { return mIncludeZhengDu; }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public String toString() {
        String infoString = "InfoData page : " + mPageNum + ", pos : " + mPagePos + ", block : " + mBlockNum + ", total : " + mTotalPage + ", width : " + mImgWidth + ", height : " + mImgHeight;
        return infoString;
    }

}
