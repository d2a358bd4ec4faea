// Part of the input-engine stand-in (see DWIMECore), written for this project: a plain stand-in for
// handwriting recognition. No served package recognises Chinese handwriting, so this only splits
// the points into strokes (a jump between two points starts a new stroke), sorts each stroke into a
// basic stroke type - H horizontal, S vertical, P left-falling, N right-falling, D dot, Z turning -
// and looks the sequence up in a small table of simple characters. Characters with the same number
// of strokes follow, then common characters, so there are always candidates.
package com.bradara.hw;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

final class HandwritingShapes {

    private HandwritingShapes() {
    }

    /** Stroke sequence -> characters written that way. */
    private static final String[][] TABLE = {
            {"H", "一"}, {"S", "丨"}, {"P", "丿"}, {"D", "丶"}, {"N", "乀"}, {"Z", "乙了乛"},
            {"HH", "二"}, {"HS", "十丁"}, {"PN", "人八入"}, {"PD", "八"}, {"PS", "亻"}, {"DD", "冫"},
            {"ZS", "力"}, {"HZ", "七"}, {"ZP", "刀"}, {"SZ", "匕"}, {"ZZ", "几"}, {"PZ", "九"},
            {"HHH", "三"}, {"SSS", "川"}, {"HHS", "干"}, {"HSH", "土工士"}, {"HPN", "大"}, {"SPD", "小"},
            {"SZH", "口"}, {"HZS", "门"}, {"DDP", "氵"}, {"PPS", "彳"}, {"ZSH", "山"}, {"HSP", "才"},
            {"HHHS", "丰"}, {"HHSH", "王"}, {"SZHH", "日"}, {"PZHH", "月"}, {"HSPN", "木"}, {"DDPN", "火"},
            {"PHHS", "牛"}, {"HSZH", "中"}, {"DHPN", "文"}, {"ZPZS", "见"}, {"SZSH", "田"},
            {"SZHHH", "目"}, {"HSHHH", "五"}, {"PSZHH", "白"}, {"HHHSZ", "正"}, {"SZHSH", "四"},
    };


    static List<String> recognize(short[] traces, int max) {
        int limit = max <= 0 ? 10 : max;
        List<int[]> points = new ArrayList<>();
        for (int i = 0; i + 1 < traces.length; i += 2) {
            if (traces[i] == -1 && traces[i + 1] == -1) break;
            points.add(new int[]{traces[i], traces[i + 1]});
        }
        LinkedHashSet<String> out = new LinkedHashSet<>();
        if (!points.isEmpty()) {
            String strokes = classify(points);
            for (String[] row : TABLE) {
                if (row[0].equals(strokes)) addAll(out, row[1]);
            }
            for (String[] row : TABLE) {
                if (row[0].length() == strokes.length()) addAll(out, row[1]);
            }
            addAll(out, PinyinData.FREQUENT);
        }
        List<String> result = new ArrayList<>();
        for (String s : out) {
            if (result.size() >= limit) break;
            result.add(s);
        }
        return result;
    }

    private static void addAll(LinkedHashSet<String> out, String chars) {
        for (int i = 0; i < chars.length(); i++) out.add(String.valueOf(chars.charAt(i)));
    }

    private static String classify(List<int[]> points) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (int[] p : points) {
            minX = Math.min(minX, p[0]);
            maxX = Math.max(maxX, p[0]);
            minY = Math.min(minY, p[1]);
            maxY = Math.max(maxY, p[1]);
        }
        double size = Math.max(1, Math.max(maxX - minX, maxY - minY));
        double jump = Math.max(25, size * 0.12);
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (int i = 1; i <= points.size(); i++) {
            boolean end = i == points.size()
                    || Math.hypot(points.get(i)[0] - points.get(i - 1)[0], points.get(i)[1] - points.get(i - 1)[1]) > jump;
            if (end) {
                sb.append(strokeType(points.subList(start, i), size));
                start = i;
            }
        }
        return sb.toString();
    }

    private static char strokeType(List<int[]> stroke, double size) {
        int[] a = stroke.get(0);
        int[] b = stroke.get(stroke.size() - 1);
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double chord = Math.hypot(dx, dy);
        double path = 0;
        for (int i = 1; i < stroke.size(); i++) {
            path += Math.hypot(stroke.get(i)[0] - stroke.get(i - 1)[0], stroke.get(i)[1] - stroke.get(i - 1)[1]);
        }
        if (path < size * 0.15) return 'D';
        if (path > chord * 1.35) return 'Z';
        if (Math.abs(dx) >= 2 * Math.abs(dy)) return 'H';
        if (Math.abs(dy) >= 2 * Math.abs(dx)) return 'S';
        return dx < 0 ? 'P' : 'N';
    }
}
