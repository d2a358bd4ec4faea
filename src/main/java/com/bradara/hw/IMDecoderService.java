/*
 * Wraps a native input engine behind static calls. Each xxInit method shuts the engine down, loads
 * that mode's dictionaries and user data through DataLoader, and restarts it with a language, a
 * keyboard layout and a mode. It also records that mode and language in shared static fields,
 * which later calls compare against. After an init, callers feed keys or strings and read back
 * input, composing, candidate, syllable and commit text as Java strings; saveUserDB must run while
 * the matching init is still active. Handwriting has its own hwInit and hwRecognize path.
 */
package com.bradara.hw;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

public final class IMDecoderService
{
    private final static String TAG = "IMDecoderService";

    /**
     * Read once when the class loads, so the native engine must already be loadable then; hwInit
     * enables two extra correction options only when this is 5.
     */
    public final static int EngineVersion = DWIMECore.getEngineVersion(); // 5--新非九宫，6---新九宫
    /**
     * Written by every xxInit call; saveUserDB, getComposingString and getCompCorrectInfo branch
     * on these values, and they stay at their defaults until an init runs.
     */
    public static int mCurrentMode = 0;
    public static int mCurrentLang = 8;

    private static String mHwCommit = null;
    private static Context mContext = null;

    /**
     * One adapter object is registered with the engine; setListener only swaps the callback inside
     * it, and no code here reassigns this field.
     */
    private static DWIMEListener mListener = new DWIMEListener();

    private IMDecoderService() { }

    /**
     * Keeps the context for later user-database calls; binding counts as successful only when the
     * engine returns 0.
     */
    public static boolean apkBinding(Context context)
    {
        mContext = context;
        int ret = DWIMECore.appBinding(context);
        return ret == 0;
    }

    public static boolean hwInit(Context context, int axisX, int axisY)
    {
        // Ends any earlier handwriting session first, so calling hwInit again, for example with a
        // new canvas size, starts from a clean state.
        DWIMECore.hwDeinit();
        mContext = context;
        DataLoader.loadHandwrite(context);

        int ret = DWIMECore.hwInit(0); //不用拷贝模式

        if(ret != 0)
            return false;

        // Packs the canvas size into one int, with height in the high 16 bits and width in the low
        // 16. For example, axisX 720 and axisY 1280 give 0x050002D0; sizes above 65535 lose their
        // upper bits.
        int shapeSize = (axisY << 16) & 0xFFFF0000;
        shapeSize = shapeSize | (axisX & 0x0000FFFF);

        DWIMECore.hwSetOption(12, shapeSize);      //形状尺寸设置
        DWIMECore.hwSetOption(0, 10); //候选设置
        DWIMECore.hwSetOption(6, 1);          //联想符号
        DWIMECore.hwSetOption(1, 1);         //识别联想
        DWIMECore.hwSetOption(3, 1);          //自学习
        DWIMECore.hwSetOption(2, 1);        //使用系统库

        if(EngineVersion == 5)
        {
            DWIMECore.hwSetOption(8, 1);  //输入纠错
            DWIMECore.hwSetOption(7, 1);  //移位纠错
        }

        return true;
    }

    /**
     * Hands the trace array straight to the engine and returns the engine's result unchanged.
     */
    public static int hwRecognize(short[] pTraces)
    {
        return DWIMECore.hwRecognize(pTraces);
    }

    /**
     * Registers the shared adapter with the engine on every call, then points it at the caller's
     * callback.
     */
    public static void setListener(DWIMEListener.Listener listener)
    {
        if(mListener != null)
        {
            DWIMECore.setListener(mListener);
            mListener.setListener(listener);
        }
    }

    /**
     * Sets mode 1 before loading so that loadUserDB inside initPinyin reads the pinyin user data.
     * The options below are applied only after either the full or the light init succeeds.
     */
    public static boolean pyInit(Context context, int keyboardType)
    {
        DWIMECore.deinit();
        mContext = context;
        mCurrentMode    = 1;
        mCurrentLang = 8;

        boolean isOK = initPinyin(context, keyboardType, false);
        if (!isOK) {
            // 词库加载失败回退机制：保留主词库 -> 删除联想词库 -> 重新加载，再失败则彻底放弃
            isOK = retryLightInit(context, keyboardType);
        }
        if (!isOK) {
            return false;
        }

        DWIMECore.setOption(7,            1);
        DWIMECore.setOption(8,           0);
        DWIMECore.setOption(19,            0);
        DWIMECore.setOption(14,         0);
        DWIMECore.setOption(16,             1);   // 设置为连续输入模式，异步处理字串
        return true;
    }

    /**
     * Loads either the full or the light pinyin data plus the user data, then starts the engine
     * with language 8. A keyboardType of 26 gives layout 26; any other value, including unexpected
     * ones, falls back to 9.
     */
    private static boolean initPinyin(Context context, int keyboardType, boolean light) {
        if (light) {
            DataLoader.loadPinyinLight(context);
        } else {
            DataLoader.loadPinyin(context);
        }
        DataLoader.loadUserDB(context, mCurrentLang, mCurrentMode);
        int layout = (keyboardType == 26) ? 26 : 9;
        int ret = DWIMECore.init(8, layout, 1);
        if (ret != 0) {
            Log.e(TAG, "init failed, light=" + light + ", ret=" + ret + ", err=" + DWIMECore.getLastError());
            return false;
        }
        return true;
    }

    /**
     * Deinits the engine and clears loaded data before retrying, so nothing from the failed full
     * load remains. Any Throwable, including errors raised from native code, is logged and turned
     * into false instead of propagating.
     */
    private static boolean retryLightInit(Context context, int keyboardType) {
        Log.w(TAG, "pyInit failed, retry with main dictionary only");
        try {
            DWIMECore.deinit();
            DWIMECore.dataClear();
            if (initPinyin(context, keyboardType, true)) {
                Log.w(TAG, "pyInit retry succeed");
                return true;
            }
            Log.e(TAG, "pyInit retry failed, engine unusable");
            return false;
        } catch (Throwable t) {
            Log.e(TAG, "pyInit retry crashed", t);
            return false;
        }
    }

    /**
     * Uses the pinyin dictionary, but the engine runs in mode 6 with the 26-key layout, and no
     * options are set afterwards.
     */
    public static boolean zyInit(Context context)
    {
        DWIMECore.deinit();
        mContext = context;
        mCurrentMode    = 6;
        mCurrentLang = 8;

        DataLoader.loadPinyin(context);
        DataLoader.loadUserDB(mContext, mCurrentLang, mCurrentMode);

        int ret = DWIMECore.init(8, 26, 6);

        if(ret != 0)
            return false;

        return true;
    }

    /**
     * Stroke mode 2 always runs on the 9-key layout.
     */
    public static boolean skInit(Context context)
    {
        DWIMECore.deinit();
        mContext = context;
        mCurrentMode    = 2;
        mCurrentLang = 8;

        DataLoader.loadStroke(context);
        DataLoader.loadUserDB(mContext, mCurrentLang, mCurrentMode);

        int ret = DWIMECore.init(8, 9, 2);

        if(ret != 0)
            return false;

        return true;
    }

    /**
     * The two key codes and three options are sent only after a successful init, because they act
     * on a running engine.
     */
    public static boolean wbInit(Context context)
    {
        DWIMECore.deinit();
        mContext = context;
        mCurrentMode    = 3;
        mCurrentLang = 8;
        DataLoader.loadWubi(context);
        DataLoader.loadUserDB(mContext, mCurrentLang, mCurrentMode);

        int ret = DWIMECore.init(mCurrentLang, 26, mCurrentMode);

        if(ret != 0)
            return false;

        DWIMECore.processKey(154, 0, 1);    //初始化拆分
        DWIMECore.processKey(150, 0, 1);
        DWIMECore.setOption(9,        1);
        DWIMECore.setOption(10,   1);
        DWIMECore.setOption(11,         1);

        return true;
    }

    public static boolean cjInit(Context context)
    {
        DWIMECore.deinit();
        mContext = context;
        mCurrentMode    = 4;
        // Language 60 instead of 8, so Cangjie user data is loaded and saved under its own
        // language and mode pair.
        mCurrentLang = 60;
        DataLoader.loadCangjie(context);
        DataLoader.loadUserDB(mContext, mCurrentLang, mCurrentMode);

        int ret = DWIMECore.init(mCurrentLang, 26, mCurrentMode);
        if(ret != 0)
            return false;

        DWIMECore.processKey(154, 0, 1);    //初始化拆分
        DWIMECore.processKey(150, 0, 1);

        return true;
    }


    /**
     * The caller's language selects both the data to load and the engine language.
     */
    public static boolean latinInit(Context context, int iLanguage)
    {
        DWIMECore.deinit();
        mContext = context;
        mCurrentMode    = 11;
        mCurrentLang = iLanguage;

        DataLoader.loadLatin(context, iLanguage);
        DataLoader.loadUserDB(mContext, mCurrentLang, mCurrentMode);
        
        int ret = DWIMECore.init(iLanguage, 26, 11);
        if(ret != 0)
        {
            Log.e(TAG, "init error = "+ DWIMECore.getLastError());
            return false;
        }
        
        // Options 22 and 26 are turned on for language 13 and explicitly off otherwise, so
        // switching languages never carries the earlier setting over.
        if(iLanguage == 13)
        {
            DWIMECore.setOption(22,  1);
            DWIMECore.setOption(26, 1);
        }
        else
        {
            DWIMECore.setOption(22,  0);
            DWIMECore.setOption(26, 0);
        }

        return true;
    }

    /**
     * Writes only while the engine's current language and mode still equal the recorded pair;
     * after a re-init elsewhere, nothing is saved, which keeps one mode's data out of another's
     * file.
     */
    public static void saveUserDB()
    {
        if(DWIMECore.getLanguage() == mCurrentLang && DWIMECore.getInputMode() == mCurrentMode)
            DataLoader.saveUserDB(mContext, mCurrentLang, mCurrentMode);
    }

    public static void saveUserDBKazakhAB()
    {
        if(DWIMECore.getLanguage() == mCurrentLang && DWIMECore.getInputMode() == mCurrentMode)
            DataLoader.saveKazakhABUserDB(mContext);
    }
    
    /**
     * A non-zero engine mode only triggers a warning and the data is still cleared; nothing
     * happens if no context was ever stored.
     */
    public static void clearUserDB()
    {
        if (DWIMECore.getInputMode() != 0) {
            Log.w(TAG, "It is recommended to deinit the engine before calling clearUserDB.");
        }
        if(mContext != null)
            DataLoader.clearUserDB(mContext);
    }

    public static void clearData()
    {
        DataLoader.claer();
    }

    /**
     * Stops both the input engine and the handwriting engine, but the recorded mode and language
     * keep their last values.
     */
    public static void deinit()
    {
        DWIMECore.deinit();
        DWIMECore.hwDeinit();
    }

    /**
     * True only when the engine returns 0 for the key.
     */
    public static boolean keyInput(int key)
    {
        if(DWIMECore.processKey(key, 0, 0) == 0)
            return true;
        else
            return false;
    }

    /**
     * A null string throws from toCharArray before the engine is reached.
     */
    public static boolean strInput(String str)
    {
        if(DWIMECore.processKeys(str.toCharArray(), 0) == 0)
            return true;
        else
            return false;
    }

    public static String getInputString()
    {
        char[] cap = DWIMECore.getInputString();
        return cap != null ? String.valueOf(cap, 0, cap.length) : null;
    }

    /**
     * Picks the display form by mode. Pinyin prefers the engine's formatted pinyin and falls back
     * to the raw text. Stroke mode maps digits to stroke glyphs, so "123" becomes "一丨丿". The
     * Cangjie branch tests the engine's own mode and maps each letter to a radical, so "ab"
     * becomes "日月". Chained replaces cannot hit each other's output, because every replacement is
     * non-ASCII.
     */
    public static String getComposingString(int SYNMode)
    {
        char[] comp = DWIMECore.getCompString();
        if(comp != null)
        {
            if(mCurrentMode == 1)
            {
                char[] pinyin = DWIMECore.getFormatPinyin(SYNMode);
                if(pinyin != null)
                    return String.valueOf(pinyin, 0, pinyin.length);
                return String.valueOf(comp, 0, comp.length);
            }
            else if (mCurrentMode == 2)
            {
                String stroke = String.valueOf(comp, 0, comp.length);
                return stroke.replace("1", "一").replace("2", "丨").replace("3", "丿").replace("4", "丶").replace("5", "乛");
            }
            else if(DWIMECore.getInputMode() == 4)
            {
                String radical = String.valueOf(comp, 0, comp.length);
                return radical.replace("q","手").replace("w","田").replace("e","水").replace("r","口").replace("t","廿")
                        .replace("y","卜").replace("u","山").replace("i","戈").replace("o","人").replace("p","心")
                        .replace("a","日").replace("s","尸").replace("d","木").replace("f","火").replace("g","土")
                        .replace("h","竹").replace("j","十").replace("k","大").replace("l","中").replace("x","難")
                        .replace("c","金").replace("v","女").replace("b","月").replace("n","弓").replace("m","一");
            }
            else
            {
                return String.valueOf(comp, 0, comp.length);
            }
        }
        else
            return null;
    }

    /**
     * Holds one correction span as decoded by getCompCorrectInfo; type takes one of the TYPE
     * constants.
     */
    public static class CorrentItem
    {
        public static final int TYPE_UNKNOW     = 0;
        public static final int TYPE_MISPLACED  = 1;
        public static final int TYPE_INCORRECT  = 2;
        public static final int TYPE_EXTRA      = 3;
        public static final int TYPE_MISSING    = 4;

        public int begin;   //开始距离
        public int end;     //结束距离
        public int type;    //纠错类型
    };
    /**
     * Returns an empty list outside pinyin mode. Each packed int has begin in bits 0 to 7, length
     * in bits 8 to 15 and type in bits 16 to 23. For example, 0x00020305 gives begin 5, and end =
     * (5 + 0x203) & 0xFF = 8, because the type bits add whole multiples of 256 that the mask
     * removes. Type is 2, which is TYPE_INCORRECT. End wraps past 255.
     */
    public static ArrayList<CorrentItem> getCompCorrectInfo(int syllableIndex)
    {
        ArrayList<CorrentItem> correntList = new ArrayList<CorrentItem>();

        if(mCurrentMode == 1)    //只有拼音模式才有拼写纠错
        {
            int count = DWIMECore.getCompCorrectCount(syllableIndex);
            for(int i = 0; i < count; i++)
            {
                int item = DWIMECore.getCompCorrectInfo(syllableIndex, i);

                CorrentItem correntItem = new CorrentItem();
                correntItem.begin = (item & 0x000000FF);
                correntItem.end = ((correntItem.begin + (item >> 8)) & 0x000000FF);
                correntItem.type = ((item >> 16) & 0x000000FF);

                correntList.add(correntItem);
            }
        }

        return correntList;
    }

    public static int getCandCount()
    {
        return DWIMECore.getCandCount();
    }

    public static String getCandString(int index)
    {
        char[] cand = DWIMECore.getCandString(index);
        return cand != null ? String.valueOf(cand, 0, cand.length) : null;
    }

    public static int getCandType(int index)
    {
        // candidate attribute id: the four-char code 'type'
        return DWIMECore.getCandAttr(index, 1701869940);
    }

    /**
     * Indexes at or beyond the candidate count are ignored. A selection marks user data as changed
     * so that the next saveUserDB writes it.
     */
    public static void selectCand(int index)
    {
        if(index < getCandCount())
        {
            DWIMECore.setCandSelect(index);
            DataLoader.setUserDataChanged();
        }
    }

    public static boolean allowCommit()
    {
        return DWIMECore.isCanCommit() != 0;
    }

    /**
     * Null when the engine reports nothing to commit; otherwise leading and trailing whitespace
     * are trimmed.
     */
    public static String getCommitString()
    {
        if(allowCommit())
        {
            char[] cap = DWIMECore.getCommitString();
            return String.valueOf(cap, 0, cap.length).trim();
        }
        else
            return null;
    }

    public static int getSyllableNum()
    {
        return DWIMECore.getSyllableCount();
    }

    public static String getSyllableString(int index)
    {
        char[] cand = DWIMECore.getSyllableString(index);
        return cand != null ? String.valueOf(cand, 0, cand.length) : null;
    }

    /**
     * The low 16 bits go to x and the high 16 to y; for example, 0x00030001 gives x 1 and y 3.
     */
    public static Point getSyllableSelected()
    {
        Point point = new Point();

        int selected = DWIMECore.getSyllableSelectedInfo();
        point.x = (selected & 0x0000FFFF);
        point.y = ((selected >> 16) & 0x0000FFFF);

        return point;
    }

    public static void selectSyllable(int index)
    {
        if(index < getSyllableNum())
            DWIMECore.setSyllableSelect(index);
    }

    /**
     * The association state means candidates are shown while no input has been typed, either null
     * or empty.
     */
    public static boolean IsAssociate()
    {
        boolean isAssociate = false;
        int candCount = DWIMECore.getCandCount();
        if(candCount > 0)
        {
            char[] cap = DWIMECore.getInputString();
            if(cap == null || cap.length == 0)
                isAssociate = true;
        }

        return isAssociate;
    }

    public static boolean hasKeyInput()
    {
        char[] caps = DWIMECore.getInputString();
        return caps != null && caps.length > 0;
    }

    /**
     * Clears the engine's current input together with the stored handwriting commit text.
     */
    public static void reset()
    {
        DWIMECore.reset();
        mHwCommit = null;
    }

    /**
     * Sends a comma-separated name list with a comma as the separator; success means the engine
     * returned exactly 3.
     */
    public static boolean importContacts()
    {
        boolean ret = false;
        String importContacts = "张三,李四,王五";
        String interdicts = ",";
        int importParam = DWIMECore.userDBImportContacts(importContacts.toCharArray(), interdicts.toCharArray());
        if(importParam == 3)
            ret = true;
        return ret;
    }

    /**
     * Adds the phrase and code only when they are not already present. The result is true if the
     * entry existed or the add returned 0.
     */
    public static boolean importCustomPhr()
    {
        boolean ret = false;
        int impre = DWIMECore.userDBItemExisted(7566691, "多文输入法".toCharArray(), "dwime".toCharArray());
        if(impre != 0 || DWIMECore.userDBAdd(7566691, "多文输入法".toCharArray(), "dwime".toCharArray()) == 0)
            ret = true;
        return ret;
    }
}
