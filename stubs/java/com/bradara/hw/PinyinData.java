// Part of the input-engine stand-in (see DWIMECore), written for this project: the pinyin tables.
// Built at first use from the data of the pinyin4j library (com.belerweb:pinyin4j): its
// character-to-pinyin table is inverted into pinyin-to-characters over the common CJK range, and its
// phrase table gives multi-character words. Characters are ordered by a frequency estimate: GB2312
// level-1 (the 3755 most common characters) before level 2 before the rest, then by how many
// phrases use the character; a short list of the most frequent characters goes first of all.
package com.bradara.hw;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class PinyinData {

    /** A character or phrase with its reading. */
    static final class Entry {
        final String text;
        final String[] syllables;
        int weight;

        Entry(String text, String[] syllables, int weight) {
            this.text = text;
            this.syllables = syllables;
            this.weight = weight;
        }
    }

    /** The most frequent characters of written Chinese, most frequent first. */
    static final String FREQUENT =
            "的一是不了人我在有他这中大来上个国到说们为子和你地出道也时年得就那要下以生会自着去之过家学对可她里后小么"
            + "心多天而能好都然没日于起还发成事只作当想看文无开手十用主行方又如前所本见经头面公同三已老从动两长知民样现"
            + "分将外但身些与高意进把法此实回二理美点月明其种声全工己话儿者向情部正名定女问力机给等几很业最间新什打便位"
            + "因重被走电四第门相次东政海口使教西再平真听世气信北少关并内加化由却代军产入先山五太水万市眼体别处总才场师";

    private static volatile PinyinData instance;

    /** syllable -> characters with that reading. */
    final Map<String, List<Entry>> charsBySyllable = new HashMap<>();
    /** first syllable -> phrases starting with it. */
    final Map<String, List<Entry>> phrasesByFirst = new HashMap<>();
    /** first character -> phrases starting with it (for associations). */
    final Map<Character, List<Entry>> phrasesByFirstChar = new HashMap<>();
    /** every valid syllable. */
    final TreeSet<String> syllables = new TreeSet<>();
    /** syllable -> sum of its characters' weights (how common the reading is). */
    final Map<String, Integer> syllableWeight = new HashMap<>();
    /** 9-key code -> syllables with that code, most common first. */
    final Map<String, List<String>> syllablesByCode = new HashMap<>();
    final Set<String> codes = new HashSet<>();
    /** character -> its primary reading. */
    final Map<Character, String> primaryReading = new HashMap<>();

    static PinyinData get() {
        PinyinData d = instance;
        if (d == null) {
            synchronized (PinyinData.class) {
                d = instance;
                if (d == null) {
                    d = new PinyinData();
                    d.load();
                    instance = d;
                }
            }
        }
        return d;
    }

    static String code(String letters) {
        StringBuilder sb = new StringBuilder(letters.length());
        for (int i = 0; i < letters.length(); i++) sb.append(digitOf(letters.charAt(i)));
        return sb.toString();
    }

    static char digitOf(char c) {
        c = Character.toLowerCase(c);
        if (c <= 'c') return '2';
        if (c <= 'f') return '3';
        if (c <= 'i') return '4';
        if (c <= 'l') return '5';
        if (c <= 'o') return '6';
        if (c <= 's') return '7';
        if (c <= 'v') return '8';
        return '9';
    }

    static String lettersOf(char digit) {
        switch (digit) {
            case '2': return "abc";
            case '3': return "def";
            case '4': return "ghi";
            case '5': return "jkl";
            case '6': return "mno";
            case '7': return "pqrs";
            case '8': return "tuv";
            case '9': return "wxyz";
            default: return "";
        }
    }

    /** "lu:3" -> "lv"; null for readings without letters. */
    private static String plain(String reading) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < reading.length(); i++) {
            char c = reading.charAt(i);
            if (c >= 'a' && c <= 'z') sb.append(c);
            else if (c == ':') {
                int last = sb.length() - 1;
                if (last >= 0 && sb.charAt(last) == 'u') sb.setCharAt(last, 'v');
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static List<String> readLines(String resource) {
        List<String> lines = new ArrayList<>();
        ClassLoader loader = PinyinData.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(resource);
        if (in == null) in = PinyinData.class.getResourceAsStream("/" + resource);
        if (in == null) return lines;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) lines.add(line);
        } catch (Exception ignored) {
        }
        return lines;
    }

    private static String[] readings(String line) {
        int open = line.indexOf('(');
        int close = line.lastIndexOf(')');
        if (open < 0 || close <= open) return null;
        return line.substring(open + 1, close).split(",");
    }

    /** 2 for GB2312 level 1, 1 for level 2, 0 otherwise. */
    private static int gbLevel(char c, Charset gb) {
        if (gb == null) return 0;
        byte[] b = String.valueOf(c).getBytes(gb);
        if (b.length != 2) return 0;
        int hi = b[0] & 0xFF;
        if (hi >= 0xB0 && hi <= 0xD7) return 2;
        if (hi >= 0xD8 && hi <= 0xF7) return 1;
        return 0;
    }

    private void load() {
        Charset gb;
        try {
            gb = Charset.forName("GB2312");
        } catch (Exception e) {
            gb = null;
        }
        // Phrases first: they give the "used in phrases" part of each character's weight.
        List<String[]> phraseLines = new ArrayList<>();
        Map<Character, Integer> phraseUse = new HashMap<>();
        for (String line : readLines("pinyindb/multi_pinyin.txt")) {
            int space = line.indexOf(' ');
            if (space <= 0) continue;
            String word = line.substring(0, space).trim();
            String[] r = readings(line);
            if (r == null || r.length != word.length() || word.length() < 2) continue;
            String[] syl = new String[r.length];
            boolean ok = true;
            for (int i = 0; i < r.length; i++) {
                syl[i] = plain(r[i].trim());
                if (syl[i] == null) {
                    ok = false;
                    break;
                }
            }
            if (!ok) continue;
            phraseLines.add(new String[]{word, String.join(" ", syl)});
            for (int i = 0; i < word.length(); i++) phraseUse.merge(word.charAt(i), 1, Integer::sum);
        }

        Map<Character, Integer> charWeight = new HashMap<>();
        for (String line : readLines("pinyindb/unicode_to_hanyu_pinyin.txt")) {
            int space = line.indexOf(' ');
            if (space <= 0) continue;
            int cp;
            try {
                cp = Integer.parseInt(line.substring(0, space).trim(), 16);
            } catch (NumberFormatException e) {
                continue;
            }
            if (cp < 0x4E00 || cp > 0x9FA5) continue;
            String[] r = readings(line);
            if (r == null) continue;
            char c = (char) cp;
            int rank = FREQUENT.indexOf(c);
            int base = gbLevel(c, gb) * 100000 + phraseUse.getOrDefault(c, 0) * 50
                    + (rank < 0 ? 0 : 200000 + (FREQUENT.length() - rank) * 1000);
            charWeight.put(c, base);
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < r.length; i++) {
                String s = plain(r[i].trim());
                if (s == null || !seen.add(s)) continue;
                if (i == 0) primaryReading.put(c, s);
                // Other readings of a character count for less than its first one.
                int w = i == 0 ? base : base / 4;
                charsBySyllable.computeIfAbsent(s, k -> new ArrayList<>())
                        .add(new Entry(String.valueOf(c), new String[]{s}, w));
                syllables.add(s);
                syllableWeight.merge(s, w, Integer::sum);
            }
        }
        for (List<Entry> list : charsBySyllable.values()) list.sort((a, b) -> b.weight - a.weight);

        for (String[] p : phraseLines) {
            String word = p[0];
            String[] syl = p[1].split(" ");
            int sum = 0;
            boolean known = true;
            for (int i = 0; i < word.length(); i++) {
                Integer w = charWeight.get(word.charAt(i));
                if (w == null) known = false; else sum += w;
                if (!syllables.contains(syl[i])) known = false;
            }
            if (!known) continue;
            addPhrase(word, syl, sum / word.length());
        }
        for (List<Entry> list : phrasesByFirst.values()) list.sort((a, b) -> b.weight - a.weight);
        for (List<Entry> list : phrasesByFirstChar.values()) list.sort((a, b) -> b.weight - a.weight);

        for (String s : syllables) {
            String code = code(s);
            codes.add(code);
            syllablesByCode.computeIfAbsent(code, k -> new ArrayList<>()).add(s);
        }
        for (List<String> list : syllablesByCode.values()) {
            list.sort((a, b) -> syllableWeight.getOrDefault(b, 0) - syllableWeight.getOrDefault(a, 0));
        }
    }

    Entry addPhrase(String word, String[] syl, int weight) {
        Entry e = new Entry(word, syl, weight);
        phrasesByFirst.computeIfAbsent(syl[0], k -> new ArrayList<>()).add(e);
        phrasesByFirstChar.computeIfAbsent(word.charAt(0), k -> new ArrayList<>()).add(e);
        return e;
    }

    /** Phrase with this text and reading, if known. */
    Entry findPhrase(String word, String[] syl) {
        List<Entry> list = phrasesByFirst.get(syl[0]);
        if (list == null) return null;
        for (Entry e : list) {
            if (e.text.equals(word) && java.util.Arrays.equals(e.syllables, syl)) return e;
        }
        return null;
    }

    Entry findChar(String ch, String syllable) {
        List<Entry> list = charsBySyllable.get(syllable);
        if (list == null) return null;
        for (Entry e : list) if (e.text.equals(ch)) return e;
        return null;
    }

    boolean isSyllable(String s) {
        return syllables.contains(s);
    }

    boolean isSyllablePrefix(String s) {
        String next = syllables.ceiling(s);
        return next != null && next.startsWith(s);
    }

    boolean isCodePrefix(String digits) {
        for (String c : codes) if (c.startsWith(digits)) return true;
        return false;
    }
}
