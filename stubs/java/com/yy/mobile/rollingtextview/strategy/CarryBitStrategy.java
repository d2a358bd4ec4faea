// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), written for this project: digits roll like an odometer - each column
// goes from its old digit to its new one through the character order in the given direction, and a column that
// changes more in value (a higher place) turns further, through whole rounds of the order.
package com.yy.mobile.rollingtextview.strategy;

import java.util.ArrayList;
import java.util.List;

public class CarryBitStrategy implements CharOrderStrategy {
    private final Direction direction;

    public CarryBitStrategy(Direction direction) {
        this.direction = direction;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    static char charAt(CharSequence s, int indexFromRight) {
        int i = s.length() - 1 - indexFromRight;
        return i >= 0 && i < s.length() ? s.charAt(i) : '\0';
    }

    @Override
    public List<Character> findCharOrder(CharSequence source, CharSequence target, int index, CharSequence order) {
        char from = charAt(source, index), to = charAt(target, index);
        List<Character> path = new ArrayList<>();
        String o = order == null ? "" : order.toString();
        int fi = o.indexOf(from), ti = o.indexOf(to);
        if (fi < 0 || ti < 0) {
            path.add(from);
            if (to != from) path.add(to);
            return path;
        }
        int n = o.length();
        // Whole rounds for the higher places: the value change of the part left of this column.
        int rounds = Math.min(3, Math.abs(prefixValue(target, index + 1) - prefixValue(source, index + 1)));
        int steps = direction == Direction.SCROLL_DOWN ? ((fi - ti) % n + n) % n : ((ti - fi) % n + n) % n;
        steps += rounds * n;
        int c = fi;
        path.add(o.charAt(c));
        for (int s = 0; s < steps; s++) {
            c = direction == Direction.SCROLL_DOWN ? (c - 1 + n) % n : (c + 1) % n;
            path.add(o.charAt(c));
        }
        return path;
    }

    private static int prefixValue(CharSequence s, int fromRight) {
        int end = s.length() - fromRight;
        if (end <= 0) return 0;
        try {
            String digits = s.subSequence(0, end).toString().replaceAll("[^0-9]", "");
            return digits.isEmpty() ? 0 : Integer.parseInt(digits.length() > 8 ? digits.substring(digits.length() - 8) : digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
