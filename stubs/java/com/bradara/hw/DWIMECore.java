// Stand-in for the native input engine of the keyboard (com.bradara.hw.DWIMECore, a JNI library that
// cannot be had), written for this project in plain Java with the same static interface.
// - Pinyin, 26 keys (init(8, 26, 1)): letters (and ' as a separator) are split into syllables; the
//   candidates are words whose reading matches the leading syllables, then single characters of the
//   first syllable. Picking a word that covers only part of the input keeps the rest for the next
//   pick; the whole input picked makes the text committable. After a commit the candidates are
//   associations: words that start with the last committed character.
// - Pinyin, 9 keys (init(8, 9, 1)): digits 2-9 are read as every syllable sequence they can spell;
//   the syllable list offers the readings of the leading digits, setSyllableSelect fixes one.
// - English (init(13, 26, 11)): the typed word first, then words from a built-in list that start
//   with it, the user's own words first.
// - Handwriting (hwInit/hwRecognize): a plain stand-in. No served package recognises Chinese
//   handwriting, so the strokes are only sorted into basic stroke types (horizontal, vertical,
//   left-falling, right-falling, dot, turning) and matched against a small table of simple characters;
//   anything else gets a list of common characters.
// - The user dictionary (slot 7) holds the user's picks ("word<TAB>reading<TAB>count" lines); picks
//   move words up, and words built from several picks are learnt. userDBCopy returns it for saving.
// The vendor's dictionary files (dataAdd slots other than 7) are kept but not read: the tables come
// from PinyinData and EnglishWords.
package com.bradara.hw;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DWIMECore {

    private static final int LANG_CHINESE = 8;
    private static final int LANG_ENGLISH = 13;
    private static final int MODE_PINYIN = 1;
    private static final int MODE_LATIN = 11;
    private static final int KEY_DELETE = 134;
    private static final int KEY_SEPARATOR = 39;
    private static final int USER_SLOT = 7;
    private static final int MAX_CANDIDATES = 200;
    private static final int MAX_SEGMENTATIONS = 24;

    private DWIMECore() {
    }

    // ---------------------------------------------------------------- state

    private static final Map<Integer, byte[]> slots = new HashMap<>();
    private static final Map<Integer, Integer> options = new HashMap<>();
    private static final Map<Integer, Integer> hwOptions = new HashMap<>();
    private static String lastError = "";
    private static DWIMEListener listener;

    private static int language;
    private static int layout;
    private static int inputMode;
    private static boolean hwReady;

    /** Raw keys of the composition not yet picked: letters or digits and '. */
    private static final StringBuilder input = new StringBuilder();
    /** 9 keys: syllables fixed from the syllable list, covering the first input digits. */
    private static final List<String> fixedSyllables = new ArrayList<>();
    /** Words picked so far for the current composition. */
    private static final List<Pick> picks = new ArrayList<>();
    private static final List<Candidate> candidates = new ArrayList<>();
    private static String commitText;
    private static String lastCommitted = "";
    private static List<String> syllableChoices = new ArrayList<>();

    /** User dictionary: key "word\treading" -> times picked. */
    private static final LinkedHashMap<String, Integer> userWords = new LinkedHashMap<>();

    private static final class Pick {
        final String text;
        final String raw;
        final String[] syllables;

        Pick(String text, String raw, String[] syllables) {
            this.text = text;
            this.raw = raw;
            this.syllables = syllables;
        }
    }

    private static final class Candidate {
        final String text;
        /** Raw input keys this candidate covers. */
        final int rawLength;
        /** Leading fixed syllables it covers. */
        final int fixedCount;
        final String[] syllables;
        final long score;

        Candidate(String text, int rawLength, int fixedCount, String[] syllables, long score) {
            this.text = text;
            this.rawLength = rawLength;
            this.fixedCount = fixedCount;
            this.syllables = syllables;
            this.score = score;
        }
    }

    /** A piece of the composition: what it may spell and how many raw keys it takes. */
    private static final class Token {
        static final int EXACT = 0, PREFIX = 1, CODE = 2, CODE_PREFIX = 3;
        final int kind;
        final String value;
        final int rawLength;

        Token(int kind, String value, int rawLength) {
            this.kind = kind;
            this.value = value;
            this.rawLength = rawLength;
        }

        boolean matches(String syllable) {
            switch (kind) {
                case EXACT: return syllable.equals(value);
                case PREFIX: return syllable.startsWith(value);
                case CODE: return PinyinData.code(syllable).equals(value);
                default: return PinyinData.code(syllable).startsWith(value);
            }
        }

        boolean complete() {
            return kind == EXACT || kind == CODE;
        }
    }

    // ---------------------------------------------------------------- set-up

    public static int getEngineVersion() {
        return 5;
    }

    public static int getNetVersion() {
        return 5;
    }

    public static int appBinding(Context context) {
        return 0;
    }

    public static synchronized int init(int lang, int keyboardLayout, int mode) {
        if (!((lang == LANG_CHINESE && mode == MODE_PINYIN) || (lang == LANG_ENGLISH && mode == MODE_LATIN))) {
            lastError = "unsupported language " + lang + " / mode " + mode;
            return -1;
        }
        try {
            if (lang == LANG_CHINESE) PinyinData.get();
        } catch (RuntimeException e) {
            lastError = "pinyin table: " + e;
            return -2;
        }
        language = lang;
        layout = keyboardLayout == 9 ? 9 : 26;
        inputMode = mode;
        clearComposition();
        return 0;
    }

    public static synchronized void deinit() {
        language = 0;
        inputMode = 0;
        clearComposition();
    }

    public static synchronized Object getLastError() {
        return lastError;
    }

    public static synchronized int setOption(int id, int value) {
        options.put(id, value);
        return 0;
    }

    public static synchronized void setListener(DWIMEListener l) {
        listener = l;
    }

    public static int getLanguage() {
        return language;
    }

    public static int getInputMode() {
        return inputMode;
    }

    // ---------------------------------------------------------------- data slots

    public static synchronized void dataClear() {
        slots.clear();
        userWords.clear();
    }

    public static synchronized int dataExist(int slot) {
        return slots.get(slot) != null ? 1 : 0;
    }

    public static synchronized int dataAdd(int slot, byte[] data) {
        if (data == null) {
            slots.remove(slot);
            if (slot == USER_SLOT) userWords.clear();
            return 0;
        }
        slots.put(slot, data);
        if (slot == USER_SLOT) readUserDB(data);
        return 0;
    }

    public static synchronized byte[] userDBCopy() {
        if (userWords.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> e : userWords.entrySet()) {
            sb.append(e.getKey()).append('\t').append(e.getValue()).append('\n');
        }
        byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
        slots.put(USER_SLOT, bytes);
        return bytes;
    }

    public static synchronized int userDBImportContacts(char[] names, char[] separators) {
        if (names == null) return 0;
        String seps = separators == null ? "," : new String(separators);
        int added = 0;
        for (String name : new String(names).split("[" + java.util.regex.Pattern.quote(seps) + "]")) {
            String[] reading = readingOf(name.trim());
            if (reading != null && name.trim().length() > 1) {
                learn(name.trim(), reading);
                added++;
            }
        }
        return added > 0 ? 3 : 0;
    }

    public static synchronized int userDBItemExisted(int type, char[] word, char[] code) {
        if (word == null) return 0;
        String w = new String(word);
        for (String key : userWords.keySet()) {
            if (key.startsWith(w + "\t")) return 1;
        }
        return 0;
    }

    public static synchronized int userDBAdd(int type, char[] word, char[] code) {
        if (word == null) return -1;
        String w = new String(word);
        String[] reading = readingOf(w);
        if (reading == null) reading = new String[]{code == null ? "" : new String(code)};
        learn(w, reading);
        return 0;
    }

    private static void readUserDB(byte[] data) {
        userWords.clear();
        for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.split("\t");
            if (f.length != 3) continue;
            try {
                userWords.put(f[0] + "\t" + f[1], Integer.parseInt(f[2].trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        applyUserWords();
    }

    /** Picks already counted into the tables' weights, so reloading the dictionary adds nothing twice. */
    private static final Map<String, Integer> appliedUserWords = new HashMap<>();

    /** Each pick of a Chinese word raises its weight; words the tables lack are added. */
    private static void applyUserWords() {
        PinyinData data = null;
        for (Map.Entry<String, Integer> e : userWords.entrySet()) {
            String[] f = e.getKey().split("\t", -1);
            if (f.length != 2 || !isChinese(f[0])) continue;
            String word = f[0];
            String[] syl = f[1].isEmpty() ? new String[0] : f[1].split(" ");
            if (syl.length != word.length()) continue;
            int delta = e.getValue() - appliedUserWords.getOrDefault(e.getKey(), 0);
            if (delta <= 0) continue;
            if (data == null) data = PinyinData.get();
            appliedUserWords.put(e.getKey(), e.getValue());
            int boost = delta * 300000;
            if (word.length() == 1) {
                PinyinData.Entry entry = data.findChar(word, syl[0]);
                if (entry != null) entry.weight += boost;
            } else {
                PinyinData.Entry entry = data.findPhrase(word, syl);
                if (entry == null) data.addPhrase(word, syl, boost); else entry.weight += boost;
            }
        }
    }

    private static void learn(String word, String[] syllables) {
        String key = word + "\t" + String.join(" ", syllables);
        int count = userWords.getOrDefault(key, 0) + 1;
        userWords.remove(key);
        userWords.put(key, count);
        applyUserWords();
    }

    private static boolean isChinese(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x4E00 || c > 0x9FA5) return false;
        }
        return !s.isEmpty();
    }

    private static String[] readingOf(String word) {
        if (!isChinese(word)) return null;
        PinyinData data = PinyinData.get();
        String[] r = new String[word.length()];
        for (int i = 0; i < word.length(); i++) {
            r[i] = data.primaryReading.get(word.charAt(i));
            if (r[i] == null) return null;
        }
        return r;
    }

    // ---------------------------------------------------------------- keys

    public static synchronized int processKey(int key, int param1, int param2) {
        if (inputMode == 0 && !hwReady) return -1;
        commitText = null;
        if (key == KEY_DELETE) {
            deleteKey();
        } else if (key == KEY_SEPARATOR) {
            if (input.length() > 0 && input.charAt(input.length() - 1) != '\'') input.append('\'');
        } else if (language == LANG_ENGLISH) {
            if (Character.isLetter(key) || key == '\'' || key == '-') input.append((char) key);
            else return -1;
        } else if (layout == 9) {
            if (key >= '2' && key <= '9') input.append((char) key);
            else return -1;
        } else {
            char c = Character.toLowerCase((char) key);
            if (c >= 'a' && c <= 'z') input.append(c);
            else return -1;
        }
        decode();
        return 0;
    }

    public static synchronized int processKeys(char[] keys, int flags) {
        if (keys == null) return -1;
        int result = 0;
        for (char c : keys) {
            if (processKey(c, 0, 0) != 0) result = -1;
        }
        return result;
    }

    private static void deleteKey() {
        if (input.length() > 0) {
            input.setLength(input.length() - 1);
            trimFixed();
        } else if (!picks.isEmpty()) {
            Pick last = picks.remove(picks.size() - 1);
            input.insert(0, last.raw);
        }
    }

    /** Drops fixed syllables that no longer fit in the input. */
    private static void trimFixed() {
        int covered = 0;
        for (int i = 0; i < fixedSyllables.size(); i++) {
            covered += fixedSyllables.get(i).length();
            if (covered > digitCount()) {
                while (fixedSyllables.size() > i) fixedSyllables.remove(fixedSyllables.size() - 1);
                return;
            }
        }
    }

    private static int digitCount() {
        int n = 0;
        for (int i = 0; i < input.length(); i++) if (input.charAt(i) != '\'') n++;
        return n;
    }

    public static synchronized void reset() {
        clearComposition();
    }

    private static void clearComposition() {
        input.setLength(0);
        fixedSyllables.clear();
        picks.clear();
        candidates.clear();
        syllableChoices = new ArrayList<>();
        commitText = null;
    }

    // ---------------------------------------------------------------- reading the state

    public static synchronized int getCandCount() {
        return candidates.size();
    }

    public static synchronized char[] getCandString(int index) {
        if (index < 0 || index >= candidates.size()) return null;
        return candidates.get(index).text.toCharArray();
    }

    public static synchronized int getCandAttr(int index, int attr) {
        if (index < 0 || index >= candidates.size()) return 0;
        // 1 = word from the user's own picks, 0 = from the tables.
        Candidate c = candidates.get(index);
        return userWords.containsKey(c.text + "\t" + String.join(" ", c.syllables)) ? 1 : 0;
    }

    public static synchronized int isCanCommit() {
        return commitText != null ? 1 : 0;
    }

    public static synchronized char[] getCommitString() {
        return commitText == null ? null : commitText.toCharArray();
    }

    /** The keys typed (letters or digits), after the words already picked. */
    public static synchronized char[] getCompString() {
        if (input.length() == 0 && picks.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (Pick p : picks) sb.append(p.text);
        sb.append(input);
        return sb.toString().toCharArray();
    }

    public static synchronized char[] getInputString() {
        if (input.length() == 0 && picks.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (Pick p : picks) sb.append(p.raw);
        sb.append(input);
        return sb.toString().toCharArray();
    }

    /** Picked words followed by the pinyin read from the keys, syllables joined by '. */
    public static synchronized char[] getFormatPinyin(int mode) {
        if (input.length() == 0 && picks.isEmpty()) return null;
        if (language != LANG_CHINESE) return getCompString();
        StringBuilder sb = new StringBuilder();
        for (Pick p : picks) sb.append(p.text);
        List<List<Token>> segs = segmentations();
        List<String> shown = new ArrayList<>(fixedSyllables);
        if (!segs.isEmpty()) {
            List<Token> best = segs.get(0);
            for (int i = fixedSyllables.size(); i < best.size(); i++) shown.add(display(best.get(i)));
        } else if (input.length() > 0) {
            shown.add(input.toString().replace("'", ""));
        }
        for (int i = 0; i < shown.size(); i++) {
            if (i > 0) sb.append('\'');
            sb.append(shown.get(i));
        }
        return sb.toString().toCharArray();
    }

    private static String display(Token t) {
        PinyinData data = PinyinData.get();
        switch (t.kind) {
            case Token.EXACT:
            case Token.PREFIX:
                return t.value;
            case Token.CODE: {
                List<String> s = data.syllablesByCode.get(t.value);
                return s == null || s.isEmpty() ? t.value : s.get(0);
            }
            default: {
                // The most common syllable these digits start, cut to the digits typed.
                String best = null;
                int bestWeight = -1;
                for (String s : data.syllables) {
                    if (PinyinData.code(s).startsWith(t.value)) {
                        int w = data.syllableWeight.getOrDefault(s, 0);
                        if (w > bestWeight) {
                            bestWeight = w;
                            best = s;
                        }
                    }
                }
                return best == null ? t.value : best.substring(0, Math.min(best.length(), t.value.length()));
            }
        }
    }

    public static synchronized int getSyllableCount() {
        return syllableChoices.size();
    }

    public static synchronized char[] getSyllableString(int index) {
        if (index < 0 || index >= syllableChoices.size()) return null;
        return syllableChoices.get(index).toCharArray();
    }

    /** Low 16 bits: syllables fixed; high 16 bits: digits they cover. */
    public static synchronized int getSyllableSelectedInfo() {
        int covered = 0;
        for (String s : fixedSyllables) covered += s.length();
        return (covered << 16) | (fixedSyllables.size() & 0xFFFF);
    }

    public static synchronized void setSyllableSelect(int index) {
        if (index < 0 || index >= syllableChoices.size()) return;
        fixedSyllables.add(syllableChoices.get(index));
        decode();
    }

    public static int getCompCorrectCount(int syllableIndex) {
        return 0;
    }

    public static int getCompCorrectInfo(int syllableIndex, int index) {
        return 0;
    }

    // ---------------------------------------------------------------- picking

    public static synchronized void setCandSelect(int index) {
        if (index < 0 || index >= candidates.size()) return;
        Candidate c = candidates.get(index);
        if (input.length() == 0 && picks.isEmpty()) {
            // Association, English completion at the end, or handwriting result: the whole text goes.
            commit(c.text, c.syllables);
            return;
        }
        if (language == LANG_ENGLISH) {
            input.setLength(0);
            learnEnglish(c.text);
            commitText = c.text;
            lastCommitted = c.text;
            candidates.clear();
            notifyListener();
            return;
        }
        // Take the covered keys off the front of the input.
        int rawLen = Math.min(c.rawLength, input.length());
        String raw = input.substring(0, rawLen);
        input.delete(0, rawLen);
        while (input.length() > 0 && input.charAt(0) == '\'') input.deleteCharAt(0);
        for (int i = 0; i < c.fixedCount && !fixedSyllables.isEmpty(); i++) fixedSyllables.remove(0);
        picks.add(new Pick(c.text, raw, c.syllables));
        if (input.length() == 0) {
            StringBuilder text = new StringBuilder();
            List<String> syl = new ArrayList<>();
            for (Pick p : picks) {
                text.append(p.text);
                Collections.addAll(syl, p.syllables);
            }
            picks.clear();
            fixedSyllables.clear();
            commit(text.toString(), syl.toArray(new String[0]));
        } else {
            decode();
        }
    }

    private static void commit(String text, String[] syllables) {
        commitText = text;
        lastCommitted = text;
        if (language == LANG_CHINESE && syllables != null && syllables.length == text.length()) {
            learn(text, syllables);
        } else if (language == LANG_ENGLISH) {
            learnEnglish(text);
        }
        input.setLength(0);
        fixedSyllables.clear();
        syllableChoices = new ArrayList<>();
        associate(text);
    }

    /** Words that go on from the last committed character. */
    private static void associate(String committed) {
        candidates.clear();
        if (committed.isEmpty() || language == LANG_ENGLISH || !isChinese(committed.substring(committed.length() - 1))) {
            notifyListener();
            return;
        }
        PinyinData data = PinyinData.get();
        char last = committed.charAt(committed.length() - 1);
        List<PinyinData.Entry> list = new ArrayList<>(data.phrasesByFirstChar.getOrDefault(last, Collections.emptyList()));
        // Words that start with the whole committed text come first.
        List<Candidate> found = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (PinyinData.Entry e : list) {
            String rest = e.text.substring(1);
            long score = e.weight;
            if (committed.length() > 1 && e.text.startsWith(committed)) {
                rest = e.text.substring(committed.length());
                score += 10_000_000L;
            }
            if (rest.isEmpty() || !seen.add(rest)) continue;
            String[] syl = new String[rest.length()];
            System.arraycopy(e.syllables, e.text.length() - rest.length(), syl, 0, rest.length());
            found.add(new Candidate(rest, 0, 0, syl, score));
        }
        found.sort((a, b) -> Long.compare(b.score, a.score));
        for (int i = 0; i < found.size() && i < MAX_CANDIDATES; i++) candidates.add(found.get(i));
        notifyListener();
    }

    // ---------------------------------------------------------------- decoding

    private static void decode() {
        candidates.clear();
        syllableChoices = new ArrayList<>();
        if (input.length() == 0) {
            notifyListener();
            return;
        }
        if (language == LANG_ENGLISH) {
            decodeEnglish();
        } else {
            decodePinyin();
        }
        notifyListener();
    }

    private static void decodeEnglish() {
        String typed = input.toString();
        candidates.add(new Candidate(typed, typed.length(), 0, new String[0], Long.MAX_VALUE));
        String lower = typed.toLowerCase();
        boolean capital = Character.isUpperCase(typed.charAt(0));
        boolean allCaps = typed.length() > 1 && typed.equals(typed.toUpperCase());
        LinkedHashMap<String, Long> found = new LinkedHashMap<>();
        // The user's own words first, most used first.
        for (Map.Entry<String, Integer> e : userWords.entrySet()) {
            String w = e.getKey().split("\t")[0];
            if (!isChinese(w) && w.toLowerCase().startsWith(lower) && !w.equalsIgnoreCase(typed)) {
                found.merge(w.toLowerCase(), 1_000_000L * e.getValue(), Long::sum);
            }
        }
        List<String> words = EnglishWords.list();
        for (int i = 0; i < words.size(); i++) {
            String w = words.get(i);
            if (w.startsWith(lower) && !w.equals(lower)) found.merge(w, (long) (words.size() - i), Long::sum);
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(found.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        for (Map.Entry<String, Long> e : sorted) {
            if (candidates.size() >= 50) break;
            String w = e.getKey();
            if (allCaps) w = w.toUpperCase();
            else if (capital) w = Character.toUpperCase(w.charAt(0)) + w.substring(1);
            candidates.add(new Candidate(w, typed.length(), 0, new String[0], e.getValue()));
        }
    }

    private static void learnEnglish(String word) {
        if (word == null || word.isEmpty() || isChinese(word)) return;
        String key = word.toLowerCase() + "\t";
        int count = userWords.getOrDefault(key, 0) + 1;
        userWords.remove(key);
        userWords.put(key, count);
    }

    /**
     * Ways to read the input as syllables: fixed syllables first, then tokens over the rest, the
     * fewest pieces first.
     */
    private static List<List<Token>> segmentations() {
        List<List<Token>> result = new ArrayList<>();
        PinyinData data = PinyinData.get();
        List<Token> prefix = new ArrayList<>();
        String raw = input.toString();
        int pos = 0;
        for (String s : fixedSyllables) {
            int end = advance(raw, pos, s.length());
            prefix.add(new Token(data.isSyllable(s) ? Token.EXACT : Token.PREFIX, s, end - pos));
            pos = end;
        }
        if (layout == 9) {
            segmentDigits(data, raw, pos, prefix, result);
        } else {
            List<Token> tokens = new ArrayList<>(prefix);
            segmentLetters(data, raw, pos, tokens);
            result.add(tokens);
        }
        result.sort((a, b) -> a.size() - b.size());
        return result;
    }

    /** Position after [count] keys from [pos], skipping separators. */
    private static int advance(String raw, int pos, int count) {
        int p = pos;
        while (p < raw.length() && raw.charAt(p) == '\'') p++;
        int n = 0;
        while (p < raw.length() && n < count) {
            if (raw.charAt(p) != '\'') n++;
            p++;
        }
        return p;
    }

    /** Longest syllable first; a tail that only starts a syllable is a prefix token. */
    private static void segmentLetters(PinyinData data, String raw, int pos, List<Token> out) {
        int p = pos;
        while (p < raw.length()) {
            int start = p;
            while (p < raw.length() && raw.charAt(p) == '\'') p++;
            if (p >= raw.length()) break;
            int chunkEnd = raw.indexOf('\'', p);
            if (chunkEnd < 0) chunkEnd = raw.length();
            int best = -1;
            for (int end = Math.min(chunkEnd, p + 6); end > p; end--) {
                if (data.isSyllable(raw.substring(p, end))) {
                    best = end;
                    break;
                }
            }
            if (best > 0) {
                out.add(new Token(Token.EXACT, raw.substring(p, best), best - start));
                p = best;
            } else {
                int end = p + 1;
                while (end < chunkEnd && data.isSyllablePrefix(raw.substring(p, end + 1))) end++;
                out.add(new Token(Token.PREFIX, raw.substring(p, end), end - start));
                p = end;
            }
        }
    }

    private static void segmentDigits(PinyinData data, String raw, int pos, List<Token> current, List<List<Token>> out) {
        if (out.size() >= MAX_SEGMENTATIONS) return;
        int p = pos;
        while (p < raw.length() && raw.charAt(p) == '\'') p++;
        if (p >= raw.length()) {
            out.add(new ArrayList<>(current));
            return;
        }
        int chunkEnd = raw.indexOf('\'', p);
        if (chunkEnd < 0) chunkEnd = raw.length();
        boolean any = false;
        for (int end = Math.min(chunkEnd, p + 6); end > p; end--) {
            String code = raw.substring(p, end);
            if (data.codes.contains(code)) {
                any = true;
                current.add(new Token(Token.CODE, code, end - pos));
                segmentDigits(data, raw, end, current, out);
                current.remove(current.size() - 1);
            }
        }
        String rest = raw.substring(p, chunkEnd);
        if (!any || (chunkEnd == raw.length() && data.isCodePrefix(rest) && !data.codes.contains(rest))) {
            // The keys so far only start a syllable.
            int end = p + 1;
            while (end < chunkEnd && data.isCodePrefix(raw.substring(p, end + 1))) end++;
            current.add(new Token(Token.CODE_PREFIX, raw.substring(p, end), end - pos));
            segmentDigits(data, raw, end, current, out);
            current.remove(current.size() - 1);
        }
    }

    private static void decodePinyin() {
        PinyinData data = PinyinData.get();
        List<List<Token>> segs = segmentations();
        LinkedHashMap<String, Candidate> best = new LinkedHashMap<>();
        int fixed = fixedSyllables.size();
        for (List<Token> tokens : segs) {
            if (tokens.isEmpty()) continue;
            int n = tokens.size();
            List<PinyinData.Entry> phrases = new ArrayList<>();
            for (String first : firstSyllables(data, tokens.get(0))) {
                List<PinyinData.Entry> l = data.phrasesByFirst.get(first);
                if (l != null) phrases.addAll(l);
            }
            // Words over the first k pieces, longest first.
            for (int k = n; k >= 2; k--) {
                int raw = 0;
                for (int i = 0; i < k; i++) raw += tokens.get(i).rawLength;
                for (PinyinData.Entry e : phrases) {
                    if (e.syllables.length != k) continue;
                    boolean ok = true;
                    for (int i = 0; i < k && ok; i++) ok = tokens.get(i).matches(e.syllables[i]);
                    if (!ok) continue;
                    long score = k * 100_000_000L + e.weight + (k == n ? 1_000_000_000L : 0);
                    offer(best, new Candidate(e.text, raw, Math.min(fixed, k), e.syllables, score));
                }
            }
            // Characters of the first piece.
            Token first = tokens.get(0);
            for (String s : firstSyllables(data, first)) {
                List<PinyinData.Entry> l = data.charsBySyllable.get(s);
                if (l == null) continue;
                boolean exactReading = first.complete() || s.equals(first.value);
                for (PinyinData.Entry e : l) {
                    long score = e.weight + (exactReading ? 0 : -50_000) + (n == 1 ? 1_000_000_000L : 0);
                    offer(best, new Candidate(e.text, first.rawLength, Math.min(fixed, 1), e.syllables, score));
                }
            }
        }
        List<Candidate> sorted = new ArrayList<>(best.values());
        sorted.sort((a, b) -> Long.compare(b.score, a.score));
        for (int i = 0; i < sorted.size() && i < MAX_CANDIDATES; i++) candidates.add(sorted.get(i));
        if (layout == 9) syllableChoices = syllableChoices(data, segs);
    }

    private static void offer(Map<String, Candidate> best, Candidate c) {
        Candidate old = best.get(c.text);
        if (old == null || old.score < c.score) best.put(c.text, c);
    }

    private static List<String> firstSyllables(PinyinData data, Token t) {
        List<String> out = new ArrayList<>();
        switch (t.kind) {
            case Token.EXACT:
                if (data.isSyllable(t.value)) out.add(t.value);
                break;
            case Token.CODE: {
                List<String> l = data.syllablesByCode.get(t.value);
                if (l != null) out.addAll(l);
                break;
            }
            default:
                for (String s : data.syllables) if (t.matches(s)) out.add(s);
        }
        return out;
    }

    /** Readings the next unfixed digits can stand for, most common first (9 keys). */
    private static List<String> syllableChoices(PinyinData data, List<List<Token>> segs) {
        int fixed = fixedSyllables.size();
        LinkedHashMap<String, Integer> found = new LinkedHashMap<>();
        for (List<Token> tokens : segs) {
            if (tokens.size() <= fixed) continue;
            Token t = tokens.get(fixed);
            if (t.kind == Token.CODE) {
                for (String s : data.syllablesByCode.getOrDefault(t.value, Collections.emptyList())) {
                    found.merge(s, data.syllableWeight.getOrDefault(s, 0), Math::max);
                }
            } else if (t.kind == Token.CODE_PREFIX && !t.value.isEmpty()) {
                String letters = PinyinData.lettersOf(t.value.charAt(0));
                for (int i = 0; i < letters.length(); i++) found.merge(String.valueOf(letters.charAt(i)), 0, Math::max);
            }
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(found.entrySet());
        list.sort((a, b) -> {
            int byLength = b.getKey().length() - a.getKey().length();
            return byLength != 0 ? byLength : b.getValue() - a.getValue();
        });
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : list) out.add(e.getKey());
        return out;
    }

    private static void notifyListener() {
        DWIMEListener l = listener;
        if (l != null) l.notifyCandidatesChanged(candidates.size());
    }

    // ---------------------------------------------------------------- handwriting

    public static synchronized int hwInit(int copyMode) {
        hwReady = true;
        return 0;
    }

    public static synchronized void hwDeinit() {
        hwReady = false;
    }

    public static synchronized int hwSetOption(int id, int value) {
        hwOptions.put(id, value);
        return 0;
    }

    /**
     * Points as x,y pairs of all strokes since the pad was cleared, ended by -1,-1. The result is
     * the candidate list (also read through getCandCount / getCandString).
     */
    public static synchronized int hwRecognize(short[] traces) {
        if (!hwReady || traces == null) return -1;
        List<String> result = HandwritingShapes.recognize(traces, hwOptions.getOrDefault(0, 10));
        input.setLength(0);
        picks.clear();
        fixedSyllables.clear();
        commitText = null;
        candidates.clear();
        for (String s : result) {
            String[] reading = readingOf(s);
            candidates.add(new Candidate(s, 0, 0, reading == null ? new String[0] : reading, 0));
        }
        notifyListener();
        return candidates.size();
    }
}
