/*
 * Builds a panel of tappable spelling segments from a SpellData and turns each tap into a
 * sound-file path for an OnSpellViewListener. setSpellData builds the rows in initView. Each
 * clickable TextView carries its PerUnit or PerSpell as its tag, and units and spells keep a
 * reference back to their views so playback can advance by simulating taps. Real taps and
 * simulated ones both go through dealWithViewOnClick; simulated taps are posted through mHandler,
 * and onCompletion, given the item whose sound just ended, picks the next view according to mMode.
 * Tapping a unit also loads its related spell files and, once all have loaded, redraws the lower
 * relative panel with the matching units highlighted.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.engine.data.SpellData;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import java.util.ArrayList;

public class SpellView extends LinearLayout {
    /**
     * Handler message codes. MSG_UPDATE_RELATIVEVIEW redraws the relative panel from mPerUnit and
     * mRelativeList. MSG_TEXTVIEW_CLICK carries a View in obj and replays it as a simulated tap.
     */
    private final int MSG_UPDATE_RELATIVEVIEW = 1;
    private final int MSG_TEXTVIEW_CLICK = 2;

    /**
     * Playback chaining mode. MODE_NONE stops after the current sound. MODE_ONE plays a spell's
     * units in turn and then the whole spell again. MODE_ALL does the same and then moves on to
     * the next PerSpell of the same SpellData.
     */
    private final int MODE_NONE = 0;
    private final int MODE_ONE = 1;
    private final int MODE_ALL = 2;

    private LinearLayout mLayoutContent;
    private LinearLayout mLayoutRelative;
    /**
     * These defaults are replaced by dimension resources in the constructor and again by
     * setTextInfo. Text sizes are applied as pixels (COMPLEX_UNIT_PX).
     */
    private float mTextSize = 32;
    private int mPaddLeft = 10;
    private int mPaddTop = 10;
    private int mPaddRight = 10;
    private int mPaddBottom = 10;

    /**
     * ARGB colors: normal text, the focused unit, and disabled units together with the
     * relative-panel placeholder.
     */
    private int mNormalColor = 0xFF000000;
    private int mFocusedColor = 0xFFFF0000;
    private int  mDisableColor = 0xFF888888;
    /**
     * The unit view currently painted in mFocusedColor. It returns to mNormalColor when another
     * unit, or a spell of this data, is tapped.
     */
    private TextView mCurrView = null;

    /**
     * When true, segments are treated as numbered pinyin and passed through getPinyinShow, and the
     * relative panel appends each related spell's name.
     */
    private boolean  mIsChinese = false;
    private int  mMode = MODE_NONE;
    /**
     * Both are plain prefixes joined directly to file names, so they need their own trailing
     * separator.
     */
    private String mSpellPath;
    private String mSoundPath;
    private SpellData  mSpellData;
    /**
     * A tap replaces mPerUnit and mRelativeList, and the MSG_UPDATE_RELATIVEVIEW handler redraws
     * from whatever they hold when its message runs.
     */
    private SpellData.PerUnit mPerUnit;
    private ArrayList<SpellData> mRelativeList;

    /**
     * Receives a full sound path and the item it belongs to: a PerUnit, a PerSpell, or null when
     * the whole spell is replayed after its last unit. onCompletion handles these same three
     * cases.
     */
    public interface  OnSpellViewListener {
        void onSpellClick(Object soundFilePath, Object itemObj);
    } private OnSpellViewListener mListener;

    public SpellView(Context context) {
        this(context, null);
    }

    public SpellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this view the parent, so the two inner layouts
        // below are found in its own hierarchy.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spell_view, this, true);

        mLayoutContent = (LinearLayout) view.findViewById(R.id.layout_spell_content_id);
        mLayoutRelative = (LinearLayout) view.findViewById(R.id.layout_spell_relative_id);

        // getDimension returns pixels, which matches the COMPLEX_UNIT_PX used when sizing text.
        // The same padding value is used for all four sides.
        mTextSize = context.getResources().getDimension(R.dimen.text_size_36);
        mPaddLeft = mPaddTop = mPaddRight = mPaddBottom = (int)context.getResources().getDimension(R.dimen.x15);
    }

    /**
     * Only views built afterwards use these values, because initView runs from setSpellData, so
     * call this first. The disabled color cannot be changed here.
     */
    public void setTextInfo(int size, int paddLeft, int  paddTop, int paddRight, int paddBottom, int normalColor, int tagColor) {
        mTextSize = size;
        mPaddLeft = paddLeft;
        mPaddTop = paddTop;
        mPaddRight = paddRight;
        mPaddBottom = paddBottom;
        mNormalColor = normalColor;
        mFocusedColor = tagColor;
    }

    /**
     * The spell path is joined to "name.spr" for related data. The sound path is joined to an
     * audio subfolder and a file name.
     */
    public void setSpellPath(String spellPath, String soundPath) {
        mSpellPath = spellPath;
        mSoundPath = soundPath;
    }

    /**
     * Replaces the data and the listener and rebuilds the whole view at once, so spellData must
     * not be null.
     */
    public void setSpellData(SpellData spellData, OnSpellViewListener listener) {
        mSpellData = spellData;
        mListener  = listener;

        // mIsChinese is set by comparing the data type with one fixed code.
        mIsChinese = (538513445 == mSpellData.getDataType());
        initView();
    }

    /**
     * Checks with equals whether a spell belongs to the current data. Spells shown in the relative
     * panel come from other SpellData objects and fail this test.
     */
    private boolean isIncludePerSpell(SpellData.PerSpell perSpell) {
        ArrayList<SpellData.PerSpell> list = mSpellData.getSpellList();
        for (SpellData.PerSpell ps:list) {
            if (perSpell.equals(ps)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when any unit of the spell uses the given audio index. This decides which related spell
     * is shown for the tapped unit.
     */
    private boolean iSAudioInclude(SpellData.PerSpell perSpell, int audioIndex) {
        ArrayList<SpellData.PerUnit> listUnit = perSpell.getUnitList();
        for (SpellData.PerUnit perUnit:listUnit) {
            if (audioIndex == perUnit.getSpellAudioIndex()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Splits the spell text on '-' exactly as initView does and adds one relative-panel view per
     * segment. A segment is drawn in mFocusedColor when its unit shares the audio index, and every
     * view is tagged with the PerSpell, so a tap plays the whole related spell.
     */
    private void addPerSpellToRelative(final SpellData.PerSpell perSpell, int audioIndex) {
        int index = 0, start, end;
        start = end =  0;
        String  str;
        TextView textView;
        ArrayList<SpellData.PerUnit> listPerUnit = perSpell.getUnitList();
        // The scan works on bytes. index pairs each non-empty segment with the unit at the same
        // position, so the unit list must hold at least as many entries as there are segments.
        byte[] byteArray = perSpell.getSpellInfo().getBytes();

        // end walks forward. A single '-' closes the segment before it, while "--" closes it
        // including one dash: "ab-cd" gives "ab" and "cd", and "a--b" gives "a-" and "b". When end
        // reaches the last byte, the rest is taken whole, so a trailing '-' stays in the final
        // segment.
        while (byteArray.length > start) {
            str = "";
            if (byteArray.length -1 <= end) {
                str = new String(byteArray, start, byteArray.length - start);
                start = byteArray.length;
            } else if ('-' == byteArray[end]) {
                if ('-' == byteArray[end + 1]) {
                    end++;
                }
                str = new String(byteArray, start, end - start);
                start = ++end;
            }
            // Passes where end sits on a byte other than '-' leave str empty and only move end
            // forward.
            end += 1;

            if (!str.isEmpty()) {
                if (mIsChinese) {
                    str = getPinyinShow(str);
                }

                SpellData.PerUnit perUnit = listPerUnit.get(index);
                int color = (perUnit.getSpellAudioIndex() == audioIndex) ? mFocusedColor : mNormalColor;
                textView = addTextViewToRelative(str, color);
                textView.setTag(perSpell);
                textView.setOnClickListener(mOnClickListener);

                ++index;
            }
        }

        // For Chinese data, the related spell's own name follows its pinyin and is also tagged
        // with the spell.
        if (mIsChinese) {
            textView = addTextViewToRelative(((SpellData) perSpell.getSpellParent()).getSpellName(), mNormalColor);
            textView.setTag(perSpell);
            textView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * A plain relative-panel label at the base text size, with no padding and no listener.
     */
    private  TextView addTextViewToRelative(String text, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setText(text);
        textView.setTextColor(color);
        mLayoutRelative.addView(textView);

        return textView;
    }

    /**
     * Leaves the relative panel holding one placeholder label in the disabled color.
     */
    private void initRelativeData() {
        mLayoutRelative.removeAllViews();

        addTextViewToRelative("无", mDisableColor);
    }

    /**
     * For each related SpellData, shows the first spell of the same type whose units use the
     * tapped unit's audio index. perUnit must not be null, and its parent must be a PerSpell.
     */
    public void setRelativeData(SpellData.PerUnit perUnit, ArrayList<SpellData> list) {
        mLayoutRelative.removeAllViews();
        int unitAudioIndex = perUnit.getSpellAudioIndex();
        int spellType = ((SpellData.PerSpell) perUnit.getParent()).getSpellType();

        // A null or empty list shows the placeholder. A non-empty list with no matching spell
        // leaves the panel empty.
        if (null != list && list.size() > 0) {
            for (int ii=0; ii<list.size(); ii++) {
                boolean isFind = false;
                SpellData spellData = list.get(ii);
                ArrayList<SpellData.PerSpell> spellList = spellData.getSpellList();

                if (null != spellList && spellList.size() > 0) {
                    for (SpellData.PerSpell spell:spellList) {
                        if (spellType != spell.getSpellType()) {
                            continue;
                        }

                        if (iSAudioInclude(spell, unitAudioIndex)) {
                            isFind = true;
                            addPerSpellToRelative(spell, unitAudioIndex);
                            break;
                        }
                    }
                }

                // A spacer follows each matched entry except the last list element. With three
                // entries that all match, spacers follow entries 0 and 1.
                if (ii <= list.size() - 2 && isFind) {
                    addTextViewToRelative("      ", mNormalColor);
                }
            }
        } else {
            initRelativeData();
        }
    }

    /**
     * Starts MODE_ALL at the first spell by posting a simulated tap on its stored spell view, so
     * the data needs at least one spell. Pending simulated taps are removed first, so only one
     * chain runs. If that spell has no stored view, dealWithViewOnClick gets null and sets
     * MODE_NONE.
     */
    public void setSpellAll() {
        mMode = MODE_ALL;
        SpellData.PerSpell perSpell = mSpellData.getSpellList().get(0);

        mHandler.removeMessages(MSG_TEXTVIEW_CLICK);
        Message msg = new Message();
        msg.obj = perSpell.getSpellParam();
        msg.what = MSG_TEXTVIEW_CLICK;
        mHandler.sendMessage(msg);
    }

    /**
     * Advances playback after a sound ends, given the item that went to the listener with that
     * sound. Each step posts a simulated tap, so the next sound reaches the listener in turn.
     */
    public void onCompletion(Object objParam) {
        // A null item follows the whole-spell replay after the last unit. In MODE_ALL the next
        // PerSpell after mPerUnit's spell is tapped: with spells [s0, s1, s2] and mPerUnit in s1,
        // s2's view is tapped and the mode stays MODE_ALL, while after s2 the mode drops to
        // MODE_NONE. MODE_ONE always ends here.
        if (null == objParam) {
            boolean finish = true;

            if (null != mPerUnit && MODE_ALL == mMode) {
                SpellData.PerSpell perSpell = (SpellData.PerSpell) mPerUnit.getParent();
                if (null != perSpell) {
                    SpellData spellData = (SpellData) perSpell.getSpellParent();
                    if (null != spellData) {
                        ArrayList<SpellData.PerSpell> list =spellData.getSpellList();
                        if (null != list && list.size() >0) {
                            int index = list.indexOf(perSpell);
                            if ((list.size() - 1) > index) {
                                finish = false;
                                SpellData.PerSpell spell = list.get(++index);
                                mHandler.removeMessages(MSG_TEXTVIEW_CLICK);
                                Message msg = new Message();
                                msg.obj = spell.getSpellParam();
                                msg.what = MSG_TEXTVIEW_CLICK;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }

            mMode = finish ? MODE_NONE : MODE_ALL;
        } else if (objParam instanceof  SpellData.PerUnit) {
            // After a unit, the next unit of the same spell whose param is a TextView is tapped,
            // so disabled units are skipped. When none remain, the whole-spell sound goes to the
            // listener with a null item, which leads to the null branch above.
            if (MODE_NONE != mMode) {
                SpellData.PerUnit perUnit = (SpellData.PerUnit) objParam;
                SpellData.PerSpell  perSpell = (SpellData.PerSpell) perUnit.getParent();

                if (null != perSpell) {
                    ArrayList<SpellData.PerUnit> listPerUnit = perSpell.getUnitList();
                    int index = listPerUnit.indexOf(perUnit);

                    if (-1 != index) {
                        while (listPerUnit.size() > ++index) {
                            SpellData.PerUnit unit = listPerUnit.get(index);
                            Object param = unit.getParam();
                            if (null != param && param instanceof TextView) {
                                mHandler.removeMessages(MSG_TEXTVIEW_CLICK);
                                Message msg = new Message();
                                msg.obj = param;
                                msg.what = MSG_TEXTVIEW_CLICK;
                                mHandler.sendMessage(msg);
                                break;
                            }
                        }

                        // index reaches the list size only when the loop found no later view.
                        // After a break it still points at a valid unit.
                        if (listPerUnit.size() <= index) {
                            if( mListener != null){
                                String filePath = getPerSpellSoundPath(perSpell);
                                mListener.onSpellClick(filePath, null);
                            }
                        }
                    }
                }
            }
        } else if (objParam instanceof  SpellData.PerSpell) {
            // After a whole-spell sound, the spell's first unit that has a view is tapped,
            // regardless of mMode. A spell from other data ends the chain instead.
            SpellData.PerSpell perSpell = (SpellData.PerSpell) objParam;
            if (isIncludePerSpell(perSpell)) {
                ArrayList<SpellData.PerUnit> listUnit = perSpell.getUnitList();
                for (SpellData.PerUnit perUnit:listUnit) {
                    Object param = perUnit.getParam();
                    if (null != param && param instanceof TextView) {
                        mHandler.removeMessages(MSG_TEXTVIEW_CLICK);
                        Message msg = new Message();
                        msg.obj = param;
                        msg.what = MSG_TEXTVIEW_CLICK;
                        mHandler.sendMessage(msg);
                        break;
                    }
                }
            } else {
                mMode = MODE_NONE;
            }
        }
    }

    /**
     * For each non-English spell, adds a row of large spell text, a row of unit segments joined by
     * "+", and a 1-pixel divider, in that order. The relative panel is reset to the placeholder.
     */
    private void initView() {
        ArrayList<SpellData.PerSpell> spellList = mSpellData.getSpellList();
        // One LayoutParams object, wrap content and centered horizontally, is shared by every row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        mLayoutContent.removeAllViews();
        initRelativeData();
        if (null != spellList && spellList.size() > 0) {
            for (SpellData.PerSpell perSpell:spellList) {
                // 英语音标不显示
                if (perSpell.getSpellType() == SpellData.SPELL_TYPE_ENG){
                    continue;
                }
                // layoutPlusDevision holds the segments at base size with full padding.
                // layoutSpell holds the same text at 1.5 times the size with no padding.
                LinearLayout layoutPlusDevision = new LinearLayout(getContext());
                LinearLayout layoutSpell = new LinearLayout(getContext());

                layoutPlusDevision.setLayoutParams(params);
                layoutSpell.setLayoutParams(params);

                int tempStart = 0, tempEnd = 0, index = 0;
                String tempStr;
                TextView textSpell;
                ArrayList<SpellData.PerUnit> listPerUnit = perSpell.getUnitList();
                byte[] byteArray = perSpell.getSpellInfo().getBytes();

                while (byteArray.length > tempStart) {
                    tempStr = "";
                    if (byteArray.length -1 <= tempEnd) {
                        tempStr = new String(byteArray, tempStart, byteArray.length - tempStart);
                        tempStart = byteArray.length;
                    } else if ('-' == byteArray[tempEnd]) {
                        if ('-' == byteArray[tempEnd + 1]) {
                            tempEnd++;
                        }
                        tempStr = new String(byteArray, tempStart, tempEnd - tempStart);
                        tempStart = ++tempEnd;
                    }
                    tempEnd += 1;

                    if (!tempStr.isEmpty()) {
                        if (mIsChinese) {
                            tempStr = getPinyinShow(tempStr);
                        }

                        // A "+" view goes before every segment except the first, giving segment,
                        // "+", segment for two units.
                        if (index > 0) {
                            textSpell = getTextView("+", 1.0f, 1.0f);
                            layoutPlusDevision.addView(textSpell);
                        }

                        textSpell = getTextView(tempStr, 1.0f, 1.0f);
                        Object itemObj;
                        // Segments beyond the unit list are tagged with the whole spell, so
                        // tapping them plays the whole spell.
                        if (null != listPerUnit && index < listPerUnit.size()) {
                            itemObj = listPerUnit.get(index);
                        } else {
                            itemObj = perSpell;
                        }
                        textSpell.setTag(itemObj);

                        if (itemObj instanceof SpellData.PerUnit) {
                            SpellData.PerUnit perUnit = (SpellData.PerUnit) itemObj;
                            // A unit with a negative audio index has no path in
                            // getPerUnitSoundPath. Its view is greyed, untagged and not clickable,
                            // and it gets no back-reference, so onCompletion skips it.
                            if (perUnit.getSpellAudioIndex() < 0) {
                                textSpell.setTag(null);
                                textSpell.setEnabled(false);
                                textSpell.setTextColor(mDisableColor);
                            } else {
                                textSpell.setOnClickListener(mOnClickListener);
                                // This back-reference lets onCompletion find and tap the view when
                                // chaining units.
                                perUnit.setParam(textSpell);
                            }
                        } else if (itemObj instanceof SpellData.PerSpell) {
                            textSpell.setOnClickListener(mOnClickListener);
                        }

                        ++index;
                        layoutPlusDevision.addView(textSpell);

                        textSpell = getTextView(tempStr, 1.5f, 0.0f);
                        textSpell.setTag(perSpell);
                        // setSpellParam is overwritten for each segment, so the spell keeps its
                        // last large view, or the name label for SPELL_TYPE_CHA. setSpellAll and
                        // the MODE_ALL chain tap that view.
                        perSpell.setSpellParam(textSpell);
                        textSpell.setOnClickListener(mOnClickListener);
                        layoutSpell.addView(textSpell);
                    }
                }

                // Character spells end their large row with the data's own name.
                if (SpellData.SPELL_TYPE_CHA == perSpell.getSpellType()) {
                    textSpell = getTextView(mSpellData.getSpellName(), 1.5f, 0.0f);
                    textSpell.setTag(perSpell);
                    perSpell.setSpellParam(textSpell);
                    textSpell.setOnClickListener(mOnClickListener);
                    layoutSpell.addView(textSpell);
                }

                layoutSpell.setTag(perSpell);
                mLayoutContent.addView(layoutSpell);
                mLayoutContent.addView(layoutPlusDevision);

                /**添加分割线**/
                LinearLayout heng = new LinearLayout(getContext());
                heng.setBackgroundColor(getResources().getColor(R.color.colorMain));
                // The divider spans the full width at a height of 1 pixel.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        1);
                mLayoutContent.addView(heng,params2);
            }
        }
    }

    /**
     * The last character is the tone, 0 to 4. The mark goes on a, else o, else e, else i or u,
     * else v, and the digit is dropped: "hao3" becomes "hǎo", and "lve4" becomes "lvè" and then
     * "lüè".
     */
    private String getPinyinShow(String str) {
        String result = "";

        try {
            // A last character that is not a digit, an empty string, or a tone above 4 throws, and
            // the catch returns the input unchanged, so "ma5" stays "ma5". Tone 0 maps to the bare
            // letter, so "ma0" becomes "ma".
            int tone = Integer.valueOf(str.substring(str.length() - 1));
            if (str.contains("a")) {
                // replace changes every occurrence of the letter, not only the first.
                result = str.replace("a", PINYIN_TABLE[0][tone]);
                result = result.substring(0, result.length() - 1);
            } else if (str.contains("o")) {
                result = str.replace("o", PINYIN_TABLE[1][tone]);
                result = result.substring(0, result.length() - 1);
            }  else if (str.contains("e")) {
                result = str.replace("e", PINYIN_TABLE[2][tone]);
                result = result.substring(0, result.length() - 1);
            } else if (str.contains("i")) {
                if (!str.contains("u")) {
                    result = str.replace("i", PINYIN_TABLE[3][tone]);
                    result = result.substring(0, result.length() - 1);
                } else {
                    // When both i and u occur, the mark goes on whichever comes later: "liu2"
                    // gives "liú" and "gui4" gives "guì".
                    if (str.indexOf("i") > str.indexOf("u")) {
                        result = str.replace("i", PINYIN_TABLE[3][tone]);
                        result = result.substring(0, result.length() - 1);
                    } else {
                        result = str.replace("u", PINYIN_TABLE[4][tone]);
                        result = result.substring(0, result.length() - 1);
                    }
                }
            } else if (str.contains("u")) {
                result = str.replace("u", PINYIN_TABLE[4][tone]);
                result = result.substring(0, result.length() - 1);
            } else if (str.contains("v")) {
                result = str.replace("v", PINYIN_TABLE[5][tone]);
                result = result.substring(0, result.length() - 1);
            }

            // Any v that did not take the mark is shown as ü. If no vowel branch matched, result
            // is still empty here, and so is the return value.
            result = result.replace("v", "ü");
        } catch (Exception e) {
            result = str;
        }

        return result;
    }

    /**
     * Text size is scaleSize times mTextSize, and each side's padding is scalePadd times its
     * value, truncated to int. A 40 px base with scale 1.5 gives 60 px text, and a scale of 0
     * removes the padding.
     */
    private TextView  getTextView(String str, float scaleSize, float scalePadd) {
        TextView  textView = new TextView(getContext());

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * scaleSize);
        textView.setPadding((int)(scalePadd * mPaddLeft), (int)(scalePadd * mPaddTop),
                (int)(scalePadd* mPaddRight), (int)(scalePadd * mPaddBottom));
        textView.setTextColor(mNormalColor);
        textView.setText(str);

        return textView;
    }

    /**
     * Rows follow getPinyinShow's order a, o, e, i, u, v. Column 0 is the unmarked letter and
     * columns 1 to 4 are the tone marks.
     */
    private final String PINYIN_TABLE[][] = {{"a", "ā", "á", "ǎ", "à"},
            {"o", "ō", "ó", "ǒ", "ò"},
            {"e", "ē", "é", "ě", "è"},
            {"i", "ī", "í", "ǐ", "ì"},
            {"u", "ū", "ú", "ǔ", "ù"},
            {"v", "ǖ", "ǘ", "ǚ","ǜ"},
    };

    /*** 处理点击事件***/
    private Handler mHandler = new Handler(new Handler.Callback(){
        // The Handler uses the Looper of the thread that constructs this view, so posted taps and
        // redraws run after the current call returns rather than nested inside it.
        public boolean handleMessage(Message msg) {
            if (MSG_UPDATE_RELATIVEVIEW == msg.what) {
                setRelativeData(mPerUnit, mRelativeList);
            } else if (MSG_TEXTVIEW_CLICK == msg.what) {
                // Simulated taps pass isTag false, so they keep mMode where a real tap would reset
                // it.
                dealWithViewOnClick((View) msg.obj, false);
            }
            return false;
        }
    });

    /**
     * isTag is true for real taps and false for taps posted through mHandler. With no listener or
     * no view, the mode becomes MODE_NONE and nothing plays. A view with no tag yields an empty
     * path and is ignored.
     */
    private void dealWithViewOnClick(View view, boolean isTag) {
        if (null != mListener && null != view) {
            Object obj = view.getTag();
            String filePath = "";

            if (obj instanceof SpellData.PerUnit) {
                if (null != mCurrView && mCurrView != view) {
                    mCurrView.setTextColor(mNormalColor);
                }

                // A real tap on a unit ends any chain, so only that unit plays.
                if (isTag) {
                    mMode = MODE_NONE;
                }
                mCurrView   = (TextView) view;
                mCurrView.setTextColor(mFocusedColor);

                mPerUnit  = (SpellData.PerUnit) obj;
                // Each tap gets a new list, and the identity check in onSuccess ignores loads from
                // an earlier tap once mRelativeList has moved on.
                final ArrayList<SpellData> relativeList = new ArrayList<SpellData>();
                mRelativeList = relativeList;
                filePath = getPerUnitSoundPath((SpellData.PerUnit) obj);

                ArrayList<String>  arrayList = mPerUnit.getRelativeList();
                if (null != arrayList && arrayList.size() > 0) {
                    for (String name : arrayList) {
                        // For example, the name "Ma" with spell path "p/" loads "p/ma.spr".
                        String path = mSpellPath + name.toLowerCase()+ ".spr";

                        FileUtils.getXXXXData(getContext(), "/spell/", path, new ResultListener() {
                            @Override
                            public void onSuccess(Object data) {
                                SpellData  spellData = new SpellData(getContext(), data.toString(), null);
                                relativeList.add(spellData);
                                // The redraw is posted only after every related file has loaded.
                                // If any load fails, the count stays short and the panel keeps its
                                // previous content.
                                if (relativeList == mRelativeList && relativeList.size() == arrayList.size()) {
                                    mHandler.sendEmptyMessage(MSG_UPDATE_RELATIVEVIEW);
                                }
                            }

                            @Override
                            public void onFailure(Object path, String msg) {
                            }
                        });
                    }
                } else {
                    // With no related names the redraw is posted at once, and the empty list shows
                    // the placeholder.
                    mHandler.sendEmptyMessage(MSG_UPDATE_RELATIVEVIEW);
                }
            } else if (obj instanceof SpellData.PerSpell) {
                SpellData.PerSpell perSpell = (SpellData.PerSpell) obj;

                // A spell of the current data clears the unit highlight and the relative panel,
                // and a real tap starts MODE_ONE. A spell from other data plays once and sets
                // MODE_NONE.
                if (isIncludePerSpell(perSpell)) {
                    if (null != mCurrView) {
                        mCurrView.setTextColor(mNormalColor);
                        mCurrView = null;
                    }
                    initRelativeData();
                    if (isTag) {
                        mMode = MODE_ONE;
                    }
                } else {
                    mMode = MODE_NONE;
                }
                filePath  = getPerSpellSoundPath((SpellData.PerSpell) obj);
            }

            Log.e("SpellView","SpellView soundPath : " + filePath);
            // Empty paths, from a negative unit index or a non-character spell without a parent,
            // are not sent to the listener.
            if (!filePath.isEmpty()) {
                mListener.onSpellClick(filePath, obj);
            }
        } else {
            mMode = MODE_NONE;
        }
    }

    /**
     * Character spells use their whole-audio index as a four-digit file name, so 7 gives
     * "hanAudio/0007.mp3". Other types use the parent data's name plus ".mp3", and without a
     * parent the path is empty.
     */
    private String getPerSpellSoundPath(SpellData.PerSpell perSpell) {
        String fileName = "";
        if (SpellData.SPELL_TYPE_CHA == perSpell.getSpellType()) {
            fileName = "hanAudio/" + String.format("%04d.mp3", perSpell.getWholeAudioIndex());
        } else {
            SpellData spellData = (SpellData) perSpell.getSpellParent();
            if (null != spellData) {
                fileName = spellData.getSpellName() + ".mp3";
            }
        }
        if (!fileName.isEmpty()) {
            fileName = mSoundPath + fileName;
        }

        return fileName;
    }

    /**
     * The folder depends on spell type: engAudio for SPELL_TYPE_ENG, chaAudio for SPELL_TYPE_CHA,
     * and ameAudio otherwise. Index 12 of an English spell gives mSoundPath + "engAudio/0012.mp3".
     * %04d only pads, so 12345 stays "12345.mp3", and a negative index returns an empty path.
     */
    private String getPerUnitSoundPath(SpellData.PerUnit perUnit) {
        String fileName = "";

        int index = perUnit.getSpellAudioIndex();
        if (index >= 0) {
            SpellData.PerSpell perSpell = (SpellData.PerSpell) perUnit.getParent();
            String category = (SpellData.SPELL_TYPE_ENG == perSpell.getSpellType()) ?
                    "engAudio/" : ((SpellData.SPELL_TYPE_CHA == perSpell.getSpellType()) ?
                    "chaAudio/" : "ameAudio/");

            fileName = mSoundPath + category + String.format("%04d.mp3", index);
        }

        return fileName;
    }

    /**
     * Every clickable view shares this listener. A tap is dropped when CommUtils.isFastClick()
     * reports true; otherwise it is handled as a real tap.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CommUtils.isFastClick()) {
                return;
            }
            dealWithViewOnClick(v, true);
        }
    };
}
